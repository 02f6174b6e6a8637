/*
 * Credit card payment that adds a CID number and fixes its message identifier, message type and
 * tender type in the constructor. Validation goes through the inherited validationRequest, and the
 * resulting status code is returned.
 */
package com.zentelio.cr.payment;

/**
 * <p>Title: Amex </p> <p>Description: Amex transaction in the POS
 * system.</p>
 */
public class Amex extends CreditCard {

  private String cidNumber = "";

  protected Amex() {
	// A null payment name is allowed; AmexMarshaller builds instances this way before restoring
	// their fields.
	this(null);
  }

  public Amex(String transactionPaymentName) 
  {
	super(transactionPaymentName);
    // Populate the messageIdentifier, messageType and tenderType
    super.messageIdentifier = new String ("CC");
    super.messageType = new String ("0");
    super.tenderType = new String ("03");
  }

  public String getCidNumber()
  {
    return cidNumber;
  }

  public void setCidNumber(String cidNumber)
  {
    this.cidNumber = cidNumber;
  }

  /**
   * Request for validation
   */
  public Object getValidationRequest(String store, String terminal) {
      Object request =  validationRequest.getAmexCreditCardValidationRequest(this, store, terminal);
      System.out.println("validation request: " + request);
      return request;
  }

  /**
   * set response
   */
  public String setCreditAuthorization(Object responce) {
      System.out.println("setting credit authorization based on response: " + responce);
      validationRequest.setCreditCardAuthorization(responce, this);
      // Returns the status code as set by setCreditCardAuthorization just before.
      return this.respStatusCode;
  }


}
