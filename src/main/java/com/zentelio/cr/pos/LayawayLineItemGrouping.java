package com.zentelio.cr.pos;

/**
 *
 * <p>Title: LayawayLineItemGrouping</p>
 * <p>Description: The purpose of this class to is to provide a binding relationship between the line
 *					item its line item details.
 */
public abstract class LayawayLineItemGrouping extends POSLineItemGrouping {

	private static final long serialVersionUID = -3406283125152708404L;

	/**
     * Initializes a newly created instance of the LayawayLineItemGrouping.
     *
     * @param aLineItem LINE ITEM to GROUP with its DETAILS.
     */
    public LayawayLineItemGrouping(POSLineItem aLineItem) {
        // The binding to the line item happens in POSLineItemGrouping; this class adds no state of
        // its own.
        super(aLineItem);
    }
}
