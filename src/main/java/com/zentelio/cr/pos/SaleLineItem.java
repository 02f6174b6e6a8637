/*
 * A sold line item that tracks which of its per-unit details have been returned and an optional
 * shipping request. It keeps both sides of the shipping link in step: the request lists the line
 * item and the line item points at the request. It can also move itself into the composite's
 * layaway transaction and suggest related items not yet in its transaction. Public changes run
 * business rules first, while the do... methods only change state.
 */
package com.zentelio.cr.pos;

import com.zentelio.cr.discount.Discount;
import com.zentelio.cr.item.Item;
import com.zentelio.cr.item.RelatedItem;
import com.zentelio.cr.rules.BusinessRuleException;

import java.util.Enumeration;
import java.util.Vector;

public abstract class SaleLineItem extends com.zentelio.cr.pos.POSLineItem {
	
    private static final long serialVersionUID = -3418550821967474100L;
    /**
     * Null means no shipping request; hasShippingRequest tests exactly this field.
     */
    private ShippingRequest shippingRequest = null;

    public SaleLineItem(POSTransaction aTransaction, Item anItem) {
        // Without an explicit sequence number, the next one is drawn from the composite
        // transaction, so each call consumes a number.
        this(aTransaction, anItem, aTransaction.getCompositeTransaction().getNextSequenceNumber());
    }

    public SaleLineItem(POSTransaction aTransaction, Item anItem, int aSequenceNumber) {
        super(aTransaction, anItem, aSequenceNumber);
    }
    
    public ShippingRequest getShippingRequest() {
        return shippingRequest;
    }

    public void setShippingRequest(ShippingRequest aShippingRequest)
        throws BusinessRuleException {
        checkForNullParameter("setShippingRequest", aShippingRequest);
        executeRule("setShippingRequest", aShippingRequest);
        // Detaching from any previous request comes before relinking, so the old request no longer
        // lists this line item once the new one does.
        if(hasShippingRequest()) {
            shippingRequest.doRemoveLineItem(this);
        }
        doSetShippingRequest(aShippingRequest);
        aShippingRequest.doAddLineItem(this);
    }

    public void clearShippingRequest()
        throws BusinessRuleException {
        // No null check is needed because there is no argument; the rule runs before anything is
        // unlinked.
        executeRule("clearShippingRequest");
        if(hasShippingRequest()) {
            shippingRequest.doRemoveLineItem(this);
        }
        doClearShippingRequest();
    }

    /**
     * Sets only this side of the link and leaves the request's own list untouched. The marshaller
     * uses it when rebuilding, and setShippingRequest uses it for its first half.
     */
    public void doSetShippingRequest(ShippingRequest aShippingRequest) {
        shippingRequest = aShippingRequest;
    }

    public void doClearShippingRequest() {
        shippingRequest = null;
    }

    public int getQuantityAvailableForReturn() {
        // Starts from the full quantity and subtracts one per returned detail. Example: quantity 4
        // with details returned at two positions gives 2.
        int total = getQuantity();
        Enumeration aLineItemDetailList = getLineItemDetails();
        while(aLineItemDetailList.hasMoreElements()) {
            if(((SaleLineItemDetail)aLineItemDetailList.nextElement()).isReturned()) {
                total--;
            }
        }
        return total;
    }

    /**
     * Returns the first detail not yet returned, in detail order, or null when every detail is
     * returned or there are none.
     */
    public SaleLineItemDetail getSaleLineItemDetailForReturn() {
        Enumeration aLineItemDetailList = getLineItemDetails();
        while(aLineItemDetailList.hasMoreElements()) {
            SaleLineItemDetail aSaleLineItemDetail = (SaleLineItemDetail)aLineItemDetailList.nextElement();
            if(!aSaleLineItemDetail.isReturned()) {
                return aSaleLineItemDetail;
            }
        }
        return null;
    }

    public LayawayLineItem doMakeLayawayLineItem() {
        // The new layaway line item is created by the composite's layaway transaction for the same
        // item, so it belongs there rather than to this sale.
        LayawayLineItem aLayawayLineItem = (LayawayLineItem)getTransaction().getCompositeTransaction().
            getLayawayTransaction().newLineItem(getItem());
        // Quantity and details are set up first because the copy loop below indexes the layaway
        // detail array with the sale array's positions.
        aLayawayLineItem.doSetQuantityAndInitializeDetails(getQuantity());
        transferInformationTo(aLayawayLineItem);
        // The same Discount objects are added to the layaway line item one by one.
        Enumeration aDiscountList = getDiscounts();

        while(aDiscountList.hasMoreElements()) {
            aLayawayLineItem.doAddDiscount((Discount)aDiscountList.nextElement());
        }
        POSLineItemDetail aSaleLineItemDetailArray[] = getLineItemDetailsArray();
        POSLineItemDetail aLayawayLineItemDetailArray[] = aLayawayLineItem.getLineItemDetailsArray();

        for(int i = 0; i < aSaleLineItemDetailArray.length; i++) {
            // Each sale detail copies its state into the layaway detail at the same index.
            aSaleLineItemDetailArray[i].copyInto(aLayawayLineItemDetailArray[i]);
        }
        return aLayawayLineItem;
    }

    @Override
    public void doDelete() {
        // Unlinks from the shipping request before the superclass delete, so the request stops
        // listing a deleted line item.
        if(hasShippingRequest()) {
            getShippingRequest().doRemoveLineItem(this);
            shippingRequest = null;
        }
        super.doDelete();
    }

    @Override
    public void doDeleteWithoutAuditTrail() {
        // The same unlinking as doDelete, applied to the delete path that skips the audit trail.
        if(hasShippingRequest()) {
            getShippingRequest().doRemoveLineItem(this);
            shippingRequest = null;
        }
        super.doDeleteWithoutAuditTrail();
    }

    public Vector getSuggestedRelatedItems() {
        // Gathers the ids of every item in this transaction so related items already present can
        // be skipped.
        Vector itemIdsInTransaction = new Vector(getTransaction().getItems().size());
        Enumeration itemsInTransaction = getTransaction().getItems().elements();
        while(itemsInTransaction.hasMoreElements()) {
            itemIdsInTransaction.addElement(((com.zentelio.cr.item.Item)itemsInTransaction.nextElement()).getId());
        }
        Vector suggestedRelatedItems = new Vector(getTransaction().getItems().size());
        Enumeration relatedItems = getItem().getRelatedItems();
        while(relatedItems.hasMoreElements()) {
            RelatedItem aRelatedItem = (RelatedItem)relatedItems.nextElement();
            // Vector.contains compares by equals. Example: the transaction holds items A and B and
            // this item relates to B and C, so only the RelatedItem for C is returned.
            if(!itemIdsInTransaction.contains(aRelatedItem.getRelatedItemId())) {
                suggestedRelatedItems.addElement(aRelatedItem);
            }
        }
        return suggestedRelatedItems;
    }

    /**
     * True as soon as one detail is returned; false for no details.
     */
    public boolean hasItemsThatHaveBeenReturned() {
        Enumeration aLineItemDetailsList = getLineItemDetails();
        while(aLineItemDetailsList.hasMoreElements()) {
            if(((SaleLineItemDetail)aLineItemDetailsList.nextElement()).isReturned()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasShippingRequest() {
        return shippingRequest != null;
    }

    /**
     * Any BusinessRuleException from the testIsReturnable rule becomes false.
     */
    public boolean isReturnable() {
        try {
            testIsReturnable();
            return true;
        } catch(BusinessRuleException anException) {
            return false;
        }
    }

    public void testIsReturnable()
        throws BusinessRuleException {
        executeRule("testIsReturnable");
    }
    
}
