/*
 * Per-unit detail of a sale line item that records whether the unit has been returned and which
 * return detail took it. Setting or removing the return link also sets the returned flag, while
 * doSetReturned changes only the flag.
 */
package com.zentelio.cr.pos;

public abstract class SaleLineItemDetail extends com.zentelio.cr.pos.POSLineItemDetail {
	
    private static final long serialVersionUID = -4850119365508380402L;
    private boolean returned = false;
    private ReturnLineItemDetail returnLineItemDetail = null;

    public SaleLineItemDetail(POSLineItem aLineItem) {
        super(aLineItem);
    }

    public ReturnLineItemDetail getReturnLineItemDetail() {
        return returnLineItemDetail;
    }

    public void doSetReturned(boolean aBoolean) {
        returned = aBoolean;
    }

    /**
     * Marks the detail returned even when the given detail is null.
     */
    public void doSetReturnLineItemDetail(ReturnLineItemDetail aReturnLineItemDetail) {
        returnLineItemDetail = aReturnLineItemDetail;
        doSetReturned(true);
    }

    /**
     * The argument is not compared with the stored link; any call clears the link and marks the
     * detail unreturned.
     */
    public void doRemoveReturnLineItemDetail(ReturnLineItemDetail aReturnLineItemDetail) {
        returnLineItemDetail = null;
        doSetReturned(false);
    }

    public boolean isReturned() {
        return returned;
    }
    
}
