/*
 * Presents a POS line item as display strings: each getter reads one value from the wrapped item
 * and formats it, and for a ReturnLineItem the quantity and most money amounts are shown with the
 * sign flipped.
 */
package com.zentelio.cr.pos;

import com.zentelio.cr.item.Item;

public class ViewLineItemAppModel {
	/**
	 * This is null when the object is built with the no-argument constructor; then every getter
	 * except getType and getRegionalTaxAmount throws a NullPointerException.
	 */
	POSLineItem posLineItem;

	public ViewLineItemAppModel() {	}

	/**
	 * The constructor.
	 * @param lineItem the line item to present
	 */
	public ViewLineItemAppModel(com.zentelio.cr.pos.POSLineItem lineItem) {
		super();
		this.posLineItem = lineItem;
	}

	public Item getItem() {
		return posLineItem.getItem();
	}
	public String getItemDescription() {
		if (posLineItem.getMiscItemComment() != null && posLineItem.getMiscItemComment().length() > 0) {
			// The misc comment is added on its own line only when it is non-empty, e.g.
			// description "Shirt" and comment "gift wrap" give "Shirt\ngift wrap".
			return posLineItem.getItemDescription() + "\n" + posLineItem.getMiscItemComment();
		} else {
			return posLineItem.getItemDescription();
		}
	}
	public String getQuantity() {
		// Show quantity as a negative number if return.
		if (posLineItem instanceof com.zentelio.cr.pos.ReturnLineItem) {
			// A return quantity of 2 is shown as "-2".
			return new Integer(posLineItem.getQuantity().intValue() * -1).toString();
		} else {
			return posLineItem.getQuantity().toString();
		}
	}
	public String getItemRetailPrice() {
		return posLineItem.getItemRetailPrice().formattedStringValue();
	}
	/**
	 * Unlike the due, net and tax amounts, this value is not negated for return items.
	 */
	public String getExtendedReductionAmount() {
		return posLineItem.getExtendedReductionAmount().formattedStringValue();
	}
	public String getTotalAmountDue() {
		if (posLineItem instanceof com.zentelio.cr.pos.ReturnLineItem) {
			// A return due of 10.00 is formatted from -10.00.
			return posLineItem.getTotalAmountDue().multiply(-1.00).formattedStringValue();
		} else {
			return posLineItem.getTotalAmountDue().formattedStringValue();
		}
	}

	public String getExtendedNetAmount() {
		if (posLineItem instanceof com.zentelio.cr.pos.ReturnLineItem) {
			return posLineItem.getExtendedNetAmount().multiply(-1.00).formattedStringValue();
		} else {
			return posLineItem.getExtendedNetAmount().formattedStringValue();
		}
	}

	public String getType() {
		// Always returns an empty string.
		return "";
	}
	public String getRegionalTaxAmount() {
		if (posLineItem == null) return "";
		if (posLineItem instanceof com.zentelio.cr.pos.ReturnLineItem) {
				return posLineItem.getRegionalTaxAmount().multiply(-1.00).formattedStringValue();
		} else {
				return posLineItem.getRegionalTaxAmount().formattedStringValue();
		}
	}
	public String getTaxAmount() {
		if (posLineItem instanceof com.zentelio.cr.pos.ReturnLineItem) {
			return posLineItem.getTaxAmount().multiply(-1.00).formattedStringValue();
		} else {
			return posLineItem.getTaxAmount().formattedStringValue();
		}
	}
}
