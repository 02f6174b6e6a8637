/*
 * Bundles the line items of one transfer that share an item, taking the item from the line item
 * passed to the constructor. Its quantity is not stored but summed from its line items on every
 * call, so quantity changes on a line item show up without touching the grouping. Transfer uses
 * this sum to decide when an emptied grouping is dropped.
 */
package com.zentelio.cr.transfer;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.item.Item;

import java.util.Enumeration;
import java.util.Vector;

/**
 * <p>Description: Helper class. Contains an <a>Item</a> and a list of <a>LineItems</a></p>
 */
public class TransferLineItemGrouping extends BusinessObject {
    private static final long serialVersionUID = -3273706420385144651L;

    /**
     * item
     */
    private Item item = null;

    /**
     * transferLineItems
     */
    private Vector transferLineItems = new Vector();

    /**
     * constructor
     *
     * @param aTransferLineItem TransferLineItem
     */
    public TransferLineItemGrouping(TransferLineItem aTransferLineItem) {
        transferLineItems.addElement(aTransferLineItem);
        // Later line items are appended without checking their item; Transfer.addToGroupings looks
        // up the grouping by item before adding to it.
        item = aTransferLineItem.getItem();
    }

    /**
     * getItem
     *
     * @return Item
     */
    public Item getItem() {
        return item;
    }

    /**
     * getTransferLineItems
     *
     * @return Enumeration
     */
    public Enumeration getTransferLineItems() {
        return transferLineItems.elements();
    }

    /**
     * aTransferLineItem TransferLineItem
     */
    public void doAddTransferLineItem(TransferLineItem aTransferLineItem) {
        transferLineItems.addElement(aTransferLineItem);
    }

    /**
     * aTransferLineItem TransferLineItem
     */
    public void doRemoveTransferLineItem(TransferLineItem aTransferLineItem) {
        transferLineItems.removeElement(aTransferLineItem);
    }

    /**
     * getQuantity
     *
     * @return Integer
     */
    public Integer getQuantity() {
        int totalQuantity = 0;

        Enumeration aLineItemList = getTransferLineItems();
        while (aLineItemList.hasMoreElements()) {
            TransferLineItem aLineItem = (TransferLineItem) aLineItemList.nextElement();
            Integer aLineItemQuantity = aLineItem.getQuantity();
            // A grouping with no line items yields 0; lines holding 1 and 3 yield 4.
            totalQuantity += aLineItemQuantity.intValue();
        }
        return new Integer(totalQuantity);
    }
}
