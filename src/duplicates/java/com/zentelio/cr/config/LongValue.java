/*
 * Holds a Long parsed from text; toString needs a successful setValue first, since the value
 * starts null.
 */
package com.zentelio.cr.config;

public class LongValue implements IValue {

	private Long value = null;
	
	public LongValue() {
	}
	
	public void setValue(String value) throws ValueException {
		try {
			this.value = new Long(value);
		} catch (Exception ex){
			throw new ValueException("Value is not a long");
		}
	}
	
	public Object getValue() {
		return value;
	}
	
	public String toString() {
		return value.toString();
	}

}
