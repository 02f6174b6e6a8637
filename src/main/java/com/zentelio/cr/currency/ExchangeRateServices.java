/*
 * Holds one process-wide exchange-rate provider. Unless setCurrent has already supplied one,
 * getCurrent creates it on first use from the EXCHANGE_RATE_SERVICES_IMPL entry of currency.cfg.
 * After that, every caller gets the same instance until setCurrent replaces it.
 */
package com.zentelio.cr.currency;

import com.zentelio.cr.config.ConfigMgr;

public abstract class ExchangeRateServices {
  private static ExchangeRateServices current = null;
    
    //**********************************************************************************************************
    public static ExchangeRateServices getCurrent() {
        if (null==current) {
			System.out.println("Auto-magically setting current implementation of ExchangeRateServices.");
        	ConfigMgr config = new ConfigMgr("currency.cfg");
        	// The configured object must be an ExchangeRateServices subclass, or the cast throws
        	// ClassCastException.
        	current = (ExchangeRateServices)config.getObject("EXCHANGE_RATE_SERVICES_IMPL");
        }
        return current;
    }
    
    //**********************************************************************************************************
    public static void setCurrent(ExchangeRateServices aService) {
	System.out.println("Setting current implementation of ExchangeRateServices.");
	// Passing null makes the next getCurrent load the provider from the config again.
	current = aService;
    }
    
    //**********************************************************************************************************
    /**
     * Should probably add the following validation:
     * 1.) If the rate is not available, MissingExchangeRateException.
     * 2.) If the currency type is not valid, UnsupportedCurrencyTypeException.
     */
    public abstract ArmCurrency getExchangeRate(CurrencyType from, CurrencyType to) throws MissingExchangeRateException;
}
