/*
 * Converts a tax record to and from a flat map keyed by the constants below. The superclass
 * handles the shared element fields before the seven tax fields are copied, and subclasses only
 * choose the concrete record type.
 */
package com.zentelio.cr.resa;

import java.util.HashMap;
import java.util.Map;

public abstract class RtLogTaxMarshaller extends RtLogElementMarshaller {

    public RtLogTaxMarshaller() {
    }

    public Map toValueObject(RtLogTax rtLogTax) {
	// 11 is a starting capacity for the seven tax entries plus what the superclass adds; HashMap
	// grows if more arrive, and null values are kept as keys mapped to null.
	Map valueObject = new HashMap(11);
	valueObject = super.toValueObject(rtLogTax, valueObject);
	valueObject.put(TAX_CODE_KEY, rtLogTax.getTaxCode());
	valueObject.put(TAX_SIGN_KEY, rtLogTax.getTaxSign());
	valueObject.put(TAX_AMOUNT_KEY, rtLogTax.getTaxAmount());
	valueObject.put(REFERENCE_NUMBER_17_KEY, rtLogTax
		.getReferenceNumber17());
	valueObject.put(REFERENCE_NUMBER_18_KEY, rtLogTax
		.getReferenceNumber18());
	valueObject.put(REFERENCE_NUMBER_19_KEY, rtLogTax
		.getReferenceNumber19());
	valueObject.put(REFERENCE_NUMBER_20_KEY, rtLogTax
		.getReferenceNumber20());
	return valueObject;
    }

    public RtLogTax toBusinessObject(Map valueObject) {
	RtLogTax rtLogTax = createBusinessObjectInstance();
	// The superclass result must still be an RtLogTax or the cast throws ClassCastException.
	rtLogTax = (RtLogTax) super.toBusinessObject(rtLogTax, valueObject);
	rtLogTax.doSetTaxCode((String) valueObject.get(TAX_CODE_KEY));
	rtLogTax.doSetTaxSign((String) valueObject.get(TAX_SIGN_KEY));
	// A value of another type, for example an Integer under TAX_AMOUNT_KEY, throws
	// ClassCastException; a missing key just sets null.
	rtLogTax.doSetTaxAmount((Long) valueObject.get(TAX_AMOUNT_KEY));
	rtLogTax.doSetReferenceNumber17((String) valueObject
		.get(REFERENCE_NUMBER_17_KEY));
	rtLogTax.doSetReferenceNumber18((String) valueObject
		.get(REFERENCE_NUMBER_18_KEY));
	rtLogTax.doSetReferenceNumber19((String) valueObject
		.get(REFERENCE_NUMBER_19_KEY));
	rtLogTax.doSetReferenceNumber20((String) valueObject
		.get(REFERENCE_NUMBER_20_KEY));
	return rtLogTax;
    }

    /**
     * Supplies the concrete record that toBusinessObject fills.
     */
    protected abstract RtLogTax createBusinessObjectInstance();

    public static final String TAX_CODE_KEY = "taxCode";
    public static final String TAX_SIGN_KEY = "taxSign";
    public static final String TAX_AMOUNT_KEY = "taxAmount";
    public static final String REFERENCE_NUMBER_17_KEY = "referenceNumber17";
    public static final String REFERENCE_NUMBER_18_KEY = "referenceNumber18";
    public static final String REFERENCE_NUMBER_19_KEY = "referenceNumber19";
    public static final String REFERENCE_NUMBER_20_KEY = "referenceNumber20";
}
