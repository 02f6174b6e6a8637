/*
 * Holds an Integer parsed from text; any failure throws ValueException and leaves the previous
 * value in place.
 */
package com.zentelio.cr.config;

public class IntegerValue implements IValue {

	private Integer value = null;
	
	public IntegerValue() {
	}
	
	public void setValue(String value) throws ValueException {
		try {
			this.value = new Integer(value);
		} catch (Exception ex){
			throw new ValueException("Value is not a integer");
		}
	}
	
	public Object getValue() {
		return value;
	}
	
	public String toString() {
		return value.toString();
	}

}
