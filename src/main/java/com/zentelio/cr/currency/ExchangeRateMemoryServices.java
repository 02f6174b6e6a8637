/*
 * Loads exchange rates from the local currencyrates.dat file when constructed and serves them from
 * a table. In each key, the parts before and after the dot are currency codes. The value is the
 * rate, held as an ArmCurrency in the first currency. Lookups try the given direction, then the
 * reverse.
 */
package com.zentelio.cr.currency;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.config.FileMgr;
import com.zentelio.cr.config.IConfig;
import com.zentelio.cr.logging.LoggingServices;
import com.zentelio.cr.util.INIFile;
import com.zentelio.cr.util.INIFileException;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * In-memory implementation of the ExchangeRateServices abstract class.
 * The rates are read once from the local currencyrates.dat file, whose keys have the form
 * "FROM.TO"; each rate is stored for both directions.
 */
public class ExchangeRateMemoryServices extends ExchangeRateServices implements IConfig {

    public ExchangeRateMemoryServices() {
        super();
        new ConfigMgr("currency.cfg");
        
        try {
            // FileMgr resolves this under files/<training|prod>/currency.
            INIFile inifile = new INIFile(FileMgr.getLocalFile("currency","currencyrates.dat"), false);
            for (Enumeration rateKeys = inifile.getKeys(); rateKeys.hasMoreElements(); ) {
                String rateKey = (String)rateKeys.nextElement();
                StringTokenizer stk = new StringTokenizer(rateKey,".");
                // Only the first two dot-separated tokens are used, so "USD.EUR" gives USD and
                // EUR; a key with no dot throws NoSuchElementException, which the final catch
                // logs.
                String type1 = stk.nextToken();
                String type2 = stk.nextToken();
                String rateString = inifile.getValue(rateKey);
                double conversionRate = Double.valueOf(rateString).doubleValue();
                // An unknown first code makes getCurrencyType throw
                // UnsupportedCurrencyTypeException, which ends the load.
                ArmCurrency conversion = new ArmCurrency(CurrencyType.getCurrencyType(type1),conversionRate);
                htConversionRates.put(type1+"."+type2,conversion);
                // Both keys share the same object, so EUR.USD returns the amount in USD exactly as
                // USD.EUR does.
                htConversionRates.put(type2+"."+type1,conversion);
            }
        } catch(INIFileException ie) {
            // Each catch logs and returns normally; rates loaded before the failing entry stay in
            // the table, and later ones are missing.
            LoggingServices.getCurrent().logMsg(this.getClass().getName(),"Constructor","Initialization failed due to INIFile exception.","Make sure the file currency/currencyrates.dat exists and is a valid INIFile.",1,ie);
        } catch(java.lang.NumberFormatException nfe) {
            LoggingServices.getCurrent().logMsg(this.getClass().getName(),"Constructor","Initialization failed due to an invalid exchange rate.","Make sure the file currency/currencyrates.dat contains valid rate amounts.",1,nfe);
        } catch(Exception e) {
            LoggingServices.getCurrent().logMsg(this.getClass().getName(),"Constructor","Initialization failed.","Examine the following exception information",1,e);
        }
    }

    //**********************************************************************************************************
    public ArmCurrency getExchangeRate(CurrencyType from, CurrencyType to) throws MissingExchangeRateException {
        Object rate = htConversionRates.get(from.getCode()+"."+to.getCode());
        if (null == rate) rate = htConversionRates.get(to.getCode()+"."+from.getCode());
        // When neither direction is present, the message names both codes, as in "Missing exchange
        // rate: USD, JPY".
        if (null == rate)
            throw new MissingExchangeRateException(new StringBuffer("Missing exchange rate: ").append(from.getCode()).append(", ").append(to.getCode()).toString());
        return (ArmCurrency)rate;
    }
    
    //**********************************************************************************************************
    private Hashtable htConversionRates = new Hashtable();
    public void processConfigEvent(String[] cfgVars) {
        
    }    
}
