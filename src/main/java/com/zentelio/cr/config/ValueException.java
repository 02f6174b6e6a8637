/*
 * Checked exception raised when a configuration value is rejected.
 */
package com.zentelio.cr.config;

public class ValueException extends Exception {
	public ValueException() {
		super();
	}

	public ValueException(String msg) {
		super(msg);
	}
}
