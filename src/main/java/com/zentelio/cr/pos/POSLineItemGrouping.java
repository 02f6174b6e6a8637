package com.zentelio.cr.pos;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.item.Item;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Groups line items that share the same item.
 */
public abstract class POSLineItemGrouping extends BusinessObject {
    private static final long serialVersionUID = -382104990823101215L;

    // attributes
    private ArmCurrency itemPriceOverride = null;
    /**
     * Taken from the first line item when the grouping is constructed. doAddLineItem does not
     * check that later line items share this item.
     */
    private Item item = null;
    // associations
    private ArrayList lineItems = new ArrayList();

    // constructor:
    public POSLineItemGrouping(POSLineItem aLineItem) {
        // keep reference to this line item
        doAddLineItem(aLineItem);
        // set the item to the one of this line item; all other line items of this grouping, must have the same item
        item = aLineItem.getItem();
    }

    //
    // public accessors:
    //
    /**
     * Gets the item's price override
     * @return The Item's price override as a Currency object
     */
    public ArmCurrency getItemPriceOverride(){
        return itemPriceOverride;
    }

    /**
     * Gets the item
     * @return The Item object
     */
    public Item getItem(){
        return item;
    }

    /**
     * Gets the line items
     * @return An iterator over the POSLineItem objects
     */
    public Iterator getLineItems(){
        // Iterates the live list. Adding or removing line items during iteration throws
        // ConcurrentModificationException.
        return lineItems.iterator();
    }

    /**
     * Gets the line item's as an array
     * @return The array of POSLineItem objects
     */
    public POSLineItem[] getLineItemsArray() {
        return (POSLineItem[]) lineItems.toArray(new POSLineItem[0]);
    }

    /**
     * Gets all the line item's details
     * @return The detail objects
     */
    public ArrayList getLineItemDetailsArrayList() {
        // initial capacity leaves 10% headroom over the total quantity
        ArrayList aCompositeList = new ArrayList(getQuantity() * 110/100);
        Iterator aLineItemList = getLineItems();
        while (aLineItemList.hasNext()){
            // Details are appended in line item order, then in each line item's own detail order.
            aCompositeList.addAll(Arrays.asList(((POSLineItem)aLineItemList.next()).getLineItemDetailsArray()));
        }
        return aCompositeList;
    }

    /**
     * Gets all the line item's details array
     * @return The detail objects array
     */
    public POSLineItemDetail[] getLineItemDetailsArray() {
        return (POSLineItemDetail[])getLineItemDetailsArrayList().toArray(new POSLineItemDetail[0]);
    }

    //
    // procedural equivalent of mutators
    //
    /**
     * Sets the item price override
     * @param anItemPriceOverride The item price override
     */
    public void doSetItemPriceOverride(ArmCurrency anItemPriceOverride){
        itemPriceOverride = anItemPriceOverride;
        // Nulls the cached retail and selling prices on every line item so they are not left at
        // their old values.
        resetItemPricesInLineItems();
    }

    /**
     * Sets the item price override without reset
     * @param anItemPriceOverride The item price override
     */
    public void doSetItemPriceOverrideWithoutReset(ArmCurrency anItemPriceOverride){
        // Line item prices keep their current values.
        itemPriceOverride = anItemPriceOverride;
    }

    /**
     * Clears the item price override - sets it to null
     */
    public void doClearItemPriceOverride(){
        itemPriceOverride = null;
        resetItemPricesInLineItems();
    }

    /**
     * Adds a line item
     * @param aLineItem The line item
     */
    public void doAddLineItem(POSLineItem aLineItem){
        lineItems.add(aLineItem);
    }

    /**
     * Removes a line item
     * @param aLineItem The line item
     */
    public void doRemoveLineItem(POSLineItem aLineItem){
        // Removes only the first equal entry and does nothing if the line item is absent.
        lineItems.remove(aLineItem);
    }

    /**
     * Gets the total quantity of all line items
     * @return The quantity
     */
    public int getQuantity() {
        int totalQuantity = 0;
        Iterator aLineItemList = getLineItems();
        while (aLineItemList.hasNext()){
            // A null quantity throws NullPointerException. The int sum is not checked for
            // overflow.
            Integer aLineItemQuantity = ((POSLineItem)aLineItemList.next()).getQuantity();
            totalQuantity += aLineItemQuantity.intValue();
        }
        return totalQuantity;
    }

    /**
     * Resets the line item prices
     */
    public void resetItemPricesInLineItems(){
        Iterator aLineItemList = getLineItems();
        while (aLineItemList.hasNext()){
            POSLineItem aLineItem = (POSLineItem)aLineItemList.next();
            aLineItem.doSetItemRetailPrice(null);// null it out so we don't get old stuff
            aLineItem.doSetItemSellingPrice(null);
        }
    }

    /**
     * Tells if the item price was overriden
     * @return true if item price was overriden, false if not
     */
    public boolean isItemPriceOverride(){
        return getItemPriceOverride() != null;
    }

    /**
     *  Sets the pricing on this line items
     */
    public void assignPricing() {
       // Item's selling price is always used
       ArmCurrency aSellingPrice = getItem().getSellingPrice();
       // Every line item receives the same selling price object. itemPriceOverride is not
       // consulted here.
       Iterator aLineItemList = getLineItems();
       while (aLineItemList.hasNext()) {
          POSLineItem aLineItem = (POSLineItem) aLineItemList.next();
          aLineItem.doSetUnitPrice(aSellingPrice);
       }
    }
}
