/*
 * Accumulates the total amount and quantity recorded for one item, keeping the item's id and
 * description taken at construction.
 */
package com.zentelio.cr.txnposter;

import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.item.Item;

import java.io.Serializable;

public class ItemEntry implements Serializable {

	private String itemID;
	private String itemDescription;
	private ArmCurrency totalItemAmt = new ArmCurrency(0.0);
	private int totalItemQty = 0;


	public ItemEntry(Item txnItem) {
		super();

		// Only the id and description are kept, not the Item itself, so later changes to the Item
		// are not seen here.
		itemID = txnItem.getId();		
		itemDescription = txnItem.getDescription();
	}


	public void addItemAmount(ArmCurrency amt) {
		try {
			totalItemAmt = totalItemAmt.add(amt);
		} catch (Exception ex) {
			System.out.println("Exception addItemAmount()->" + ex);
		}
	}


	public void addItemQty(int qty) {
		try {
			// Negative quantities lower the total, and a sum past Integer.MAX_VALUE wraps to a
			// negative value without an exception.
			totalItemQty += qty;
		} catch (Exception ex) {
			System.out.println("Exception addItemQty()->" + ex);
		}
	}


	/**
	 * Method getTotalItemAmount
	 *
	 * @return   The totalItemAmount value
	 */
	public ArmCurrency getTotalItemAmount() {
		return totalItemAmt;
	}


	/**
	 * Method getItemQty
	 *
	 * @return   The itemQty value
	 */
	public int getItemQty() {
		return totalItemQty;
	}


	/**
	 * Method getItemID
	 *
	 * @return   The itemID value
	 */
	public String getItemID() {
		return itemID;
	}

	/**
	 * Method getItemDescription
	 *
	 * @return   The itemDescription value
	 */
	public String getItemDescription() {
		return itemDescription;
	}


}
