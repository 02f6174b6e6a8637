package com.zentelio.cr.rules;

/**
 * Raised when a business rule refuses an operation; the message tells the user why.
 */
public class BusinessRuleException extends Exception {

	public BusinessRuleException(String msg) {
		super(msg);
	}
}
