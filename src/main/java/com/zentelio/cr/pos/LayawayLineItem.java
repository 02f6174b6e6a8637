package com.zentelio.cr.pos;

import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.currency.CurrencyException;
import com.zentelio.cr.discount.Discount;
import com.zentelio.cr.item.Item;

import java.util.Enumeration;

/**
 *
 * <p>Title: LayawayLineItem</p>
 * <p>Description: This business object is used for interface consistency between layaways
 *					and normal sales. This line item represents the item being layaway'ed.
 *					During commit, this object will transform itself into a SaleLineItem.</p>
 */
 public abstract class LayawayLineItem extends POSLineItem {

	private static final long serialVersionUID = -2701361467897440008L;

	/**
	 * The sequence number comes from the owning composite transaction, not from aTransaction
	 * itself.
	 */
	public LayawayLineItem(POSTransaction aTransaction, Item anItem) {
    	this(aTransaction, anItem, aTransaction.getCompositeTransaction().getNextSequenceNumber());
   	}

	public LayawayLineItem(POSTransaction aTransaction, Item anItem, int aSequenceNumber) {
    	super(aTransaction, anItem, aSequenceNumber);
   	}

	/**
	 * The owning transaction must be a LayawayTransaction, or the cast throws ClassCastException.
	 */
	public double getDepositPercent() {
    	return ((LayawayTransaction) getTransaction()).getDepositPercent();
   	}

	/**
	 * Override the line item method to adjust the amount by the deposit percentage.
	 */
	public ArmCurrency getExtendedNetAmount() {
    	// Only the deposit share of the net amount is reported. For example, 200.00 with a deposit
    	// percent of 0.25 gives 50.00 after rounding.
    	return super.getExtendedNetAmount().multiply(getDepositPercent()).round();
   	}

	/**
	 * No taxes on a layaway line item.
	 */
	public ArmCurrency getExtendedTaxAmount() {
    	return new ArmCurrency(getBaseCurrencyType(), 0d);
   	}

	/**
	 * No taxes on a layaway line item.
	 */
	public ArmCurrency getExtendedRegionalTaxAmount() {
    	return new ArmCurrency(getBaseCurrencyType(), 0d);
   	}

	/**
	 * No adjustments on the total amount for a layaway line item.
	 */
	public ArmCurrency getTotalAmountDue() {
    	return getExtendedNetAmount();
   	}

	/**
	 * This method returns the net amount if the percentage is ignored.
	 */
	public ArmCurrency getOriginalExtendedNetAmount() {
    	return super.getExtendedNetAmount();
   	}

	/**
	 * This method returns the extended reduction amount if the percentage is ignored.
	 */
	public ArmCurrency getOriginalExtendedReductionAmount() {
    	return super.getExtendedReductionAmount();
   	}

	/**
	 * This method returns the extended tax amount if the percentage is ignored.
	 */
	public ArmCurrency getOriginalExtendedTaxAmount() {
    	return super.getExtendedTaxAmount();
   	}

	/**
	 * This method returns the extended regional tax amount if the percentage is ignored.
	 */
	public ArmCurrency getOriginalExtendedRegionalTaxAmount() {
    	return super.getExtendedRegionalTaxAmount();
   	}

	/**
	 * This method returns the total amount due if the percentage is ignored.
	 */
	public ArmCurrency getOriginalTotalAmountDue() {
    	return super.getTotalAmountDue();
   	}

	public ArmCurrency getRemainingBalance() {
     	try {
        	ArmCurrency origTotal = getOriginalTotalAmountDue();
        	ArmCurrency currTotal = getTotalAmountDue();

        	// Full total minus the deposit portion, e.g. 200.00 - 50.00 = 150.00. Null is returned
        	// if the subtraction fails.
        	return origTotal.subtract(currTotal);

     	} catch (CurrencyException anException) {
        	logCurrencyException("getRemainingBalance", anException);
        	return null;
     	}
   	}
	public SaleLineItem doMakeSaleLineItem() {
     	// The new line item is obtained from the composite's sale transaction, not from this
     	// layaway transaction.
     	SaleLineItem aSaleLineItem = (SaleLineItem) getTransaction().getCompositeTransaction().getSaleTransaction().newLineItem(getItem());
     	// Quantity is set first so the sale item has its details before they are overwritten
     	// below.
     	aSaleLineItem.doSetQuantityAndInitializeDetails(getQuantity());
     	transferInformationTo(aSaleLineItem);

     	// foreach discount...
     	Enumeration aDiscountList = getDiscounts();
     	while(aDiscountList.hasMoreElements()) {
        	aSaleLineItem.doAddDiscount((Discount) aDiscountList.nextElement());
     	}

     	// foreach line item detail
     	POSLineItemDetail[] aLayawayLineItemDetailArray = getLineItemDetailsArray();
     	// The index-by-index copy assumes both arrays have the same length, which relies on the
     	// matching quantity set above.
     	POSLineItemDetail[] aSaleLineItemDetailArray = aSaleLineItem.getLineItemDetailsArray();
     	for (int i = 0; i < aLayawayLineItemDetailArray.length; i++) {
        	aLayawayLineItemDetailArray[i].copyInto(aSaleLineItemDetailArray[i]);
     	}

     	return aSaleLineItem;
   	}

}
