package com.zentelio.cr.currency;

/**
 * Thrown by CurrencyType.getCurrencyType when no valid type has the requested code; the message is
 * that code.
 */
public class UnsupportedCurrencyTypeException extends CurrencyException {

	/**
	 * Create new unsupported currency type exception.
	 */
	public UnsupportedCurrencyTypeException() {
		super();
	}

	/**
	 * Create new unsupported currency type exception.
	 *
	 * @param aMessage exception message.
	 */
	public UnsupportedCurrencyTypeException(String aMessage) {
		super(aMessage);
	}
}
