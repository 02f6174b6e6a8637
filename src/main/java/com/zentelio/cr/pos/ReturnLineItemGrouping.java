/*
 * Abstract grouping for return line items that adds nothing to the line item grouping it extends;
 * the constructor passes the line item straight up.
 */
package com.zentelio.cr.pos;

public abstract class ReturnLineItemGrouping extends com.zentelio.cr.pos.POSLineItemGrouping {
    private static final long serialVersionUID = 8013583180909266353L;
    public ReturnLineItemGrouping(POSLineItem aLineItem) {
        super(aLineItem);
    }
}
