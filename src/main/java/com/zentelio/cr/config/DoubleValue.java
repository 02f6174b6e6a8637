/*
 * Holds one configuration double parsed from text; unparsable or null input raises ValueException
 * and leaves any earlier value unchanged.
 */
package com.zentelio.cr.config;

public class DoubleValue implements IValue {

  private Double value = null;

    public void setValue(String value) throws ValueException {
    try {
      this.value = new Double(value);
    }
    catch (Exception ex) {
      throw new ValueException("Value is not a double");
    }
  }

  public Object getValue() {
    return value;
  }

  public String toString() {
    return value.toString();
  }

}
