/*
 * Holds the values of one tender record: tender type group and id, sign and amount, card details,
 * voucher and coupon numbers and reference numbers 9 to 12. Values go in through the doSet
 * methods, which RtLogTenderMarshaller.toBusinessObject calls with entries read from a map. They
 * come out through the getters, which RtLogTenderMarshaller.toValueObject uses to build that map
 * again. Each setter stores its argument unchecked, so any field may be null. The class is
 * abstract, so a concrete subclass supplies each instance.
 */
package com.zentelio.cr.resa;

import java.util.Date;

/**
 * Base class for <code>RtLogTender</code> record types.
 */

public abstract class RtLogTender extends RtLogElement {

  /**
   * Constant that describes the Type Record field value.
   */
  public static final String TYPE_RECORD_DESCRIPTOR="TTEND";

  /**
   * Numeric fields use the boxed types Integer and Long, so each can hold null. The marshaller
   * casts map values straight to these types, so a map entry of any other class fails at that
   * cast.
   */
  private String tenderTypeGroup;
  private Integer tenderTypeId;
  private String tenderSign;
  /**
   * The amount and its sign sit in separate fields, and nothing in this class combines them.
   */
  private Long tenderAmount;
  /**
   * Held as a Long, so only the numeric value of the digits is kept. RtLogTenderMarshaller reads a
   * null here as "no card data" and then copies none of the other card fields.
   */
  private Long creditCardNumber;
  private String creditCardAuthorizationNumber;
  private String creditCardAuthorizationSource;
  private String creditCardCardHolderVerification;
  private Date creditCardExpirationDate;
  private String creditCardEntryMode;
  private String creditCardTerminalId;
  private String creditCardSpecialCondition;
  private String voucherNumber;
  private String couponNumber;
  private String couponReferenceNumber;
  private String referenceNumber9;
  private String referenceNumber10;
  private String referenceNumber11;
  private String referenceNumber12;

  /**
   * <code>RtLogTender</code> constructor;
   * disabled for general use.
   */
  protected RtLogTender() {
  	// Delegates with file line number 0, for instances built without a source line.
  	this(0);
  }

  /**
   * <code>RtLogTender</code> constructor.
   */
  public RtLogTender(long fileLineNumber) {
  	// Passes the file line number on to the RtLogElement constructor.
  	super(fileLineNumber);
  }

  public void doSetTenderTypeGroup(String tenderTypeGroup) {
  	this.tenderTypeGroup = tenderTypeGroup;
  }

  public void doSetTenderTypeId(Integer tenderTypeId) {
  	this.tenderTypeId = tenderTypeId;
  }

  public void doSetTenderSign(String tenderSign) {
  	this.tenderSign = tenderSign;
  }

  public void doSetTenderAmount(Long tenderAmount) {
  	this.tenderAmount = tenderAmount;
  }

  public void doSetCreditCardNumber(Long creditCardNumber) {
  	this.creditCardNumber = creditCardNumber;
  }

  public void doSetCreditCardAuthorizationNumber(String creditCardAuthorizationNumber) {
  	this.creditCardAuthorizationNumber = creditCardAuthorizationNumber;
  }

  public void doSetCreditCardAuthorizationSource(String creditCardAuthorizationSource) {
  	this.creditCardAuthorizationSource = creditCardAuthorizationSource;
  }

  public void doSetCreditCardCardHolderVerification(String creditCardCardHolderVerification) {
  	this.creditCardCardHolderVerification = creditCardCardHolderVerification;
  }

  /**
   * Stores the Date reference itself, not a copy. If a caller changes that Date afterwards, this
   * field changes too.
   */
  public void doSetCreditCardExpirationDate(Date creditCardExpirationDate) {
  	this.creditCardExpirationDate = creditCardExpirationDate;
  }

  public void doSetCreditCardEntryMode(String creditCardEntryMode) {
  	this.creditCardEntryMode = creditCardEntryMode;
  }

  public void doSetCreditCardTerminalId(String creditCardTerminalId) {
  	this.creditCardTerminalId = creditCardTerminalId;
  }

  public void doSetCreditCardSpecialCondition(String creditCardSpecialCondition) {
  	this.creditCardSpecialCondition = creditCardSpecialCondition;
  }

  public void doSetVoucherNumber(String voucherNumber) {
  	this.voucherNumber = voucherNumber;
  }

  public void doSetCouponNumber(String couponNumber) {
  	this.couponNumber = couponNumber;
  }

  public void doSetCouponReferenceNumber(String couponReferenceNumber) {
  	this.couponReferenceNumber = couponReferenceNumber;
  }

  public void doSetReferenceNumber9(String referenceNumber9) {
  	this.referenceNumber9 = referenceNumber9;
  }

  public void doSetReferenceNumber10(String referenceNumber10) {
  	this.referenceNumber10 = referenceNumber10;
  }

  public void doSetReferenceNumber11(String referenceNumber11) {
  	this.referenceNumber11 = referenceNumber11;
  }

  public void doSetReferenceNumber12(String referenceNumber12) {
  	this.referenceNumber12 = referenceNumber12;
  }

  public String getTenderTypeGroup() {
  	return tenderTypeGroup;
  }

  public Integer getTenderTypeId() {
  	return tenderTypeId;
  }

  public String getTenderSign() {
  	return tenderSign;
  }

  public Long getTenderAmount() {
  	return tenderAmount;
  }

  public Long getCreditCardNumber() {
  	return creditCardNumber;
  }

  public String getCreditCardAuthorizationNumber() {
  	return creditCardAuthorizationNumber;
  }

  public String getCreditCardAuthorizationSource() {
  	return creditCardAuthorizationSource;
  }

  public String getCreditCardCardHolderVerification() {
  	return creditCardCardHolderVerification;
  }

  /**
   * Returns the same Date object that was stored, so changes made through it reach this record.
   */
  public Date getCreditCardExpirationDate() {
  	return creditCardExpirationDate;
  }

  public String getCreditCardEntryMode() {
  	return creditCardEntryMode;
  }

  public String getCreditCardTerminalId() {
  	return creditCardTerminalId;
  }

  public String getCreditCardSpecialCondition() {
  	return creditCardSpecialCondition;
  }

  public String getVoucherNumber() {
  	return voucherNumber;
  }

  public String getCouponNumber() {
  	return couponNumber;
  }

  public String getCouponReferenceNumber() {
  	return couponReferenceNumber;
  }

  public String getReferenceNumber9() {
  	return referenceNumber9;
  }

  public String getReferenceNumber10() {
  	return referenceNumber10;
  }

  public String getReferenceNumber11() {
  	return referenceNumber11;
  }

  public String getReferenceNumber12() {
  	return referenceNumber12;
  }

}
