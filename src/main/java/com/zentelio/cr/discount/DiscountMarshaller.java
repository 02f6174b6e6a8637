/*
 * Flattens a Discount into a map keyed by the public string constants and rebuilds one from such a
 * map. toValueObject first lets DefaultObjectMarshaller add its own entries, then puts every
 * discount field, boxing the double and the booleans. toBusinessObject writes each entry back
 * through the unchecked doSetX methods, so no business rules run while restoring. Subclasses
 * implement the one-argument toBusinessObject by supplying a blank instance of their own class.
 */
package com.zentelio.cr.discount;

import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.employee.Employee;
import com.zentelio.cr.marshal.DefaultObjectMarshaller;

import java.util.HashMap;
import java.util.Map;

public abstract class DiscountMarshaller extends DefaultObjectMarshaller {
	public static final String TYPE_KEY = "type";
	public static final String GUILABEL_KEY = "guiLabel";
	public static final String PERCENT_KEY = "percent";
	public static final String AMOUNT_KEY = "amount";
	public static final String REASON_KEY = "reason";
	public static final String EMPLOYEE_KEY = "employee";	
	public static final String CORPORATEID_KEY = "corporateId";
	public static final String ADVERTISINGCODE_KEY = "advertisingCode";
	public static final String ISSIGNATUREREQUIRED_KEY = "isSignatureRequired";
	public static final String ISINADDITIONTOMARKDOWN_KEY = "isInAdditionToMarkdown";
	public static final String ISDISCOUNTPERCENT_KEY = "isDiscountPercent";
	public static final String CONVERTTOMARKDOWN_KEY = "convertToMarkdown";

	public DiscountMarshaller() {
	}

	public Map toValueObject(Discount discount) {
		// Starts from an empty HashMap; the concrete marshallers pass their own presized map
		// instead.
		return toValueObject(new HashMap(), discount);
	}

	public Map toValueObject(Map valueObject, Discount discount) {
		// The superclass may return a different map, so its result replaces the local reference
		// before the discount fields are added.
		valueObject = super.toValueObject(valueObject, discount);
						valueObject.put(TYPE_KEY,discount.getType());						
						valueObject.put(GUILABEL_KEY,discount.getGuiLabel());
						valueObject.put(PERCENT_KEY,new Double(discount.getPercent()));
						valueObject.put(AMOUNT_KEY, discount.getAmount());
						valueObject.put(REASON_KEY,discount.getReason());
						valueObject.put(EMPLOYEE_KEY,discount.getEmployee());
						valueObject.put(CORPORATEID_KEY,discount.getCorporateId());
						valueObject.put(ADVERTISINGCODE_KEY,discount.getAdvertisingCode());
						valueObject.put(ISSIGNATUREREQUIRED_KEY,new Boolean(discount.isSignatureRequired()));
						valueObject.put(ISINADDITIONTOMARKDOWN_KEY, new Boolean(discount.isInAdditionToMarkdown()));
						valueObject.put(ISDISCOUNTPERCENT_KEY, new Boolean(discount.isDiscountPercent()));
						valueObject.put(CONVERTTOMARKDOWN_KEY, new Boolean(discount.getConvertToMarkdown()));
						return valueObject;
	}

	public Discount toBusinessObject(Map valueObject, Discount discount) {
		// The map must hold the percent key and all four flag keys, because their values are
		// unboxed and a missing one throws NullPointerException; a missing string, amount or
		// employee key just stores null.
		discount.doSetType((String)valueObject.get(TYPE_KEY));
		discount.doSetGuiLabel((String)valueObject.get(GUILABEL_KEY));
		discount.doSetPercent((Double)valueObject.get(PERCENT_KEY));
		discount.doSetAmount((ArmCurrency)valueObject.get(AMOUNT_KEY));
		discount.doSetReason((String)valueObject.get(REASON_KEY));
		discount.doSetEmployee((Employee)valueObject.get(EMPLOYEE_KEY));
		discount.doSetCorporateId((String)valueObject.get(CORPORATEID_KEY));
		discount.doSetAdvertisingCode((String)valueObject.get(ADVERTISINGCODE_KEY));
		discount.doSetIsSignatureRequired(((Boolean)valueObject.get(ISSIGNATUREREQUIRED_KEY)));
		discount.doSetIsInAdditionToMarkdown(((Boolean)valueObject.get(ISINADDITIONTOMARKDOWN_KEY)).booleanValue());
		discount.doSetIsDiscountPercent(((Boolean)valueObject.get(ISDISCOUNTPERCENT_KEY)).booleanValue());
		discount.doSetConvertToMarkdown(((Boolean)valueObject.get(CONVERTTOMARKDOWN_KEY)).booleanValue());
		return discount;
	}

	/**
	 * Each concrete marshaller creates its own Discount subclass here and then calls the
	 * two-argument form above to fill it.
	 */
	public abstract Discount toBusinessObject(Map valueObject);
}
