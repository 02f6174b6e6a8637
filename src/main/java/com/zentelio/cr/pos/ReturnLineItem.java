/*
 * Line item for returned goods, optionally linked to the sale line item it reverses. With a link,
 * prices come from the sale line item and each detail is connected to a detail of that sale.
 * Without one, it is a misc return and prices itself like any line item. Deleting or
 * re-initializing first drops the links, so no sale detail keeps pointing at stale return details.
 */
package com.zentelio.cr.pos;

import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.item.Item;
import com.zentelio.cr.rules.BusinessRuleException;

import java.util.Enumeration;

/**
 * <p>Title: StoreSolutions</p>
 * <p>Description: Base for the return line item</p>
 */
public abstract class ReturnLineItem extends POSLineItem {

  private static final long serialVersionUID = -3915756373323923218L;
  // Properties
  private SaleLineItem saleLineItem = null;
  private String reasonId = new String();
  private String comments = new String();

  // Constructors
  public ReturnLineItem(POSTransaction aTransaction, Item anItem) {
    // Takes the next sequence number from the composite transaction, so aTransaction must already
    // belong to one.
    this(aTransaction, anItem, aTransaction.getCompositeTransaction().getNextSequenceNumber());
  }

  public ReturnLineItem(POSTransaction aTransaction, Item anItem, int aSequenceNumber) {
    super(aTransaction, anItem, aSequenceNumber);
  }

  // Public
  // Simple properties
  public SaleLineItem getSaleLineItem() {
    return saleLineItem;
  }

  public String getReasonId() {
    return reasonId;
  }

  public String getComments() {
    return comments;
  }

  /**
   * A linked return uses the original sale's retail price; a misc return uses the item's own
   * price.
   */
  public ArmCurrency getItemRetailPrice() {
    if (this.isMiscReturn())
      return super.getItemRetailPrice();
    return getSaleLineItem().getItemRetailPrice();
  }

  public ArmCurrency getItemSellingPrice() {
    if (this.isMiscReturn())
      return super.getItemSellingPrice();
    return getSaleLineItem().getItemSellingPrice();
  }

  // State manipulation
  public void setReasonId(String aString) throws BusinessRuleException {
    checkForNullParameter("setReasonId", aString);

    // Input is trimmed, and the rule runs only on a change: with "R1" stored, passing "  R1 " runs
    // no rule and stores nothing.
    String aReasonId = aString.trim();

    if (!reasonId.equals(aReasonId)) {
      executeRule("setReasonId", aReasonId);
      doSetReasonId(aReasonId);
    }
  }

  public void setComments(String aString) throws BusinessRuleException {
    checkForNullParameter("setComments", aString);

    String theComments = aString.trim();

    if (!comments.equals(theComments)) {
      executeRule("setComments", theComments);
      doSetComments(theComments);
    }
  }

  // Sets properties in any order
  public void doSetReasonId(String aReasonId) {
    if (aReasonId == null) {
      return;
    }
    reasonId = aReasonId;
  }

  public void doSetComments(String theComments) {
    if (theComments == null) {
      return;
    }
    comments = theComments;
  }

  public void doSetSaleLineItem(SaleLineItem aSaleLineItem) {
    saleLineItem = aSaleLineItem;
  }

  // General business logic
  public boolean isMiscReturn() {
    return (getSaleLineItem() == null);
  }

  // Line item locking
  public void doDelete() {
    // The sale link is cleared before the base deletion, which makes this item a misc return from
    // then on.
    saleLineItem = null;

    super.doDelete();
  }

  public void doDeleteWithoutAuditTrail() {
    saleLineItem = null;

    super.doDeleteWithoutAuditTrail();
  }

  public void cleanupLineItemDetails() {
    Enumeration aLineItemDetailList = getLineItemDetails();

    while (aLineItemDetailList.hasMoreElements()) {
      POSLineItemDetail aLineItemDetail = (POSLineItemDetail) aLineItemDetailList.nextElement();
      aLineItemDetail.cleanup();
    }
  }

  public void initializeLineItemDetails(int quantity) {
    // Old details are cleaned up before the base class rebuilds them, so sale details keep no
    // references to discarded return details.
    cleanupLineItemDetails();

    super.initializeLineItemDetails(quantity);

    // If misc return, details are already initialized, else
    // connect to sale line item details
    if (!isMiscReturn()) {
      Enumeration aLineItemDetailList = getLineItemDetails();

      while (aLineItemDetailList.hasMoreElements()) {
        ReturnLineItemDetail aReturnLineItemDetail = (ReturnLineItemDetail) aLineItemDetailList.nextElement();
        // Each detail is connected to the sale detail returned by
        // getSaleLineItemDetailForReturn(); a null answer leaves that detail unlinked, and so a
        // misc return. Every detail must be a ReturnLineItemDetail, or the cast fails.
        aReturnLineItemDetail.connectSaleLineItemDetail(saleLineItem.getSaleLineItemDetailForReturn());
      }
    }
  }
}
