package com.zentelio.cr.discount;

import com.zentelio.cr.pos.CompositePOSTransaction;
import com.zentelio.cr.pos.SaleLineItem;
import com.zentelio.cr.rules.BusinessRuleException;

import java.util.Enumeration;

public class IncludeAlterationsApplyDiscount implements IApplyDiscount {

	public IncludeAlterationsApplyDiscount() {
	}
/**
 * Walks the transaction's sale line items without changing them.
 * @param theTxn the transaction which is to be discounted
 * @param theDisc the discount to be applied to the transaction
 * @exception com.zentelio.cr.rules.BusinessRuleException
 */
	public void apply(CompositePOSTransaction theTxn, Discount theDisc) throws BusinessRuleException {
		// Each element must be a SaleLineItem or the cast throws ClassCastException; an empty
		// transaction skips the loop and nothing is changed.
		Enumeration enm = theTxn.getSaleLineItems();
		while (enm.hasMoreElements()) {
			SaleLineItem lineItem = (SaleLineItem) enm.nextElement();
		}
	}

/**
 * Walks the transaction's sale line items without changing them.
 * @param theTxn the transaction which is to have its discount removed
 * @param theDisc the discount to be removed
 * @exception com.zentelio.cr.rules.BusinessRuleException
 */
	public void remove(CompositePOSTransaction theTxn, Discount theDisc) throws BusinessRuleException {
		SaleLineItem lineItem = null;
		// Same walk as apply: the cast is the only check made on each element, and neither the
		// transaction nor the discount is modified.
		Enumeration enm = theTxn.getSaleLineItems();
		while (enm.hasMoreElements()) {
			lineItem = (SaleLineItem) enm.nextElement();
		}
	}
}
