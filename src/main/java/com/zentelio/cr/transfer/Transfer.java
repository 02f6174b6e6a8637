/*
 * Models a stock transfer between two stores as a transaction holding a flat list of line items
 * plus a parallel list of groupings that bundle those line items by item. Public setters reject
 * null, skip unchanged values and run the business rule named after the setter before calling the
 * matching do-method, which stores the value with no rule check. Adding an item goes through the
 * abstract createTransferLineItem, and the new line item registers itself through
 * doAddTransferLineItem, which keeps both lists in step. Retail value and quantity totals are
 * recomputed from the line items on each call.
 */
package com.zentelio.cr.transfer;

import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.currency.CurrencyException;
import com.zentelio.cr.item.Item;
import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.store.Store;
import com.zentelio.cr.transaction.CommonTransaction;

import java.util.Enumeration;
import java.util.Vector;

/**
 * <p>Description: Abstract class</p>
 */
public abstract class Transfer extends CommonTransaction {

  private static final long serialVersionUID = -4246639415113245685L;

  /**
   * fromStore
   */
  private Store fromStore = null;

  /**
   * toStore
   */
  private Store toStore = null;

  /**
   * comments
   */
  private String comments = new String();

  /**
   * transferLineItems
   */
  private Vector transferLineItems = new Vector();

  /**
   * transferLineItemGroupings
   */
  private Vector transferLineItemGroupings = new Vector();

  /**
   * constructor
   *
   * @param aStore Store
   */
  public Transfer(Store aStore) {
    super(aStore);
  }

  /**
   * getFromStore
   *
   * @return Store
   */
  public Store getFromStore() {
    return fromStore;
  }

  /**
   * getToStore
   *
   * @return Store
   */
  public Store getToStore() {
    return toStore;
  }

  /**
   * getComments
   *
   * @return String
   */
  public String getComments() {
    return comments;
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
   * getTransferLineItemGroupings
   *
   * @return Enumeration
   */
  public Enumeration getTransferLineItemGroupings() {
    return transferLineItemGroupings.elements();
  }

  /**
   * getTransferLineItemsArray
   *
   * @return TransferLineItem[]
   */
  public TransferLineItem[] getTransferLineItemsArray(){

      // Copies the current line items into a new array typed as TransferLineItem, so later changes
      // to the transfer do not alter it; an empty transfer yields a zero-length array.
      return(TransferLineItem[])  transferLineItems.toArray(new TransferLineItem[0]);
  }

  /**
   * setFromStore
   *
   * @param aStore Store
   * @throws BusinessRuleException
   */
  public void setFromStore(Store aStore) throws BusinessRuleException {
    checkForNullParameter("setFromStore", aStore);
    // A null fromStore means no sending store is set yet, so the first call always runs the rule,
    // while a store equal to the current one is ignored without running it.
    if (fromStore == null
        || !fromStore.equals(aStore)) {
      // The rule runs before the field changes, so if it throws BusinessRuleException the previous
      // store stays in place.
      executeRule("setFromStore", aStore);
      doSetFromStore(aStore);
    }
  }

  /**
   * setToStore
   *
   * @param aStore Store
   * @throws BusinessRuleException
   */
  public void setToStore(Store aStore) throws BusinessRuleException {
    checkForNullParameter("setToStore", aStore);
    if (toStore == null
        || !toStore.equals(aStore)) {
      executeRule("setToStore", aStore);
      doSetToStore(aStore);
    }
  }

  /**
   * Comments
   *
   * @param aString String
   * @throws BusinessRuleException
   */
  public void setComments(String aString) throws
      BusinessRuleException {
    checkForNullParameter("setComments", aString);
    // Trimming first means input that differs only in surrounding spaces, such as " note " against
    // a stored "note", counts as unchanged and skips the rule.
    String theComments = aString.trim();
    if (!comments.equals(theComments)) {
      executeRule("setComments", theComments);
      doSetComments(theComments);
    }
  }

  /**
   * anItem Item
   *
   * @return TransferLineItem
   * @throws BusinessRuleException
   */
  public TransferLineItem addItem(Item anItem) throws BusinessRuleException {
    checkForNullParameter("addItem", anItem);
    // The rule sees the raw Item before any line item exists; if it throws, nothing is added to
    // the transfer.
    executeRule("addItem", anItem);
    return doAddItem(anItem);
  }

  /**
   * doSetFromStore
   *
   * @param aStore Store
   */
  public void doSetFromStore(Store aStore) {
    fromStore = aStore;
  }

  /**
   * doSetToStore
   *
   * @param aStore Store
   */
  public void doSetToStore(Store aStore) {
    toStore = aStore;
  }

  /**
   * TheComments
   *
   * @param theComments String
   */
  public void doSetComments(String theComments) {
    if (theComments == null) {
      return;
    }
    comments = theComments;
  }

  /**
   * anItem Item
   *
   * @return TransferLineItem
   */
  public TransferLineItem doAddItem(Item anItem) {
    // Each added item gets its own new line item with a quantity of one.
    TransferLineItem aTransferLineItem = newTransferLineItem(anItem);
    // The TransferLineItem constructor starts the quantity at zero and already files the line item
    // in this transfer and its grouping, so the quantity becomes one only after listing; the
    // grouping sums quantities on demand and so counts it.
    aTransferLineItem.doSetQuantity(new Integer(1));
    return aTransferLineItem;
  }

  /**
   * aTransferLineItem TransferLineItem
   */
  public void doAddTransferLineItem(TransferLineItem aTransferLineItem) {
    // Reached from the TransferLineItem constructor; the line item joins the flat list first and
    // is then filed under the grouping for its Item, and a new grouping is created when none
    // matches.
    transferLineItems.addElement(aTransferLineItem);
    addToGroupings(aTransferLineItem);
  }

  /**
   * aTransferLineItemGrouping TransferLineItemGrouping
   */
  public void doAddTransferLineItemGrouping(TransferLineItemGrouping aTransferLineItemGrouping) {
    transferLineItemGroupings.addElement(aTransferLineItemGrouping);
  }

  /**
   * aTransferLineItem TransferLineItem
   */
  public void doRemoveTransferLineItem(TransferLineItem aTransferLineItem) {
    // The grouping is found through the line item's Item, so this must run while the line item
    // still holds its item; TransferLineItem.doDelete calls it before clearing that field.
    removeFromGroupings(aTransferLineItem);
    transferLineItems.removeElement(aTransferLineItem);
  }

  /**
   * aTransferLineItemGrouping TransferLineItemGrouping
   */
  public void doRemoveTransferLineItemGrouping(TransferLineItemGrouping aTransferLineItemGrouping) {
    transferLineItemGroupings.removeElement(aTransferLineItemGrouping);
  }

  /**
   * anItem Item
   * @return TransferLineItem
   */
  public TransferLineItem newTransferLineItem(Item anItem) {
    TransferLineItem aTransferLineItem = createTransferLineItem(anItem);
    return aTransferLineItem;
  }

  /**
   * anItem Item
   * @return TransferLineItem
   */
  public abstract TransferLineItem createTransferLineItem(Item anItem);

  /**
   * aTransferLineItem TransferLineItem
   */
  public void newTransferLineItemGrouping(TransferLineItem aTransferLineItem) {
    TransferLineItemGrouping aTransferLineItemGrouping = createTransferLineItemGrouping(aTransferLineItem);
    doAddTransferLineItemGrouping(aTransferLineItemGrouping);
  }

  /**
   * aTransferLineItem TransferLineItem
   * @return TransferLineItemGrouping
   */
  public TransferLineItemGrouping createTransferLineItemGrouping(TransferLineItem aTransferLineItem) {
    return new TransferLineItemGrouping(aTransferLineItem);
  }

  /**
   * Submits this transfer to the current transfer services.
   *
   * @return boolean
   * @throws Exception
   */
  public boolean post() throws Exception {
     // TransferServices.setCurrent must have been called beforehand; the boolean and any exception
     // come straight from that service's submit.
     return TransferServices.getCurrent().submit(this);
  }

  /**
   * getRetailAmount
   *
   * @return ArmCurrency
   */
  public ArmCurrency getRetailAmount() {
    try {
      // The sum starts at zero in the transaction's base currency, so an empty transfer returns a
      // zero amount rather than null.
      ArmCurrency total = new ArmCurrency(getBaseCurrencyType(), 0D);
      Enumeration aLineItemList = getTransferLineItems();
      while (aLineItemList.hasMoreElements()) {
        TransferLineItem aLineItem = (TransferLineItem) aLineItemList.nextElement();
        ArmCurrency aLineItemExtendedRetailAmount = aLineItem.getExtendedRetailAmount();
        // Each line adds its price times its quantity; lines priced 5.00 with quantities 1 and 2
        // give 5.00 + 10.00 = 15.00.
        total = total.add(aLineItemExtendedRetailAmount);
      }
      return total;
    }
    catch (CurrencyException anException) {
      // Any CurrencyException from building or adding amounts is logged under this method's name
      // and turned into a null result, so callers must handle null.
      logCurrencyException("getRetailAmount", anException);
      return null;
    }
  }

  /**
   * getTotalQuantityOfItems
   *
   * @return Integer
   */
  public Integer getTotalQuantityOfItems() {
    Enumeration aLineItemList = getTransferLineItems();
    int sum = 0;
    while (aLineItemList.hasMoreElements()) {
      TransferLineItem aLineItem = (TransferLineItem) aLineItemList.nextElement();
      sum += aLineItem.getQuantity().intValue();
    }
    return new Integer(sum);
  }

  /**
   * addToGroupings
   *
   * @param aTransferLineItem TransferLineItem
   */
  public void addToGroupings(TransferLineItem aTransferLineItem) {
    TransferLineItemGrouping aTransferLineItemGrouping = getTransferLineItemGroupingForItem(aTransferLineItem.getItem());
    if (aTransferLineItemGrouping == null) {
      newTransferLineItemGrouping(aTransferLineItem);
    }
    else {
      aTransferLineItemGrouping.doAddTransferLineItem(aTransferLineItem);
    }
  }

  /**
   * removeFromGroupings
   *
   * @param aTransferLineItem TransferLineItem
   */
  public void removeFromGroupings(TransferLineItem aTransferLineItem) {
    TransferLineItemGrouping aTransferLineItemGrouping = getTransferLineItemGroupingForItem(aTransferLineItem.getItem());
    aTransferLineItemGrouping.doRemoveTransferLineItem(aTransferLineItem);
    // A grouping is dropped when the summed quantity of its remaining line items is zero, which
    // includes the case where lines remain but all hold quantity zero.
    if (aTransferLineItemGrouping.getQuantity().intValue() == 0) {
      doRemoveTransferLineItemGrouping(aTransferLineItemGrouping);
    }
  }

  /**
   * getTransferLineItemGroupingForItem
   *
   * @param anItem Item
   * @return TransferLineItemGrouping
   */
  public TransferLineItemGrouping getTransferLineItemGroupingForItem(Item anItem) {
    Enumeration aTransferLineItemGroupingList = getTransferLineItemGroupings();
    while (aTransferLineItemGroupingList.hasMoreElements()) {
      TransferLineItemGrouping aTransferLineItemGrouping = (TransferLineItemGrouping) aTransferLineItemGroupingList.nextElement();
      if (aTransferLineItemGrouping.getItem().equals(anItem)) {
        return aTransferLineItemGrouping;
      }
    }
    // Null means no grouping holds an equal Item, which addToGroupings treats as the cue to create
    // one.
    return null;
  }
}
