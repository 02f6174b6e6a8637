/*
 * Builds a return out of earlier sale line items. Each added sale line item becomes a new return
 * line item linked back to it, with a quantity given by the caller or the full amount still
 * returnable. Public add methods reject a null argument and run a named business rule before
 * delegating to doAddSaleLineItem, which performs no checks. The is... methods turn the matching
 * test... rule checks into booleans.
 */
package com.zentelio.cr.pos;

import com.zentelio.cr.rules.BusinessRuleException;

import java.util.Enumeration;

public abstract class ReturnTransaction extends com.zentelio.cr.pos.POSTransaction {
    private static final long serialVersionUID = 6905686481070100951L;
    public ReturnTransaction(CompositePOSTransaction aCompositeTransaction) {
        super(aCompositeTransaction);
    }

    public ReturnLineItem doAddSaleLineItem(SaleLineItem aSaleLineItem) {
        // newLineItem receives the sold item and its result is cast, so for this transaction it
        // must produce a ReturnLineItem.
        ReturnLineItem aReturnLineItem = (ReturnLineItem)newLineItem(aSaleLineItem.getItem());
        aReturnLineItem.doSetSaleLineItem(aSaleLineItem);
        // Only miscellaneous items have their extra information copied across from the sale line
        // item.
        if(aSaleLineItem.isMiscItem()) {
            aSaleLineItem.transferInformationTo(aReturnLineItem);
        }
        return aReturnLineItem;
    }

    public ReturnLineItem addSaleLineItem(SaleLineItem aSaleLineItem, int aReturnQuantity)
        throws BusinessRuleException {
        checkForNullParameter("addSaleLineItem", aSaleLineItem);
        executeRule("addSaleLineItem", aSaleLineItem);
        ReturnLineItem aReturnLineItem = doAddSaleLineItem(aSaleLineItem);
        // The quantity comes straight from the caller and is set only after the new line item is
        // linked to its sale line item.
        aReturnLineItem.setQuantity(new Integer(aReturnQuantity));
        return aReturnLineItem;
    }

    public ReturnLineItem addEntireSaleLineItem(SaleLineItem aSaleLineItem)
        throws BusinessRuleException {
        checkForNullParameter("addEntireSaleLineItem", aSaleLineItem);
        executeRule("addEntireSaleLineItem", aSaleLineItem);
        // Two rules run here: addEntireSaleLineItem, then addSaleLineItem inside the call.
        // Example: three sold with one detail already returned gives a return quantity of 3 − 1 =
        // 2.
        return addSaleLineItem(aSaleLineItem, aSaleLineItem.getQuantityAvailableForReturn());
    }

    public void addEntireSaleTransaction(SaleTransaction aSaleTransaction)
        throws BusinessRuleException {
        checkForNullParameter("addEntireSaleTransaction", aSaleTransaction);
        executeRule("addEntireSaleTransaction", aSaleTransaction);
        // Each sale line is added in full. A BusinessRuleException on one line stops the loop, and
        // lines added earlier in this call stay in the return.
        Enumeration aSaleLineItemList = aSaleTransaction.getLineItems();
        while(aSaleLineItemList.hasMoreElements()) {
            addEntireSaleLineItem((SaleLineItem)aSaleLineItemList.nextElement());
        }
    }

    /**
     * Any BusinessRuleException from the rule is turned into false; other exceptions still
     * propagate.
     */
    public boolean isReturnReasonIdValid(String aReturnReasonId) {
        try {
            testIsReturnReasonIdValid(aReturnReasonId);
            return true;
        } catch(BusinessRuleException anException) {
            return false;
        }
    }

    /**
     * Validity is decided entirely by the testIsReturnReasonIdValid rule; isReturnReasonIdValid
     * depends on a rejection arriving as BusinessRuleException.
     */
    public void testIsReturnReasonIdValid(String aReturnReasonId)
        throws BusinessRuleException {
        executeRule("testIsReturnReasonIdValid", aReturnReasonId);
    }
    
    public boolean isReturnCommentsValid(String theReturnComments) {
        try {
            testIsReturnCommentsValid(theReturnComments);
            return true;
        } catch(BusinessRuleException anException) {
            return false;
        }
    }

    public void testIsReturnCommentsValid(String theReturnComments)
        throws BusinessRuleException {
        executeRule("testIsReturnCommentsValid", theReturnComments);
    }

}
