package com.zentelio.cr.transfer;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.item.Item;

/**
 * <p>Description: Helper class that contains an <a>Item</a> and its quantity</p>
 */
public class TransferItem extends BusinessObject {
     private static final long serialVersionUID = 6705151099516545973L;

  /**
   * item
   */
  private Item item = null;

  /**
   * quantity
   */
  private int quantity = 0;

  /**
   * constructor
   *
   * @param anItem Item
   * @param aQuantity int
   */
  public TransferItem(Item anItem, int aQuantity) {
    // Neither value is checked; the item may be null and the quantity may be any int, including
    // negative.
    item = anItem;
    quantity = aQuantity;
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
   * @return int
   */
  public int getQuantity() {
    return quantity;
  }

  /**
   * Quantity
   *
   * @param aQuantity int
   */
  public void doSetQuantity(int aQuantity) {
    quantity = aQuantity;
  }

  /**
   * increaseQuantity
   *
   * @param increase int
   */
  public void increaseQuantity(int increase) {
    quantity = quantity + increase;
  }

  /**
   * decreaseQuantity
   *
   * @param decrease int
   */
  public void decreaseQuantity(int decrease) {
    // The quantity may drop below zero; findDifferences depends on this. For example, 2 sent minus
    // 5 received leaves -3, which is then left out.
    quantity = quantity - decrease;
  }

}
