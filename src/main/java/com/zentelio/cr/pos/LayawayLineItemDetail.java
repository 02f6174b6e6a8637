package com.zentelio.cr.pos;

/**
 *
 * <p>Title: LayawayLineItemDetail</p>
 * <p>Description: Extends the generic POSLineItemDetail as a base abstract class for all
 *					layaway specific line item details.
 */
public abstract class LayawayLineItemDetail extends POSLineItemDetail {
	private static final long serialVersionUID = -7754208434859252603L;

	/**
	 * Adds no state; subclasses supply the layaway-specific details for the given line item.
	 */
	public LayawayLineItemDetail(POSLineItem aLineItem) {
    	super(aLineItem);
   	}

}
