/*
 * Adds the sending side of a transfer: a send date defaulting to construction time, a completed
 * flag, and the incoming transfers that received against it. Discrepancy checks flatten both sides
 * into per-item TransferItem totals, buildOutItems from this transfer's groupings and buildInItems
 * merged across all linked incoming transfers, and findDifferences subtracts one side from the
 * other. Items short on arrival come from out minus in, and items that arrived without being sent
 * come from in minus out; hasDiscrepancies is true when either result is non-empty.
 */
package com.zentelio.cr.transfer;

import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.store.Store;

import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * <p>Description: Represents the Transfer Out transaction. </p>
 */
public abstract class TransferOut extends Transfer{

  private static final long serialVersionUID = 2793709385952377023L;

  /**
   * dateSent
   */
  private Date dateSent = new Date();

  /**
   * completionStatus
   */
  private boolean completionStatus = false;

  /**
   * transferIns
   */
  private Vector transferIns = new Vector();

  /**
   * constructor
   *
   * @param aStore Store
   */
  public TransferOut(Store aStore) {
    super(aStore);
  }

  /**
   * getDateSent
   *
   * @return Date
   */
  public Date getDateSent() {
    return dateSent;
  }

  /**
   * isCompleted
   *
   * @return boolean
   */
  public boolean isCompleted() {
    return completionStatus;
  }

  /**
   * isPending
   *
   * @return boolean
   */
  public boolean isPending() {
    return !completionStatus;
  }

  /**
   * getTransferIns
   *
   * @return Enumeration
   */
  public Enumeration getTransferIns() {
    return transferIns.elements();
  }

  /**
   * DateSent
   *
   * @param aDate Date
   * @throws BusinessRuleException
   */
  public void setDateSent(Date aDate) throws BusinessRuleException {
    checkForNullParameter("setDateSent", aDate);
    if (!dateSent.equals(aDate)) {
      executeRule("setDateSent", aDate);
      doSetDateSent(aDate);
    }
  }

  /**
   * setCompleted
   *
   * @throws BusinessRuleException
   */
  public void setCompleted() throws BusinessRuleException {
    // Guarded by the current flag, so the rule runs only on a real change from pending to
    // completed and a repeat call does nothing.
    if (!completionStatus) {
      executeRule("setCompleted");
      doSetCompletionStatus(true);
    }
  }

  /**
   * setNotCompleted
   *
   * @throws BusinessRuleException
   */
  public void setNotCompleted() throws BusinessRuleException {
    if (completionStatus) {
      executeRule("setNotCompleted");
      doSetCompletionStatus(false);
    }
  }

  /**
   * DateSent
   *
   * @param aDate Date
   */
  public void doSetDateSent(Date aDate) {
    if (aDate == null) {
      return;
    }
    dateSent = aDate;
  }

  /**
   * CompletionStatus
   *
   * @param aBoolean boolean
   */
  public void doSetCompletionStatus(boolean aBoolean) {
    completionStatus = aBoolean;
  }

  /**
   * aTransferIn TransferIn
   */
  public void doAddTransferIn(TransferIn aTransferIn) {
    // Appends without a duplicate check; TransferIn.setTransferOut calls it only when its link
    // actually changes.
    transferIns.addElement(aTransferIn);
  }

  /**
   * hasDiscrepancies
   *
   * @return boolean
   */
  public boolean hasDiscrepancies() {
    // Each comparison rebuilds both sides from the current groupings, and the second is skipped
    // once the first finds an item.
    if (getItemsNotReceived().length != 0) {
      return true;
    }
    if (getItemsNotSent().length != 0) {
      return true;
    }
    return false;
  }

  /**
   * getItemsNotReceived
   *
   * @return TransferItem[]
   */
  public TransferItem[] getItemsNotReceived() {
    // Both lists are built fresh on each call, which matters because findDifferences lowers the
    // quantities of its first list in place.
    return findDifferences(buildOutItems(), buildInItems());
  }

  /**
   * getItemsNotSent
   *
   * @return TransferItem[]
   */
  public TransferItem[] getItemsNotSent() {
    return findDifferences(buildInItems(), buildOutItems());
  }

  /**
   * getTransactionType
   *
   * @return String
   */
  public String getTransactionType() {
     return("XFRO");
  }

  /**
   * buildOutItems
   *
   * @return Vector
   */
  public Vector buildOutItems() {
    Vector outItems = new Vector();
    Enumeration aTransferLineItemGroupingList = getTransferLineItemGroupings();
    while (aTransferLineItemGroupingList.hasMoreElements()) {
      TransferLineItemGrouping aTransferLineItemGrouping = (TransferLineItemGrouping) aTransferLineItemGroupingList.nextElement();
      // One entry per grouping, carrying the grouping's summed line quantity.
      outItems.addElement(new TransferItem(aTransferLineItemGrouping.getItem(), aTransferLineItemGrouping.getQuantity().intValue()));
    }
    return outItems;
  }

  /**
   * buildInItems
   *
   * @return Vector
   */
  public Vector buildInItems() {
    Vector inItems = new Vector();
    Enumeration aTransferInsList = getTransferIns();
    while (aTransferInsList.hasMoreElements()) {
      TransferIn aTransferIn = (TransferIn) aTransferInsList.nextElement();
      Enumeration aTransferLineItemGroupingList = aTransferIn.getTransferLineItemGroupings();
      while (aTransferLineItemGroupingList.hasMoreElements()) {
        TransferLineItemGrouping aTransferLineItemGrouping = (TransferLineItemGrouping) aTransferLineItemGroupingList.nextElement();
        TransferItem existingItem = null;
        Enumeration anInItemsList = inItems.elements();
        while (anInItemsList.hasMoreElements()) {
          TransferItem anInItem = (TransferItem) anInItemsList.nextElement();
          // Several incoming transfers may each hold a grouping for the same item, so matches by
          // Item.equals are merged; 2 received in one and 3 in another become a single entry of 5.
          if (anInItem.getItem().equals(aTransferLineItemGrouping.getItem())) {
            existingItem = anInItem;
            break;
          }
        }
        if (existingItem == null) {
          inItems.addElement(new TransferItem(aTransferLineItemGrouping.getItem(), aTransferLineItemGrouping.getQuantity().intValue()));
        }
        else {
          existingItem.increaseQuantity(aTransferLineItemGrouping.getQuantity().intValue());
        }
      }
    }
    return inItems;
  }

  /**
   * findDifferences
   *
   * @param baseItems Vector
   * @param items Vector
   * @return TransferItem[]
   */
  public TransferItem[] findDifferences(Vector baseItems, Vector items) {
    Enumeration aBaseItemsList = baseItems.elements();
    while (aBaseItemsList.hasMoreElements()) {
      TransferItem aBaseItem = (TransferItem) aBaseItemsList.nextElement();
      TransferItem existingItem = null;
      Enumeration anItemsList = items.elements();
      while (anItemsList.hasMoreElements()) {
        TransferItem anItem = (TransferItem) anItemsList.nextElement();
        if (anItem.getItem().equals(aBaseItem.getItem())) {
          existingItem = anItem;
          break;
        }
      }
      if (existingItem != null) {
        // Subtracts in place from the base entry; with 5 sent and 3 received the sent entry
        // becomes 2, and a base item with no match keeps its full quantity.
        aBaseItem.decreaseQuantity(existingItem.getQuantity());
      }
    }
    Vector resultVector = new Vector();
    aBaseItemsList = baseItems.elements();
    while (aBaseItemsList.hasMoreElements()) {
      TransferItem aBaseItem = (TransferItem) aBaseItemsList.nextElement();
      // Only positive remainders are reported, so a surplus on the other side drops out here and
      // appears only in the reverse call; with 3 sent and 5 received, out minus in gives -2 and is
      // omitted, while in minus out gives 2.
      if (aBaseItem.getQuantity() > 0) {
        resultVector.addElement(aBaseItem);
      }
    }
    return (TransferItem[]) resultVector.toArray(new TransferItem[0]);
  }
}
