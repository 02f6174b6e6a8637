package com.zentelio.cr.discount;

import com.zentelio.cr.pos.CompositePOSTransaction;
import com.zentelio.cr.pos.SaleLineItem;
import com.zentelio.cr.rules.BusinessRuleException;

import java.util.Enumeration;

public class DefaultApplyDiscount implements IApplyDiscount {
	public DefaultApplyDiscount() {
	}
	/**
	 * Walks the transaction's sale line items without changing them.
	 * @param theTxn the transaction to be discounted
	 * @param theDiscount the discount to be applied to the transaction
	 * @exception BusinessRuleException
	 */
	public void apply(CompositePOSTransaction theTxn, Discount theDiscount) throws BusinessRuleException {
		// Each element must be a SaleLineItem or the cast throws ClassCastException; an empty
		// transaction skips the loop entirely.
		Enumeration enm = theTxn.getSaleLineItems();
		while (enm.hasMoreElements())
		{
			SaleLineItem lineItem = (SaleLineItem)enm.nextElement();
		}
	}
	/**
	 * Walks the transaction's sale line items without changing them.
	 * @param theTxn the transaction which is to have its discount removed
	 * @param theDiscount the discount to be removed
	 * @exception BusinessRuleException
	 */
	public void remove(CompositePOSTransaction theTxn, Discount theDiscount) throws BusinessRuleException {
		SaleLineItem lineItem=null;
		// Same walk as apply: the cast is the only check made on each element, and nothing on the
		// transaction is changed.
		Enumeration enm = theTxn.getSaleLineItems();
		while (enm.hasMoreElements())
		{
			lineItem = (SaleLineItem)enm.nextElement();
		}
	}
}
