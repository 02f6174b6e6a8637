package com.zentelio.cr.discount;

import com.zentelio.cr.pos.CompositePOSTransaction;
import com.zentelio.cr.rules.BusinessRuleException;

/**
 * This is an interface for the application and removal of discounts.
 */
public interface IApplyDiscount {
	/**
	 * This applies a discount to a transaction.
	   * @param theTxnPos the transaction which is to be discounted
	   * @param theDiscount the discount to be applied to the transaction
	 * @exception com.zentelio.cr.rules.BusinessRuleException
	 */
	void apply(CompositePOSTransaction theTxnPos, Discount theDiscount ) throws BusinessRuleException;
	/**
	 * This removes a discount from a transaction.
	   * @param theTxnPos the transaction from which the discount is to be removed
	   * @param theDiscount the discount which is to be removed
	 * @exception com.zentelio.cr.rules.BusinessRuleException
	 */
	void remove(CompositePOSTransaction theTxnPos , Discount theDiscount ) throws BusinessRuleException;
}
