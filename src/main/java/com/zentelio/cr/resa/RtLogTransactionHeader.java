/*
 * Holds the values of one transaction header record. These are the register, date and number,
 * cashier and salesperson, transaction and sub-transaction type, original transaction and register
 * numbers, reason code, vendor and payment or delivery references, reference numbers 1 to 4, and a
 * value with a separate sign. Each setter stores its argument unchecked and each getter returns
 * it, so any field may be null. RtLogTransaction holds one instance through doSetTransactionHeader
 * and includes it in its element count.
 */
package com.zentelio.cr.resa;

import java.util.Date;

/**
 * Base class for <code>RtLogTransactionHeader</code> record types.
 */

public abstract class RtLogTransactionHeader extends RtLogElement {

  /**
   * Constant that describes the Type Record field value.
   */
  public static final String TYPE_RECORD_DESCRIPTOR="THEAD";

  /**
   * Numeric fields are boxed (Long), so each can hold null instead of defaulting to zero.
   */
  private String register;
  private Date transactionDate;
  private Long transactionNumber;
  private String cashier;
  private String salesPerson;
  private String transactionType;
  private String subTransactionType;
  /**
   * Kept as a String, while transactionNumber is a Long. Comparing the two needs a conversion
   * first.
   */
  private String originalTransactionNumber;
  private String originalRegisterNumber;
  private String reasonCode;
  private String vendorNumber;
  private String vendorInvoiceNumber;
  private String paymentReferenceNumber;
  private String proofOfDeliveryNumber;
  private String referenceNumber1;
  private String referenceNumber2;
  private String referenceNumber3;
  private String referenceNumber4;
  /**
   * The value and its sign are stored apart, and nothing in this class applies the sign to the
   * value.
   */
  private String valueSign;
  private Long value;



  /**
   * <code>RtLogTransactionHeader</code> constructor;
   * disabled for general use.
   */
  protected RtLogTransactionHeader() {
  	// Delegates with file line number 0, for instances built without a source line.
  	this(0);
  }

  /**
   * <code>RtLogTransactionHeader</code> constructor.
   */
  public RtLogTransactionHeader(long fileLineNumber) {
  	super(fileLineNumber);
  }

  public void doSetRegister(String register) {
  	this.register = register;
  }

  public void doSetTransactionNumber(Long transactionNumber) {
  	this.transactionNumber = transactionNumber;
  }

  /**
   * Stores the Date reference itself. A later change to that Date by the caller shows up in this
   * header.
   */
  public void doSetTransactionDate(Date transactionDate) {
  	this.transactionDate = transactionDate;
  }

  public void doSetCashier(String cashier) {
  	this.cashier = cashier;
  }

  public void doSetSalesPerson(String salesPerson) {
  	this.salesPerson = salesPerson;
  }

  public void doSetTransactionType(String transactionType) {
  	this.transactionType = transactionType;
  }

  public void doSetSubTransactionType(String subTransactionType) {
  	this.subTransactionType = subTransactionType;
  }

  public void doSetOriginalTransactionNumber(String originalTransactionNumber) {
  	this.originalTransactionNumber = originalTransactionNumber;
  }

  public void doSetOriginalRegisterNumber(String originalRegisterNumber) {
  	this.originalRegisterNumber = originalRegisterNumber;
  }

  public void doSetReasonCode(String reasonCode) {
  	this.reasonCode = reasonCode;
  }

  public void doSetVendorNumber(String vendorNumber) {
  	this.vendorNumber = vendorNumber;
  }

  public void doSetVendorInvoiceNumber(String vendorInvoiceNumber) {
  	this.vendorInvoiceNumber = vendorInvoiceNumber;
  }

  public void doSetPaymentReferenceNumber(String paymentReferenceNumber) {
  	this.paymentReferenceNumber = paymentReferenceNumber;
  }

  public void doSetProofOfDeliveryNumber(String proofOfDeliveryNumber) {
  	this.proofOfDeliveryNumber = proofOfDeliveryNumber;
  }

  public void doSetReferenceNumber1(String referenceNumber1) {
  	this.referenceNumber1 = referenceNumber1;
  }

  public void doSetReferenceNumber2(String referenceNumber2) {
  	this.referenceNumber2 = referenceNumber2;
  }

  public void doSetReferenceNumber3(String referenceNumber3) {
  	this.referenceNumber3 = referenceNumber3;
  }

  public void doSetReferenceNumber4(String referenceNumber4) {
  	this.referenceNumber4 = referenceNumber4;
  }


  public void doSetValueSign(String valueSign) {
  	this.valueSign = valueSign;
  }

  public void doSetValue(Long value) {
  	this.value = value;
  }




  public String getRegister() {
  	return register;
  }

  public Long getTransactionNumber() {
  	return transactionNumber;
  }

  /**
   * Returns the stored Date object itself, not a copy.
   */
  public Date getTransactionDate() {
  	return transactionDate;
  }

  public String getCashier() {
  	return cashier;
  }

  public String getSalesPerson() {
  	return salesPerson;
  }

  public String getTransactionType() {
  	return transactionType;
  }

  public String getSubTransactionType() {
  	return subTransactionType;
  }

  public String getOriginalTransactionNumber() {
  	return originalTransactionNumber;
  }

  public String getOriginalRegisterNumber() {
  	return originalRegisterNumber;
  }

  public String getReasonCode() {
  	return reasonCode;
  }

  public String getVendorNumber() {
  	return vendorNumber;
  }

  public String getVendorInvoiceNumber() {
  	return vendorInvoiceNumber;
  }

  public String getPaymentReferenceNumber() {
  	return paymentReferenceNumber;
  }

  public String getProofOfDeliveryNumber() {
  	return proofOfDeliveryNumber;
  }

  public String getReferenceNumber1() {
  	return referenceNumber1;
  }

  public String getReferenceNumber2() {
  	return referenceNumber2;
  }

  public String getReferenceNumber3() {
  	return referenceNumber3;
  }

  public String getReferenceNumber4() {
  	return referenceNumber4;
  }

  public String getValueSign() {
  	return valueSign;
  }

  /**
   * Returns the value exactly as stored. The sign is read separately through getValueSign.
   */
  public Long getValue() {
  	return value;
  }


}
