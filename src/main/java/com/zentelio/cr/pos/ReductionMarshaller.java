/*
 * Converts a Reduction to a two-entry map of amount and reason, and back again.
 */
package com.zentelio.cr.pos;

import com.zentelio.cr.currency.ArmCurrency;

import java.util.HashMap;
import java.util.Map;

public class ReductionMarshaller {
  public static final String AMOUNT_KEY = "amount";
  public static final String REASON_KEY = "reason";

  public ReductionMarshaller() {
  }

  public Map toValueObject(Reduction reduction) {
    Map valueObject = new HashMap(3);
    valueObject.put(AMOUNT_KEY, reduction.getAmount());
    valueObject.put(REASON_KEY, reduction.getReason());
    return valueObject;
  }

  /**
   * Construction is delegated to the protected factory so subclasses can override it; missing keys
   * give null fields.
   */
  public Reduction toBusinessObject(Map valueObject) {
    Reduction reduction = this.createBusinessObjectInstance(valueObject);
    return reduction;
  }

  protected Reduction createBusinessObjectInstance(Map valueObject) {
    return new Reduction((ArmCurrency)valueObject.get(AMOUNT_KEY), (String)valueObject.get(REASON_KEY));
  }

}
