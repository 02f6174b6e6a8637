package com.zentelio.cr.pos;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * <p>Title: LayawayLineItemMarshaller</p>
 * <p>Description: Contains the layaway specific marshaller properties and implementation
 *					details.
 */
 public abstract class LayawayLineItemMarshaller extends POSLineItemMarshaller {

   	/**
     * @param LayawayLineItem Business Object
     * @return HashMap
     */
  	public Map toValueObject(LayawayLineItem layawayLineItem) {
	   	// Everything is written by POSLineItemMarshaller; no layaway keys are added here.
	   	Map valueObject = new HashMap(35);
	   	valueObject = super.toValueObject(valueObject, layawayLineItem);
		return valueObject;
   	}

   	/**
    * @param HashMap valueObject
    * @return LayawayLineItem Business Object
    */
   	public LayawayLineItem toBusinessObject(Map valueObject) {
	   	// The factory gets the map before the base marshaller copies the common fields into the
	   	// instance.
	   	LayawayLineItem layawayLineItem = createBusinessObjectInstance(valueObject);
	   	layawayLineItem = (LayawayLineItem) super.toBusinessObject(valueObject, layawayLineItem);
	   	return layawayLineItem;
   	}

  	protected abstract LayawayLineItem createBusinessObjectInstance(Map aValueObject);
}
