package com.zentelio.cr.pos;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.currency.ArmCurrency;

/**
 * <p>Title: StoreSolutions
 * <p>Description: Reason/amount for the reduction of an amount 
 */
public class Reduction extends BusinessObject {

  /**
   * Both values are fixed at construction, since there are no setters. Either may be null, as the
   * constructor does not check.
   */
  static final long serialVersionUID = -6647812101195934671L;

  // Properties
  private ArmCurrency amount = null;
  private String reason = null;

  // Constructors
  public Reduction(ArmCurrency anAmount, String aReason) {
    amount = anAmount;
    reason = aReason;
  }

  // Public
  // Simple properties
  public ArmCurrency getAmount() {
    return amount;
  }
  public String getReason() {
    return reason;
  }

}
