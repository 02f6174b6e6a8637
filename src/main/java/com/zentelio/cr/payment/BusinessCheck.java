package com.zentelio.cr.payment;

/**
 * <p>Title: BusinessCheck transaction in the POS system.</p>
 *
 */
public class BusinessCheck extends BankCheck {

  protected BusinessCheck() {
          this(null);
  }

  /**
   * Inherits BankCheck's message identifier, tender type and authorization rules unchanged.
   */
  public BusinessCheck(String transactionPaymentName)  {
      super(transactionPaymentName);
  }

} // BusinessCheck
