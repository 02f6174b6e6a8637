/*
 * Converts EmployeeDiscount objects to and from map value objects; DiscountMarshaller copies every
 * shared field, and this class only chooses the EmployeeDiscount instance.
 */
package com.zentelio.cr.discount;

import java.util.HashMap;
import java.util.Map;

public class EmployeeDiscountMarshaller extends DiscountMarshaller {
	public EmployeeDiscountMarshaller() {
	}

	public Map toValueObject(EmployeeDiscount employeeDiscount)
	{
		Map valueObject = new HashMap(19);
		valueObject = super.toValueObject(valueObject, employeeDiscount);
		return valueObject;
	}

	public Discount toBusinessObject(Map valueObject)
	{
		// The map is not read here; each call returns a new EmployeeDiscount for the superclass to
		// fill.
		EmployeeDiscount employeeDiscount = createBusinessObjectInstance(valueObject);
		employeeDiscount = (EmployeeDiscount) super.toBusinessObject(valueObject, employeeDiscount);
		return employeeDiscount;
	}

	protected EmployeeDiscount createBusinessObjectInstance(Map valueObject)
	{
		return new EmployeeDiscount();
	}
}
