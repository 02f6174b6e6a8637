/*
 * Payment with fixed behaviour: no authorization, no overpayment and no franking, but a signature
 * is required. Its only extra state is an id, which starts empty.
 */
package com.zentelio.cr.payment;

import com.zentelio.cr.rules.IRuleEngine;

/**
 * <p>Title: CheckRequest</p>
 * <p>Description: CheckRequest transaction.</p>
 *
 */
public class CheckRequest extends Payment implements IRuleEngine {

  private String id = "";
  protected CheckRequest() {
		this(null);
  }

  public CheckRequest(String transactionPaymentName)  {
      super(transactionPaymentName);
  }

  public boolean isAuthRequired() {
      return false;
  }
  
  public boolean isSignatureRequired(){
     return true;
  }
  
  public boolean isOverPaymentAllowed() {
      return false;
  }

  public boolean isFrankingRequired() {
      return false;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

} // CheckRequest
