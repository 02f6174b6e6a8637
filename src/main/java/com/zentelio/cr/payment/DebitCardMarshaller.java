package com.zentelio.cr.payment;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds the personal identity number on top of the entries written by CreditCardMarshaller.
 */
public class DebitCardMarshaller extends CreditCardMarshaller {

	// useful constants. Note that the super-class declares some standard constants.
	public static final String PERSONALIDENTITYNUMBER_KEY = "personalIdentityNumber";

	//constructor
	public DebitCardMarshaller() {
	}

	//transform business-centric object to a map of value-objects.
	public Map toValueObject(DebitCard obj) {
		
		// The initial capacity of 2 is only a hint. The HashMap grows as the super-classes add
		// their entries.
		Map map = new HashMap(2);
		
		//first let the super-class marshall its fields
		map = super.toValueObject(map, obj);
		
		//marshal the simple data-types of this class
        map.put(PERSONALIDENTITYNUMBER_KEY, obj.getPersonalIdentityNumber());

		return map;
	}

	//transform an valueObject instance (Map) to a businessObject
	public Payment toBusinessObject(Map valueObject) {

		// The factory always returns a new DebitCard, so this overload does not go through
		// createNewInstance.
		DebitCard obj = (DebitCard) toBusinessObject(valueObject, createBusinessObjectInstance(valueObject));
		
		//un-marshal simple data-types
        obj.setPersonalIdentityNumber((String) valueObject.get(PERSONALIDENTITYNUMBER_KEY));
		
		return obj;
	}

    //creates the object to hold the values(factory-method)
	protected DebitCard createBusinessObjectInstance(Map valueObject){
		return new DebitCard();
	}

}
