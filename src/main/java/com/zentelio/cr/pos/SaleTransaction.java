/*
 * Sale side of a composite point-of-sale transaction. It can move all of its line items into the
 * composite's layaway transaction and report whether any sold unit has been returned.
 */
package com.zentelio.cr.pos;

import com.zentelio.cr.rules.BusinessRuleException;

import java.util.Enumeration;

public abstract class SaleTransaction extends com.zentelio.cr.pos.POSTransaction {
    private static final long serialVersionUID = 7757150169822497641L;

    public SaleTransaction(CompositePOSTransaction aCompositeTransaction) {
        super(aCompositeTransaction);
    }
    
    public void makeLayawayLineItems()
        throws BusinessRuleException {
        executeRule("makeLayawayLineItems");
        // After the makeLayawayLineItems rule passes, each line is copied into the layaway
        // transaction first and then deleted without an audit trail, since the copy reads the
        // line's data and details.
        POSLineItem[] lineItems = getLineItemsArray();
        for (int i = 0; i < lineItems.length; i++) {
            ((SaleLineItem)lineItems[i]).doMakeLayawayLineItem();
            ((SaleLineItem)lineItems[i]).doDeleteWithoutAuditTrail();
        }
    }

    /**
     * True as soon as any line item has a returned detail; false for a transaction with no line
     * items.
     */
    public boolean hasItemsThatHaveBeenReturned() {
        Enumeration aLineItemList = getLineItems();
        while(aLineItemList.hasMoreElements()) {
            if(((SaleLineItem)aLineItemList.nextElement()).hasItemsThatHaveBeenReturned())
                return true;
        }
        return false;
    }

}
