/*
 * Converts tender records to string-keyed maps and back. toValueObject lets RtLogElementMarshaller
 * put the common element entries into a new HashMap, then adds one entry per tender field under
 * the key constants. toBusinessObject gets a fresh record from the subclass through
 * createBusinessObjectInstance, lets the superclass fill the common fields, then reads each key
 * back with a cast. Map value classes must match the field types (String, Integer, Long, Date), or
 * a ClassCastException follows.
 */
package com.zentelio.cr.resa;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Base class for a marshaller of <code>RtLogTender</code> record types;
 * a <code>RtLogTender</code> record type subclass must provide a
 * <code>RtLogTender</code> record type instance for
 * <code>toBusinessObject</code> invocation.
 * <p>Marshalling is the act of transforming a business object to a value object.
 * Unmarshalling is the act of transforming a value object to a business object.
 * Instances of this class map business objects to/from a String-indexed
 * <code>Map</code>.</p>
 */

public abstract class RtLogTenderMarshaller extends RtLogElementMarshaller {

  /**
   * <code>RtLogTenderMarshaller</code> map attribute keys.
   */
  public static final String TENDER_TYPE_GROUP_KEY="tenderTypeGroup";
  /**
   * Each key names both a map entry and the RtLogTender field it carries. Both methods must use
   * the same constant for a field, or a round trip loses that field.
   */
  public static final String TENDER_TYPE_ID_KEY="tenderTypeId";
  public static final String TENDER_SIGN_KEY="tenderSign";
  public static final String TENDER_AMOUNT_KEY="tenderAmount";
  public static final String CREDIT_CARD_NUMBER_KEY="creditCardNumber";
  public static final String CREDIT_CARD_AUTHORIZATION_NUMBER_KEY="creditCardAuthorizationNumber";
  public static final String CREDIT_CARD_AUTHORIZATION_SOURCE_KEY="creditCardAuthorizationSource";
  public static final String CREDIT_CARD_CARD_HOLDER_VERIFICATION_KEY="creditCardCardHolderVerification";
  public static final String CREDIT_CARD_EXPIRATION_DATE_KEY="creditCardExpirationDate";
  public static final String CREDIT_CARD_ENTRY_MODE_KEY="creditCardEntryMode";
  public static final String CREDIT_CARD_TERMINAL_ID_KEY="creditCardTerminalId";
  public static final String CREDIT_CARD_SPECIAL_CONDITION_KEY="creditCardSpecialCondition";
  public static final String VOUCHER_NUMBER_KEY="voucherNumber";
  public static final String COUPON_NUMBER_KEY="couponNumber";
  public static final String COUPON_REFERENCE_NUMBER_KEY="couponReferenceNumber";
  public static final String REFERENCE_NUMBER_9_KEY="referenceNumber9";
  public static final String REFERENCE_NUMBER_10_KEY="referenceNumber10";
  public static final String REFERENCE_NUMBER_11_KEY="referenceNumber11";
  public static final String REFERENCE_NUMBER_12_KEY="referenceNumber12";

  /**
   * Puts all 19 tender keys even when the value is null, because HashMap accepts null values. A
   * consumer therefore sees a present key with a null value, not a missing key.
   */
  public Map toValueObject(RtLogTender rtLogTender) {
  	// The capacity only sizes the table for the tender entries plus those the superclass adds.
  	// HashMap grows if more are put.
  	Map valueObject = new HashMap(27);
  	// Keeps whatever map the superclass returns, so the tender entries go into that map.
  	valueObject = super.toValueObject(rtLogTender, valueObject);
  	valueObject.put(TENDER_TYPE_GROUP_KEY, rtLogTender.getTenderTypeGroup());
  	valueObject.put(TENDER_TYPE_ID_KEY, rtLogTender.getTenderTypeId());
  	valueObject.put(TENDER_SIGN_KEY, rtLogTender.getTenderSign());
  	valueObject.put(TENDER_AMOUNT_KEY, rtLogTender.getTenderAmount());
  	valueObject.put(CREDIT_CARD_NUMBER_KEY, rtLogTender.getCreditCardNumber());
  	valueObject.put(CREDIT_CARD_AUTHORIZATION_NUMBER_KEY, rtLogTender.getCreditCardAuthorizationNumber());
  	valueObject.put(CREDIT_CARD_AUTHORIZATION_SOURCE_KEY, rtLogTender.getCreditCardAuthorizationSource());
  	valueObject.put(CREDIT_CARD_CARD_HOLDER_VERIFICATION_KEY, rtLogTender.getCreditCardCardHolderVerification());
  	valueObject.put(CREDIT_CARD_EXPIRATION_DATE_KEY, rtLogTender.getCreditCardExpirationDate());
  	valueObject.put(CREDIT_CARD_ENTRY_MODE_KEY, rtLogTender.getCreditCardEntryMode());
  	valueObject.put(CREDIT_CARD_TERMINAL_ID_KEY, rtLogTender.getCreditCardTerminalId());
  	valueObject.put(CREDIT_CARD_SPECIAL_CONDITION_KEY, rtLogTender.getCreditCardSpecialCondition());
  	valueObject.put(VOUCHER_NUMBER_KEY, rtLogTender.getVoucherNumber());
  	valueObject.put(COUPON_NUMBER_KEY, rtLogTender.getCouponNumber());
  	valueObject.put(COUPON_REFERENCE_NUMBER_KEY, rtLogTender.getCouponReferenceNumber());
  	valueObject.put(REFERENCE_NUMBER_9_KEY, rtLogTender.getReferenceNumber9());
  	valueObject.put(REFERENCE_NUMBER_10_KEY, rtLogTender.getReferenceNumber10());
  	valueObject.put(REFERENCE_NUMBER_11_KEY, rtLogTender.getReferenceNumber11());
  	valueObject.put(REFERENCE_NUMBER_12_KEY, rtLogTender.getReferenceNumber12());
  	return valueObject;
  }

  /**
   * A missing key reads as null, so that field stays null. A value of the wrong class throws: for
   * example, tenderTypeId stored as a Long fails at the Integer cast below.
   */
  public RtLogTender toBusinessObject(Map valueObject) {
  	RtLogTender rtLogTender = createBusinessObjectInstance();
  	// The result is cast back to RtLogTender, so the superclass must return an RtLogTender here.
  	rtLogTender = (RtLogTender) super.toBusinessObject(rtLogTender, valueObject);
  	rtLogTender.doSetTenderTypeGroup((String) valueObject.get(TENDER_TYPE_GROUP_KEY));
  	rtLogTender.doSetTenderTypeId((Integer) valueObject.get(TENDER_TYPE_ID_KEY));
  	rtLogTender.doSetTenderSign((String) valueObject.get(TENDER_SIGN_KEY));
  	rtLogTender.doSetTenderAmount((Long) valueObject.get(TENDER_AMOUNT_KEY));
  	final Long creditCardNumber = (Long) valueObject.get(CREDIT_CARD_NUMBER_KEY);
  	// credit card details are only taken over when a card number is present
  	if (creditCardNumber != null) {
  		// Example: a map holding an authorization number "A1" but no card number leaves the
  		// authorization number null. toValueObject on that record then puts null under that key.
  		rtLogTender.doSetCreditCardNumber(creditCardNumber);
  		rtLogTender.doSetCreditCardAuthorizationNumber((String) valueObject.get(CREDIT_CARD_AUTHORIZATION_NUMBER_KEY));
  		rtLogTender.doSetCreditCardAuthorizationSource((String) valueObject.get(CREDIT_CARD_AUTHORIZATION_SOURCE_KEY));
  		rtLogTender.doSetCreditCardCardHolderVerification((String) valueObject.get(CREDIT_CARD_CARD_HOLDER_VERIFICATION_KEY));
  		rtLogTender.doSetCreditCardExpirationDate((Date) valueObject.get(CREDIT_CARD_EXPIRATION_DATE_KEY));
  		rtLogTender.doSetCreditCardEntryMode((String) valueObject.get(CREDIT_CARD_ENTRY_MODE_KEY));
  		rtLogTender.doSetCreditCardTerminalId((String) valueObject.get(CREDIT_CARD_TERMINAL_ID_KEY));
  		rtLogTender.doSetCreditCardSpecialCondition((String) valueObject.get(CREDIT_CARD_SPECIAL_CONDITION_KEY));
  	}
  	// Voucher, coupon and reference fields are copied whether or not a card number is present.
  	rtLogTender.doSetVoucherNumber((String) valueObject.get(VOUCHER_NUMBER_KEY));
  	rtLogTender.doSetCouponNumber((String) valueObject.get(COUPON_NUMBER_KEY));
  	rtLogTender.doSetCouponReferenceNumber((String) valueObject.get(COUPON_REFERENCE_NUMBER_KEY));
  	rtLogTender.doSetReferenceNumber9((String) valueObject.get(REFERENCE_NUMBER_9_KEY));
  	rtLogTender.doSetReferenceNumber10((String) valueObject.get(REFERENCE_NUMBER_10_KEY));
  	rtLogTender.doSetReferenceNumber11((String) valueObject.get(REFERENCE_NUMBER_11_KEY));
  	rtLogTender.doSetReferenceNumber12((String) valueObject.get(REFERENCE_NUMBER_12_KEY));
  	return rtLogTender;
  }

  /**
   * Supplies the record instance filled by <code>toBusinessObject</code>.
   */
  protected abstract RtLogTender createBusinessObjectInstance();

}
