package com.zentelio.cr.pos;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * <p>Title: LayawayLineItemGroupingMarshaller</p>
 * <p>Description: Contains the layaway specific marshaller properties and implementation
 *					details.
 */
public abstract class LayawayLineItemGroupingMarshaller extends POSLineItemGroupingMarshaller {

   	/**
     * @param LayawayLineItemGrouping Business Object
     * @return HashMap
     */
  	public Map toValueObject(LayawayLineItemGrouping layawayLineItemGrouping) {
	   	// No layaway-specific keys are written; the base marshaller fills the whole map.
	   	Map valueObject = new HashMap(6);
	   	valueObject = super.toValueObject(valueObject, layawayLineItemGrouping);
		return valueObject;
   	}

   	/**
    * @param HashMap valueObject
    * @return LayawayLineItemGrouping Business Object
    */
   	public LayawayLineItemGrouping toBusinessObject(Map valueObject) {
    	// Unlike the detail marshaller, the factory receives the value object, so a subclass can
    	// build the instance from its contents.
    	LayawayLineItemGrouping layawayLineItemGrouping = createBusinessObjectInstance(valueObject);
    	layawayLineItemGrouping = (LayawayLineItemGrouping) super.toBusinessObject(valueObject, layawayLineItemGrouping);
	   	return layawayLineItemGrouping;
   	}

  	protected abstract LayawayLineItemGrouping createBusinessObjectInstance(Map map);
}
