package com.zentelio.cr.currency;

/**
 * Thrown by getExchangeRate implementations when no rate exists for a currency pair.
 */
public class MissingExchangeRateException extends CurrencyException {

	/**
	 * Create new missing exchange rate exception.
	 */
	public MissingExchangeRateException() {
		super();
	}

	/**
	 * Create new missing exchange rate exception.
	 *
	 * @param aMessage exception message.
	 */
	public MissingExchangeRateException(String aMessage) {
		super(aMessage);
	}
}
