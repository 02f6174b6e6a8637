/*
 * Holds one configuration date: setValue parses text with a pattern read from the resource bundle
 * under the key "MM/dd/yyyy", and toString formats it back with the same pattern.
 */
package com.zentelio.cr.config;

import com.zentelio.cr.util.ResourceManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;

public class DateValue implements IValue {

  private ResourceBundle res = ResourceManager.getResourceBundle();
  private Date value = null;
  private String format = res.getString("MM/dd/yyyy");

  public DateValue() {}

  public void setValue(String value) throws ValueException {
    try {
      SimpleDateFormat fmt = new SimpleDateFormat(format);
      // Non-lenient parsing rejects out-of-range fields, such as month 13, instead of rolling them
      // over.
      fmt.setLenient(false);
      this.value = fmt.parse(value);
    }
    catch (Exception ex) {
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
