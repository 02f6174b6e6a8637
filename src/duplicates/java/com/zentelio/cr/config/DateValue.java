/*
 * Holds a date parsed strictly from text, using a pattern taken from the resource bundle, and
 * prints it back with the same pattern.
 */
package com.zentelio.cr.config;

import com.zentelio.cr.util.ResourceManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;

public class DateValue implements IValue {

	private ResourceBundle res = ResourceManager.getResourceBundle();
	private Date value = null;
	/**
	 * Field order matters: res is initialized above, so the bundle exists when the pattern is
	 * looked up under the key MM/dd/yyyy.
	 */
	private String format = res.getString("MM/dd/yyyy");

	public DateValue() {
	}

	public void setValue(String value) throws ValueException {
		try {
			SimpleDateFormat fmt = new SimpleDateFormat(format);
			fmt.setLenient(false);
			this.value = fmt.parse(value);
		} catch (Exception ex) {
			throw new ValueException("Date must be in " + format.toUpperCase() + " format");
		}
	}

	public Object getValue() {
		return value;
	}

	public String toString() {
		SimpleDateFormat fmt = new SimpleDateFormat(format);
		return fmt.format(value);
	}
}
