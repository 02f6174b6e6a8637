package com.zentelio.cr.pos;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * <p>Title: LayawayLineItemDetailMarshaller</p>
 * <p>Description: Contains the layaway specific marshaller properties and implementation details.</p>
 */
public abstract class LayawayLineItemDetailMarshaller extends POSLineItemDetailMarshaller {

	/**
     * @param layawayLineItemDetail <code>LayawayLineItemDetail</code>
     * @return HashMap
     */
    public Map toValueObject(LayawayLineItemDetail layawayLineItemDetail) {
	   	// The capacity is only a sizing hint; every entry is written by the base marshaller.
	   	Map valueObject = new HashMap(21);
	   	valueObject = super.toValueObject(valueObject, layawayLineItemDetail);
		return valueObject;
    }

    /**
	 * @param valueObject <code>HashMap</code>
	 * @return LayawayLineItemDetail
	 */
    public LayawayLineItemDetail toBusinessObject(Map valueObject) {
		// The subclass factory supplies an empty instance, which the base marshaller then
		// populates from the map.
		LayawayLineItemDetail layawayLineItemDetail = createBusinessObjectInstance();
		layawayLineItemDetail = (LayawayLineItemDetail) super.toBusinessObject(valueObject, layawayLineItemDetail);
		return layawayLineItemDetail;
    }

	/**
	 * Creates an uninitialized instance of the LayawayLineItemDetail business object.
	 *
	 * @return Business Object Instance
	 */
	protected abstract LayawayLineItemDetail createBusinessObjectInstance();
}
