package com.zentelio.cr.payment;

import com.zentelio.cr.marshal.DefaultObjectMarshaller;

import java.util.HashMap;
import java.util.Map;

public class DigitalSignatureMarshaller extends DefaultObjectMarshaller {

	// useful constants.
	public static final String SIGNATUREPOINTS_KEY = "signaturePoints";

	//constructor
	public DigitalSignatureMarshaller() {
	}

	//transform business-centric object to a map of value-objects.
	public Map toValueObject(DigitalSignature obj) {
	  Map map = new HashMap(2);
	  map = super.toValueObject(map, obj);
	  // Stores the points array itself under SIGNATUREPOINTS_KEY. getSignaturePoints never yields
	  // null here.
	  map.put(SIGNATUREPOINTS_KEY, obj.getSignaturePoints());
	  return map;
	}

	//transform an valueObject instance (Map) to a businessObject
	public DigitalSignature toBusinessObject(Map valueObject) {
	  // The factory builds the signature from the stored points.
	  DigitalSignature obj = createBusinessObjectInstance(valueObject);
	  return obj;
	}

    //creates the object to hold the values(factory method)
	protected DigitalSignature createBusinessObjectInstance(Map valueObject){
		return new DigitalSignature((java.awt.Point[]) valueObject.get(SIGNATUREPOINTS_KEY));
	}


}
