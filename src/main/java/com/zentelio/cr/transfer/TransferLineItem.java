package com.zentelio.cr.transfer;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.item.Item;
import com.zentelio.cr.rules.BusinessRuleException;

/**
 * <p>Description: Abstract class. Represents an item being transferred</p>
 */
public abstract class TransferLineItem extends BusinessObject  {

    private static final long serialVersionUID = -3427845428855649922L;

  /**
   * transfer
   */
  private Transfer transfer;

  /**
   * item
   */
  private Item item;

  /**
   * quantity
   */
  private Integer quantity;

  /**
   * itemRetailPrice
   */
  private ArmCurrency itemRetailPrice;

  /**
   * constructor
   *
   * @param aTransfer Transfer
   * @param anItem Item
   */
  public TransferLineItem(Transfer aTransfer, Item anItem) {
    transfer = aTransfer;
    item = anItem;
    // The retail price is captured once at creation; later changes to the item's price do not
    // affect this line unless doSetItemRetailPrice is called.
    itemRetailPrice = anItem.getRetailPrice();
    // This runs inside the constructor while quantity is still null, so nothing reached from
    // doAddTransferLineItem may read the quantity.
    transfer.doAddTransferLineItem(this);

    // Starts at zero; doAddItem then sets it to one.
    quantity = new Integer(0);
  }

  /**
   * getTransfer
   *
   * @return Transfer
   */
  public Transfer getTransfer() {
    return transfer;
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
   * getQuantity
   *
   * @return Integer
   */
  public Integer getQuantity() {
    return quantity;
  }

  /**
   * getItemRetailPrice
   *
   * @return ArmCurrency
   */
  public ArmCurrency getItemRetailPrice() {
    return itemRetailPrice;
  }

  /**
   * Quantity
   *
   * @param aQuantity Integer
   * @throws BusinessRuleException
   */
  public void setQuantity(Integer aQuantity) throws BusinessRuleException {
    checkForNullParameter("setQuantity", aQuantity);
    if (!quantity.equals(aQuantity)) {
      executeRule("setQuantity", aQuantity);
      doSetQuantity(aQuantity);
    }
  }

  /**
   * Item
   *
   * @param anItem Item
   */
  public void doSetItem(Item anItem) {
    if (anItem == null) {
      return;
    }
    // Only an item with the same id can replace the current one; an item with another id is
    // ignored without error.
    if (!anItem.getId().equals(getItem().getId())) {
      return;
    }
    item = anItem;
  }

  /**
   * Quantity
   *
   * @param aQuantity Integer
   */
  public void doSetQuantity(Integer aQuantity) {
    if (aQuantity == null) {
      return;
    }
    quantity = aQuantity;
  }

  /**
   * ItemRetailPrice
   *
   * @param aPrice ArmCurrency
   */
  public void doSetItemRetailPrice(ArmCurrency aPrice) {
    if (aPrice == null) {
      return;
    }
    itemRetailPrice = aPrice;
  }

  /**
   * Delete
   *
   * @throws BusinessRuleException
   */
  public void delete() throws BusinessRuleException {
    executeRule("delete");
    doDelete();
  }

  /**
   * Delete
   */
  public void doDelete() {
    // Must come before the item is cleared, because the grouping lookup uses getItem. After this,
    // the getters for transfer, item and quantity return null.
    getTransfer().doRemoveTransferLineItem(this);
    transfer = null;
    item = null;
    quantity = null;
  }

  /**
   * getExtendedRetailAmount
   *
   * @return ArmCurrency
   */
  public ArmCurrency getExtendedRetailAmount() {
    // Extended amount is unit price × quantity; 12.50 × 3 gives 37.50.
    return getItemRetailPrice().multiply(getQuantity());
  }
}
