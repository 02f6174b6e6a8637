package com.zentelio.cr.resa;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Converts a transaction header to and from a map keyed by the constants below. Subclasses supply
 * the concrete header through createBusinessObjectInstance.
 */
public abstract class RtLogTransactionHeaderMarshaller extends RtLogElementMarshaller {
    /**
     * Both methods use string literals equal to these constants. If a constant's value changes,
     * the literals must change with it, or map lookups return null.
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

    public Map toValueObject(RtLogTransactionHeader rtLogTransactionHeader) {
        // Capacity 27 rounds up to a 32-slot table with a 0.75 load factor. That holds 24 entries,
        // the 20 put here plus the superclass's, before the first resize.
        Map valueObject = new HashMap<>(27);
        // The superclass writes its own fields first and returns the map to keep using. Keep the
        // reassignment.
        valueObject = super.toValueObject(rtLogTransactionHeader, valueObject);
        // Getters returning null store null values. HashMap allows this, and toBusinessObject
        // reads them back as null.
        valueObject.put("register", rtLogTransactionHeader.getRegister());
        valueObject.put("transactionDate", rtLogTransactionHeader.getTransactionDate());
        valueObject.put("transactionNumber", rtLogTransactionHeader.getTransactionNumber());
        valueObject.put("cashier", rtLogTransactionHeader.getCashier());
        valueObject.put("salesPerson", rtLogTransactionHeader.getSalesPerson());
        valueObject.put("transactionType", rtLogTransactionHeader.getTransactionType());
        valueObject.put("subTransactionType", rtLogTransactionHeader.getSubTransactionType());
        valueObject.put("originalTransactionNumber", rtLogTransactionHeader.getOriginalTransactionNumber());
        valueObject.put("originalRegisterNumber", rtLogTransactionHeader.getOriginalRegisterNumber());
        valueObject.put("reasonCode", rtLogTransactionHeader.getReasonCode());
        valueObject.put("vendorNumber", rtLogTransactionHeader.getVendorNumber());
        valueObject.put("vendorInvoiceNumber", rtLogTransactionHeader.getVendorInvoiceNumber());
        valueObject.put("paymentReferenceNumber", rtLogTransactionHeader.getPaymentReferenceNumber());
        valueObject.put("proofOfDeliveryNumber", rtLogTransactionHeader.getProofOfDeliveryNumber());
        valueObject.put("referenceNumber1", rtLogTransactionHeader.getReferenceNumber1());
        valueObject.put("referenceNumber2", rtLogTransactionHeader.getReferenceNumber2());
        valueObject.put("referenceNumber3", rtLogTransactionHeader.getReferenceNumber3());
        valueObject.put("referenceNumber4", rtLogTransactionHeader.getReferenceNumber4());
        valueObject.put("valueSign", rtLogTransactionHeader.getValueSign());
        valueObject.put("value", rtLogTransactionHeader.getValue());
        return valueObject;
    }

    /**
     * Each value is cast to the type its setter takes: Date for transactionDate, Long for
     * transactionNumber and value, String for the rest. A value of another type, such as an
     * Integer number, throws ClassCastException. A missing key sets null.
     */
    public RtLogTransactionHeader toBusinessObject(Map valueObject) {
        RtLogTransactionHeader rtLogTransactionHeader = createBusinessObjectInstance();
        // Base fields are set before the header fields. The cast assumes the superclass returns a
        // header, normally the same instance passed in.
        rtLogTransactionHeader = (RtLogTransactionHeader)super.toBusinessObject(rtLogTransactionHeader, valueObject);
        rtLogTransactionHeader.doSetRegister((String)valueObject.get("register"));
        rtLogTransactionHeader.doSetTransactionDate((Date)valueObject.get("transactionDate"));
        rtLogTransactionHeader.doSetTransactionNumber((Long)valueObject.get("transactionNumber"));
        rtLogTransactionHeader.doSetCashier((String)valueObject.get("cashier"));
        rtLogTransactionHeader.doSetSalesPerson((String)valueObject.get("salesPerson"));
        rtLogTransactionHeader.doSetTransactionType((String)valueObject.get("transactionType"));
        rtLogTransactionHeader.doSetSubTransactionType((String)valueObject.get("subTransactionType"));
        rtLogTransactionHeader.doSetOriginalTransactionNumber((String)valueObject.get("originalTransactionNumber"));
        rtLogTransactionHeader.doSetOriginalRegisterNumber((String)valueObject.get("originalRegisterNumber"));
        rtLogTransactionHeader.doSetReasonCode((String)valueObject.get("reasonCode"));
        rtLogTransactionHeader.doSetVendorNumber((String)valueObject.get("vendorNumber"));
        rtLogTransactionHeader.doSetVendorInvoiceNumber((String)valueObject.get("vendorInvoiceNumber"));
        rtLogTransactionHeader.doSetPaymentReferenceNumber((String)valueObject.get("paymentReferenceNumber"));
        rtLogTransactionHeader.doSetProofOfDeliveryNumber((String)valueObject.get("proofOfDeliveryNumber"));
        rtLogTransactionHeader.doSetReferenceNumber1((String)valueObject.get("referenceNumber1"));
        rtLogTransactionHeader.doSetReferenceNumber2((String)valueObject.get("referenceNumber2"));
        rtLogTransactionHeader.doSetReferenceNumber3((String)valueObject.get("referenceNumber3"));
        rtLogTransactionHeader.doSetReferenceNumber4((String)valueObject.get("referenceNumber4"));
        rtLogTransactionHeader.doSetValueSign((String)valueObject.get("valueSign"));
        rtLogTransactionHeader.doSetValue((Long)valueObject.get("value"));
        return rtLogTransactionHeader;
    }

    /**
     * Must return a new, unpopulated header for toBusinessObject to fill.
     */
    protected abstract RtLogTransactionHeader createBusinessObjectInstance();
}
