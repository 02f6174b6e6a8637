/*
 * Abstract grouping for sale line items that adds nothing to the line item grouping it extends;
 * the constructor passes the line item straight up.
 */
package com.zentelio.cr.pos;

public abstract class SaleLineItemGrouping extends com.zentelio.cr.pos.POSLineItemGrouping {

    private static final long serialVersionUID = 8006633307144118144L;
    
    public SaleLineItemGrouping(POSLineItem aLineItem) {
        super(aLineItem);
    }

}
