package com.zentelio.cr.payment;

import java.util.HashMap;
import java.util.Map;

/**
 * The AmexMarshaller marshalls for the Amex object. The Amex object
 * is changed into a Map value object and back
 *
 */
public class AmexMarshaller extends CreditCardMarshaller {

  public static final String CIDNUMBER_KEY = "cidNumber";

  public AmexMarshaller() {
  }

  /**
   * Generate the Amex value object
   * @param amex <code>Amex</code>
   * @return <code>Map</code> value object for the Amex
   */
  public Map toValueObject(Amex amex) {
    // CreditCard data is added by the parent, which may return a different map.
    Map valueObject = new HashMap(2);
    // Put the CreditCard specific data into the map
    valueObject = super.toValueObject(valueObject, amex);
    valueObject.put(CIDNUMBER_KEY, amex.getCidNumber());
    return valueObject;
  } // toValueObject

  /**
   * Generate the Amex object
   * @param valueObject <code>Map</code> value object
   * @return <code>Amex</code> value object for the Amex
   */
  public Payment toBusinessObject(Map valueObject) {
    // The parent reads back the CreditCard data; a missing cid number key sets it to null,
    // replacing the empty default.
    Amex amex = (Amex) toBusinessObject(valueObject, createBusinessObjectInstance(valueObject));
    amex.setCidNumber((String)valueObject.get(CIDNUMBER_KEY));
    return amex;
  } // toBusinessObject

  /**
   * Uses the protected no-arg constructor, so the payment name starts as null.
   */
  protected Amex createBusinessObjectInstance(Map valueObject) {
    return new Amex();
  }

}
