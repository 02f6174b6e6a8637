package com.zentelio.cr.currency;

/**
 * Common base, so callers can catch every currency exception in one clause.
 */
public class CurrencyException extends Exception {

	/**
	 * Create new currency exception.
	 */
	public CurrencyException() {
		super();
	}

	/**
	 * Create new currency exception.
	 *
	 * @param aMessage exception message.
	 */
	public CurrencyException(String aMessage) {
		super(aMessage);
	}
}
