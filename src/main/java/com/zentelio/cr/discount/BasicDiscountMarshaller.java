/*
 * Converts BasicDiscount objects to and from map value objects; DiscountMarshaller copies every
 * shared discount field, and this class only supplies the BasicDiscount instance.
 */
package com.zentelio.cr.discount;

import java.util.HashMap;
import java.util.Map;

public class BasicDiscountMarshaller extends DiscountMarshaller {
	public BasicDiscountMarshaller() {
	}

	public Map toValueObject(BasicDiscount basicDiscount)
	{
		Map valueObject = new HashMap(19);
		valueObject = super.toValueObject(valueObject, basicDiscount);
		return valueObject;
	}

	public Discount toBusinessObject(Map valueObject)
	{
		// The map is not read here; each call yields a new blank BasicDiscount for the superclass
		// to fill.
		BasicDiscount basicDiscount = createBusinessObjectInstance(valueObject);
		basicDiscount = (BasicDiscount) super.toBusinessObject(valueObject, basicDiscount);
		return basicDiscount;
	}

	protected BasicDiscount createBusinessObjectInstance(Map valueObject)
	{
		return new BasicDiscount();
	}
}
