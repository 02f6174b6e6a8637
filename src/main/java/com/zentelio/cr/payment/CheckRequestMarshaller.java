package com.zentelio.cr.payment;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps a CheckRequest to and from a value-object map, adding only the "id" entry on top of the
 * entries PaymentMarshaller writes.
 */
public class CheckRequestMarshaller extends PaymentMarshaller {

	// useful constants. Note that the super-class declares some standard constants.
	public static final String ID_KEY = "id";

	//constructor
	public CheckRequestMarshaller() {
	}

	//transform business-centric object to a map of value-objects.
	public Map toValueObject(CheckRequest obj) {
		
		Map map = new HashMap(2);
		
		//first let the super-class marshall its fields
		map = super.toValueObject(map, obj);
		
		//marshal the simple data-types of this class
        map.put(ID_KEY, obj.getId());

		return map;
	}

	//transform an valueObject instance (Map) to a businessObject
	public Payment toBusinessObject(Map valueObject) {

		// The factory method supplies the instance, so a subclass can override it to return a
		// subtype before the id is set.
		CheckRequest obj = (CheckRequest) toBusinessObject(valueObject, createBusinessObjectInstance(valueObject));
		
		//un-marshal simple data-types
        obj.setId((String) valueObject.get(ID_KEY));
		
		return obj;
	}

    //creates the object to hold the values(factory method)
	protected CheckRequest createBusinessObjectInstance(Map valueObject){
		return new CheckRequest();
	}

}
