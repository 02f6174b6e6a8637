/*
 * Converts a transaction header element to a flat Map keyed by the public string constants, and
 * back again. toValueObject lets the RtLogElementMarshaller superclass fill a fresh map first,
 * then adds twenty header fields. toBusinessObject gets an empty header from the subclass through
 * createBusinessObjectInstance, lets the superclass set the inherited state, and then copies the
 * same twenty keys in through the doSet methods. Both directions share the key constants, so
 * renaming one changes both the map layout that is written and what is read back.
 */
package com.zentelio.cr.resa;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public abstract class RtLogTransactionHeaderMarshaller extends RtLogElementMarshaller {
    /**
     * Each key below is the put key in toValueObject and the get key in toBusinessObject, so any
     * stored or exchanged map depends on these exact strings.
     */
    public static final String REGISTER_KEY = "register";
    public static final String TRANSACTION_DATE_KEY = "transactionDate";
    public static final String TRANSACTION_NUMBER_KEY = "transactionNumber";
    public static final String CASHIER_KEY = "cashier";
    public static final String SALES_PERSON_KEY = "salesPerson";
    public static final String TRANSACTION_TYPE_KEY = "transactionType";
    public static final String SUB_TRANSACTION_TYPE_KEY = "subTransactionType";
    public static final String ORIGINAL_TRANSACTION_NUMBER_KEY = "originalTransactionNumber";
    public static final String ORIGINAL_REGISTER_NUMBER_KEY = "originalRegisterNumber";
    public static final String REASON_CODE_KEY = "reasonCode";
    public static final String VENDOR_NUMBER_KEY = "vendorNumber";
    public static final String VENDOR_INVOICE_NUMBER_KEY = "vendorInvoiceNumber";
    public static final String PAYMENT_REFERENCE_NUMBER_KEY = "paymentReferenceNumber";
    public static final String PROOF_OF_DELIVERY_NUMBER_KEY = "proofOfDeliveryNumber";
    public static final String REFERENCE_NUMBER_1_KEY = "referenceNumber1";
    public static final String REFERENCE_NUMBER_2_KEY = "referenceNumber2";
    public static final String REFERENCE_NUMBER_3_KEY = "referenceNumber3";
    public static final String REFERENCE_NUMBER_4_KEY = "referenceNumber4";
    public static final String VALUE_SIGN_KEY = "valueSign";
    public static final String VALUE_KEY = "value";

    public RtLogTransactionHeaderMarshaller() {
    }

    /**
     * The map is built in two stages. The superclass call receives the fresh map, and its return
     * value replaces the local reference, so the header fields land in whatever map the superclass
     * hands back. Each getter result is stored as it is, null included, because HashMap accepts
     * null values, so every header key is present even when its field is unset.
     */
    public Map toValueObject(RtLogTransactionHeader rtLogTransactionHeader) {
        // The argument is only an initial capacity, not a limit, and HashMap resizes past it, so
        // adding keys stays correct.
        Map valueObject = new HashMap<>(27);
        valueObject = super.toValueObject(rtLogTransactionHeader, valueObject);
        valueObject.put(REGISTER_KEY, rtLogTransactionHeader.getRegister());
        valueObject.put(TRANSACTION_DATE_KEY, rtLogTransactionHeader.getTransactionDate());
        valueObject.put(TRANSACTION_NUMBER_KEY, rtLogTransactionHeader.getTransactionNumber());
        valueObject.put(CASHIER_KEY, rtLogTransactionHeader.getCashier());
        valueObject.put(SALES_PERSON_KEY, rtLogTransactionHeader.getSalesPerson());
        valueObject.put(TRANSACTION_TYPE_KEY, rtLogTransactionHeader.getTransactionType());
        valueObject.put(SUB_TRANSACTION_TYPE_KEY, rtLogTransactionHeader.getSubTransactionType());
        valueObject.put(ORIGINAL_TRANSACTION_NUMBER_KEY, rtLogTransactionHeader.getOriginalTransactionNumber());
        valueObject.put(ORIGINAL_REGISTER_NUMBER_KEY, rtLogTransactionHeader.getOriginalRegisterNumber());
        valueObject.put(REASON_CODE_KEY, rtLogTransactionHeader.getReasonCode());
        valueObject.put(VENDOR_NUMBER_KEY, rtLogTransactionHeader.getVendorNumber());
        valueObject.put(VENDOR_INVOICE_NUMBER_KEY, rtLogTransactionHeader.getVendorInvoiceNumber());
        valueObject.put(PAYMENT_REFERENCE_NUMBER_KEY, rtLogTransactionHeader.getPaymentReferenceNumber());
        valueObject.put(PROOF_OF_DELIVERY_NUMBER_KEY, rtLogTransactionHeader.getProofOfDeliveryNumber());
        valueObject.put(REFERENCE_NUMBER_1_KEY, rtLogTransactionHeader.getReferenceNumber1());
        valueObject.put(REFERENCE_NUMBER_2_KEY, rtLogTransactionHeader.getReferenceNumber2());
        valueObject.put(REFERENCE_NUMBER_3_KEY, rtLogTransactionHeader.getReferenceNumber3());
        valueObject.put(REFERENCE_NUMBER_4_KEY, rtLogTransactionHeader.getReferenceNumber4());
        valueObject.put(VALUE_SIGN_KEY, rtLogTransactionHeader.getValueSign());
        valueObject.put(VALUE_KEY, rtLogTransactionHeader.getValue());
        return valueObject;
    }

    /**
     * Reverses toValueObject. The instance comes from the subclass factory, the superclass sets
     * its inherited fields, and its result is cast back to RtLogTransactionHeader, so the
     * superclass call must return a header or the cast throws ClassCastException.
     */
    public RtLogTransactionHeader toBusinessObject(Map valueObject) {
        RtLogTransactionHeader rtLogTransactionHeader = createBusinessObjectInstance();
        rtLogTransactionHeader = (RtLogTransactionHeader)super.toBusinessObject(rtLogTransactionHeader, valueObject);
        // Each value is cast to the type the matching getter produced: transactionDate must be a
        // java.util.Date, transactionNumber and value must be Long, and all others must be String.
        // An Integer 5 stored under transactionNumber fails with ClassCastException, while a
        // missing key yields null, which is passed to the setter unchanged.
        rtLogTransactionHeader.doSetRegister((String)valueObject.get(REGISTER_KEY));
        rtLogTransactionHeader.doSetTransactionDate((Date)valueObject.get(TRANSACTION_DATE_KEY));
        rtLogTransactionHeader.doSetTransactionNumber((Long)valueObject.get(TRANSACTION_NUMBER_KEY));
        rtLogTransactionHeader.doSetCashier((String)valueObject.get(CASHIER_KEY));
        rtLogTransactionHeader.doSetSalesPerson((String)valueObject.get(SALES_PERSON_KEY));
        rtLogTransactionHeader.doSetTransactionType((String)valueObject.get(TRANSACTION_TYPE_KEY));
        rtLogTransactionHeader.doSetSubTransactionType((String)valueObject.get(SUB_TRANSACTION_TYPE_KEY));
        rtLogTransactionHeader.doSetOriginalTransactionNumber((String)valueObject.get(ORIGINAL_TRANSACTION_NUMBER_KEY));
        rtLogTransactionHeader.doSetOriginalRegisterNumber((String)valueObject.get(ORIGINAL_REGISTER_NUMBER_KEY));
        rtLogTransactionHeader.doSetReasonCode((String)valueObject.get(REASON_CODE_KEY));
        rtLogTransactionHeader.doSetVendorNumber((String)valueObject.get(VENDOR_NUMBER_KEY));
        rtLogTransactionHeader.doSetVendorInvoiceNumber((String)valueObject.get(VENDOR_INVOICE_NUMBER_KEY));
        rtLogTransactionHeader.doSetPaymentReferenceNumber((String)valueObject.get(PAYMENT_REFERENCE_NUMBER_KEY));
        rtLogTransactionHeader.doSetProofOfDeliveryNumber((String)valueObject.get(PROOF_OF_DELIVERY_NUMBER_KEY));
        rtLogTransactionHeader.doSetReferenceNumber1((String)valueObject.get(REFERENCE_NUMBER_1_KEY));
        rtLogTransactionHeader.doSetReferenceNumber2((String)valueObject.get(REFERENCE_NUMBER_2_KEY));
        rtLogTransactionHeader.doSetReferenceNumber3((String)valueObject.get(REFERENCE_NUMBER_3_KEY));
        rtLogTransactionHeader.doSetReferenceNumber4((String)valueObject.get(REFERENCE_NUMBER_4_KEY));
        rtLogTransactionHeader.doSetValueSign((String)valueObject.get(VALUE_SIGN_KEY));
        rtLogTransactionHeader.doSetValue((Long)valueObject.get(VALUE_KEY));
        return rtLogTransactionHeader;
    }

    /**
     * Each concrete subclass supplies the empty header here, and it is called once per
     * toBusinessObject call, before any field is set.
     */
    protected abstract RtLogTransactionHeader createBusinessObjectInstance();
}
