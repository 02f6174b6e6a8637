/*
 * Picks a marshaller from a discount's runtime class or from the class name stored under
 * CLASS_KEY; anything but EmployeeDiscount gets BasicDiscountMarshaller.
 */
package com.zentelio.cr.discount;

import com.zentelio.cr.marshal.DefaultObjectMarshaller;

import java.util.Map;

public class DiscountMarshallerFactory {

	public DiscountMarshallerFactory() {
	}
    static public DiscountMarshaller getMarshaller(Discount discount){
       // This is an exact class match, so a subclass of EmployeeDiscount gets the basic
       // marshaller.
       if( discount.getClass() == EmployeeDiscount.class)
         return new EmployeeDiscountMarshaller();   
       else
        return new BasicDiscountMarshaller();  
    }
      
    static public DiscountMarshaller getMarshaller(Map valueObject) {
	      if(EmployeeDiscount.class.getName().equals(valueObject.get(DefaultObjectMarshaller.CLASS_KEY)))
	         return new EmployeeDiscountMarshaller();  	
	      else
	        return new BasicDiscountMarshaller();	
	    }
}
