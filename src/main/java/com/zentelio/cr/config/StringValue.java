/*
 * Holds non-empty text; it starts as the empty string, so toString works before any set.
 */
package com.zentelio.cr.config;

public class StringValue implements IValue {

	private String value = "";
	
	public StringValue() {
	}
	
	public void setValue(String value) throws ValueException {
		// Null input throws NullPointerException here, not ValueException.
		if (value.length() == 0) {
			throw new ValueException("The length of the value is zero.");
		}
		this.value = value;
	}
	
	public Object getValue() {
		return value;
	}
	

	public String toString() {
		return value;
	}
	
}
