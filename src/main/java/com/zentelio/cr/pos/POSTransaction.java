package com.zentelio.cr.pos;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.currency.CurrencyException;
import com.zentelio.cr.currency.CurrencyType;
import com.zentelio.cr.item.Item;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * A POS transaction database/business object.
 */
public abstract class POSTransaction extends BusinessObject
{

    private static final long serialVersionUID = -3744071900067404564L;
  /**
   * The owning composite transaction. Totals, base currency, price-engine notices and update() all
   * go through it, so it must not be null.
   */
  private CompositePOSTransaction compositeTransaction;
  /**
   * Holds one grouping per item id. Every line item for the same item shares that grouping.
   * Iteration order follows HashMap, not the order the items were added.
   */
  private HashMap lineItemGroupings;
  /**
   * Active line items, kept in the order they were added.
   */
  private Vector lineItems;
  /**
   * Removed line items kept as an audit trail. Nothing in this class takes entries out of it.
   */
  private Vector deletedLineItems;

  /**
   * Constructs a transaction belonging to a composite transaction.
   */
  public POSTransaction(CompositePOSTransaction aCompositeTransaction)
  {
    super();
    compositeTransaction = aCompositeTransaction;
    lineItemGroupings = new HashMap();
    lineItems = new Vector();
    deletedLineItems = new Vector();
  }

  /**
   * Returns the composite transaction.
   */
  public CompositePOSTransaction getCompositeTransaction()
  {
    return compositeTransaction;
  }

  /**
   * Returns an Iterator containing the POSLineItemGroupings.
   */
  public Iterator getLineItemGroupings()
  {
    return lineItemGroupings.values().iterator();
  }

  /**
   * Returns an Enumeration containing the POSLineItems.
   */
  public Enumeration getLineItems()
  {
    return lineItems.elements();
  }

  /**
   * Returns an Enumeration containing the deleted POSLineItems.
   */
  public Enumeration getDeletedLineItems()
  {
    return deletedLineItems.elements();
  }

  /**
   * Returns POSLineItemGroupings as an array.
   */
  public POSLineItemGrouping[] getLineItemGroupingsArray()
  {
    return
        (POSLineItemGrouping[])lineItemGroupings.values().toArray(
            new POSLineItemGrouping[0]);
  }

  /**
   * Returns POSLineItems as an array.
   */
  public POSLineItem[] getLineItemsArray()
  {
    return (POSLineItem[])lineItems.toArray(new POSLineItem[0]);
  }

  /**
   * Returns deleted POSLineItems as an array.
   */
  public POSLineItem[] getDeletedLineItemsArray()
  {
    return (POSLineItem[])deletedLineItems.toArray(new POSLineItem[0]);
  }

  /**
   * Returns one Item per grouping, so repeated lines for one item appear once. For example, three
   * lines for item A and one for item B give two entries. The order follows the grouping map.
   */
  public Vector getItems()
  {
    Vector items = new Vector(lineItemGroupings.size());
    Iterator aLineItemGroupingList = getLineItemGroupings();
    while (aLineItemGroupingList.hasNext())
    {
      items.addElement(((POSLineItemGrouping)aLineItemGroupingList.next()).getItem());
    }
    return items;
  }

  /**
   * Gets the base currency type for this transaction.
   */
  public CurrencyType getBaseCurrencyType()
  {
    return getCompositeTransaction().getBaseCurrencyType();
  }

  /**
   * Adds an item.
   */
  public POSLineItem doAddItem(Item anItem)
  {
    POSLineItem aLineItem = newLineItem(anItem);
    // The quantity comes from the item's default and is set on a new line item. update() then
    // runs, so the composite transaction sees the change.
    aLineItem.doSetQuantityAndInitializeDetails(anItem.getDefaultQuantity());
    update();
    return aLineItem;
  }

  /**
   * Adds a specific item.
   */
  public POSLineItem doAddSpecificItem(SpecificItem aSpecificItem)
  {
    POSLineItem aLineItem = newLineItem(aSpecificItem.getItem());
    // Quantity for a specific item is always 1.
    aLineItem.doSetQuantityAndInitializeDetails(new Integer(1));
    // The quantity and details are set first, so the specific item's information is applied to a
    // line item that already has its details.
    aSpecificItem.transferInformationTo(aLineItem);
    update();
    return aLineItem;
  }

  /**
   * Adds a misc item.
   */
  public POSLineItem doAddMiscItem(MiscItem aMiscItem)
  {
    POSLineItem aLineItem = newLineItem(aMiscItem.getItem());
    aLineItem.doSetQuantityAndInitializeDetails(aMiscItem.determineDefaultQuantity());
    // The misc item decides its own starting quantity before its information is copied onto the
    // line item.
    aMiscItem.transferInformationTo(aLineItem);
    update();
    return aLineItem;
  }

  /**
   * Adds a line item.
   */
  public void doAddLineItem(POSLineItem aLineItem)
  {
    // Add line item.
    lineItems.addElement(aLineItem);
    // Add to groupings list.
    addToGroupings(aLineItem);
  }

  /**
   * Adds a line item grouping.
   */
  public void doAddLineItemGrouping(POSLineItemGrouping aLineItemGrouping)
  {
    // Keyed by item id. A grouping for an id that is already present replaces the earlier one.
    lineItemGroupings.put(aLineItemGrouping.getItem().getId(), aLineItemGrouping);
  }

  /**
   * Adds a deleted line item.
   */
  public void doAddDeletedLineItem(POSLineItem aLineItem)
  {
    deletedLineItems.addElement(aLineItem);
  }

  /**
   * Removes a line item.
   */
  public void doRemoveLineItem(POSLineItem aLineItem)
  {
    // Remove from groupings list.
    removeFromGroupings(aLineItem);
    // Remove from list.
    lineItems.removeElement(aLineItem);
    // The removed line item is kept for the audit trail before the composite transaction is
    // updated.
    doAddDeletedLineItem(aLineItem);
    update();
  }

  /**
   * Removes a line item without keeping an audit trail.
   */
  public void doRemoveLineItemWithoutAuditTrail(POSLineItem aLineItem)
  {
    // Remove from groupings list.
    removeFromGroupings(aLineItem);
    // Remove from list.
    lineItems.removeElement(aLineItem);
    update();
  }

  /**
   * Removes a grouped line item.
   */
  public void doRemoveLineItemGrouping(POSLineItemGrouping aLineItemGrouping)
  {
    // Removes whatever grouping is stored under this item's id, even if it is a different instance
    // from the argument.
    lineItemGroupings.remove(aLineItemGrouping.getItem().getId());
  }

  /**
   * Gets a grouped line item for a particular item.
   */
  public POSLineItemGrouping getLineItemGroupingForItem(Item anItem)
  {
    return getLineItemGroupingForItemId(anItem.getId());
  }

  /**
   * Gets a grouped line item for a particular item id.
   */
  public POSLineItemGrouping getLineItemGroupingForItemId(String anItemId)
  {
    return (POSLineItemGrouping)lineItemGroupings.get(anItemId);
  }

  /**
   * Returns the retail amount for this transaction.
   */
  public ArmCurrency getRetailAmount()
  {

    // An empty transaction yields zero in the base currency. If a CurrencyException occurs, the
    // exception is logged and null is returned, so callers must handle null. For example, lines of
    // 10.00 and 5.50 give 15.50. The other total methods below follow the same pattern.
    try
    {
      // Start at zero.
      ArmCurrency total = new ArmCurrency(getBaseCurrencyType(), 0.0);
      // Loop through each line item and add the extended retail amount.
      for (Enumeration aLineItemList = getLineItems(); aLineItemList.hasMoreElements(); )
      {

        ArmCurrency aLineItemExtendedRetailAmount = ((POSLineItem)aLineItemList.nextElement()).getExtendedRetailAmount();
        total = total.add(aLineItemExtendedRetailAmount);
      }
      return total;
    }
    catch (CurrencyException anException)
    {
      logCurrencyException("getRetailAmount", anException);
      return null;
    }
  }

  /**
   * Returns the net amount for this transaction.
   */
  public ArmCurrency getNetAmount()
  {
    try
    {
      // Start at zero.
      ArmCurrency total = new ArmCurrency(getBaseCurrencyType(), 0.0);
      // Loop through each line item and add the extended net amount.
      for (Enumeration aLineItemList = getLineItems(); aLineItemList.hasMoreElements(); )
      {
        ArmCurrency aLineItemExtendedNetAmount = ((POSLineItem)aLineItemList.nextElement()).getExtendedNetAmount();
        total = total.add(aLineItemExtendedNetAmount);
      }
      return total;
    }
    catch (CurrencyException anException)
    {
      logCurrencyException("getNetAmount", anException);
      return null;
    }
  }
  public ArmCurrency getReductionAmount()
     {
          try
          {
              // Start at zero.
              ArmCurrency total = new ArmCurrency(getBaseCurrencyType(), 0.0);
              // Loop through each line item and add the extended reduction amount.
              for (Enumeration aLineItemList = getLineItems(); aLineItemList.hasMoreElements();)
              {
                  ArmCurrency aLineItemExtendedReductionAmount = ((POSLineItem) aLineItemList.nextElement()).getExtendedReductionAmount();
                  total = total.add(aLineItemExtendedReductionAmount);
              }
              return total;
          }
          catch (CurrencyException anException)
          {
              logCurrencyException("getReductionAmount", anException);
              return null;
          }
     }
  
  
  
  /**
   * Returns the tax amount for this transaction.
   */
  public ArmCurrency getTaxAmount()
  {
    try
    {
      // Start at zero.
      ArmCurrency total = new ArmCurrency(getBaseCurrencyType(), 0.0);
      // Loop through each line item and add the extended tax amount.
      for (Enumeration aLineItemList = getLineItems(); aLineItemList.hasMoreElements(); )
      {
        ArmCurrency aLineItemExtendedTaxAmount = ((POSLineItem)aLineItemList.nextElement()).getExtendedTaxAmount();
        total = total.add(aLineItemExtendedTaxAmount);
      }
      return total;
    }
    catch (CurrencyException anException)
    {
      logCurrencyException("getTaxAmount", anException);
      return null;
    }
  }

  /**
   * Returns the regional tax amount for this transaction.
   */
  public ArmCurrency getRegionalTaxAmount()
  {
    try
    {
      ArmCurrency total = new ArmCurrency(getBaseCurrencyType(), 0.0);
      for (Enumeration aLineItemList = getLineItems(); aLineItemList.hasMoreElements(); )
      {
        ArmCurrency aLineItemExtendedRegionalTaxAmount = ((POSLineItem)aLineItemList.nextElement()).getExtendedRegionalTaxAmount();
        total = total.add(aLineItemExtendedRegionalTaxAmount);
      }
      return total;
    }
    catch (CurrencyException anException)
    {
      logCurrencyException("getRegionalTaxAmount", anException);
      return null;
    }
  }

  /**
   * Returns the total amount due for this transaction.
   */
  public ArmCurrency getTotalAmountDue()
  {
    try
    {
      // Start at zero.
      ArmCurrency total = new ArmCurrency(getBaseCurrencyType(), 0.0);
      // Loop through each line item and add the total amount due.
      for (Enumeration aLineItemList = getLineItems(); aLineItemList.hasMoreElements(); )
      {
        ArmCurrency aLineItemTotalAmountDue = ((POSLineItem)aLineItemList.nextElement()).getTotalAmountDue();
        total = total.add(aLineItemTotalAmountDue);
      }
      return total;
    }
    catch (CurrencyException anException)
    {
      logCurrencyException("getTotalAmountDue", anException);
      return null;
    }
  }

  /**
   * Returns the Vat amount for this transaction.
   */
  public ArmCurrency getVatAmount()
  {
    try
    {
      // Start at zero.
      ArmCurrency total = new ArmCurrency(getBaseCurrencyType(), 0.0);
      // Loop through each line item and add the extended vat amount.
      for (Enumeration aLineItemList = getLineItems(); aLineItemList.hasMoreElements(); )
      {
        ArmCurrency aLineItemExtendedVatAmount = ((POSLineItem)aLineItemList.nextElement()).getExtendedVatAmount();
        total = total.add(aLineItemExtendedVatAmount);
      }
      return total;
    }
    catch (CurrencyException anException)
    {
      logCurrencyException("getVatAmount", anException);
      return null;
    }
  }

  /**
   * Returns the total quantity of items for this transaction.
   */
  public int getTotalQuantityOfItems()
  {
    // Sums the quantities of active line items only, so deleted ones are left out. A line item
    // with a null quantity throws.
    int total = 0;
    // Loop through each line item and add the quantity.
    for (Enumeration aLineItemList = getLineItems(); aLineItemList.hasMoreElements(); total += ((POSLineItem)aLineItemList.nextElement()).getQuantity().intValue());
    return total;
  }

  /**
   * Creates a new line item.
   */
  public POSLineItem newLineItem(Item anItem)
  {
    // Create the item.
    POSLineItem aLineItem = createLineItem(anItem);
    return aLineItem;
  }

  /**
   * Returns a new line item for the appropriate type of transaction.
   */
  public abstract POSLineItem createLineItem(Item anItem);

  /**
   * Creates a new line item grouping.
   */
  public void newLineItemGrouping(POSLineItem aLineItem)
  {
    // Create the grouping.
    POSLineItemGrouping aLineItemGrouping = createLineItemGrouping(aLineItem);
    // Add to lists.
    doAddLineItemGrouping(aLineItemGrouping);
  }

  /**
   * Returns a new line item grouping for the appropriate type of transaction.
   */
  public abstract POSLineItemGrouping createLineItemGrouping(POSLineItem aLineItem);

  /**
   * Adds to line item groupings list.
   */
  public void addToGroupings(POSLineItem aLineItem)
  {
    // Only the first line item for an item creates a grouping and tells the price engine
    // "addeditem". Later line items for the same item join the existing grouping, and no notice is
    // sent.
    POSLineItemGrouping aLineItemGrouping = getLineItemGroupingForItem(aLineItem.getItem());
    if (aLineItemGrouping == null)
    {
      newLineItemGrouping(aLineItem);
      getCompositeTransaction().updatePriceEngine("addeditem", aLineItem.getItem());
    }
    else
    {
      aLineItemGrouping.doAddLineItem(aLineItem);
    }
  }

  /**
   * Removes from line item groupings list.
   */
  public void removeFromGroupings(POSLineItem aLineItem)
  {
    // The line item's item must already have a grouping, or the next call throws a
    // NullPointerException. The grouping is dropped, and "removeditem" sent, only when its
    // quantity reaches 0. For example, removing a line of 1 from a grouping holding 2 and 1 keeps
    // the grouping at 2.
    POSLineItemGrouping aLineItemGrouping = getLineItemGroupingForItem(aLineItem.getItem());
    aLineItemGrouping.doRemoveLineItem(aLineItem);
    if (aLineItemGrouping.getQuantity() == 0)
    {
      doRemoveLineItemGrouping(aLineItemGrouping);
      getCompositeTransaction().updatePriceEngine("removeditem", aLineItem.getItem());
    }
  }

  /**
   * Every change is forwarded to the composite transaction.
   */
  public void update()
  {
    compositeTransaction.update();
  }

}
