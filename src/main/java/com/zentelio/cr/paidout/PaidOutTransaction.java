/*
 * Holds a paid-out payment's type, amount and comment on top of PaymentTransaction, and reports a
 * fixed transaction type. The public setters reject null, run the business rule named after the
 * setter, then hand off to the matching doSet method. The doSet methods skip null and skip the
 * rules, so PaidOutTransactionMarshaller uses them to restore stored values. The amount is rounded
 * each time it is read, and the voidable amount is that rounded amount.
 */
package com.zentelio.cr.paidout;

import com.zentelio.cr.appmgr.IApplicationManager;
import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.pos.PaymentTransaction;
import com.zentelio.cr.pos.PaymentTransactionAppModel;
import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.store.Store;
import com.zentelio.cr.swing.AppModelFactory;

/**
 * PaidOutTransaction is the base class for all Paid Out Transaction
 *
 */

public abstract class PaidOutTransaction extends PaymentTransaction {

	private String type;
	private ArmCurrency amount;
	private String comment;
	public PaidOutTransaction(String aType, Store aStore) {
		super(aStore);
		type = aType;
		// Starting at zero in the base currency, and with doSetAmount ignoring null, the amount is
		// never null.
		amount = new ArmCurrency(getBaseCurrencyType(), 0.00);
		comment = new String();
	}

	public String getType() {
		return type;
	}
	
	public ArmCurrency getAmount() {
		// Rounding happens on every read, so callers and the marshaller see rounded values
		// whatever was stored.
		return amount.round();
	}

	public String getComment() {
		return comment;
	}

	/**
	 * If the rule throws BusinessRuleException, doSetAmount is never reached and the old amount
	 * stays.
	 */
	public void setAmount(ArmCurrency aCurrency) throws BusinessRuleException {
		checkForNullParameter("setAmount", aCurrency);
		executeRule("setAmount", aCurrency);
		doSetAmount(aCurrency);
	}

	public void setComment(String aComment) throws BusinessRuleException {
		checkForNullParameter("setComment", aComment);
		executeRule("setComment", aComment);
		doSetComment(aComment);
	}
	
	/**
	 * A null argument leaves the current value in place instead of clearing it.
	 */
	public void doSetAmount(ArmCurrency anAmount) {
		if (anAmount == null) {
			return;
		}
		amount = anAmount;
	}
	
	public void doSetComment(String aComment) {
		if (aComment == null) {
			return;
		}
		comment = aComment;
	}

	public ArmCurrency getVoidableAmount() {
		return getAmount();
	}

	/**
	 * Gets the type of this transaction.
	 * @return String the type of this transaction.
	 */
	public String getTransactionType() {
		// Every subclass reports this same code unless it overrides the method.
		return "PDOT";
	}


	public PaymentTransactionAppModel getAppModel(AppModelFactory anAppModelFactory, IApplicationManager theAppMgr) {
		return anAppModelFactory.createPaymentTransactionAppModel(this, theAppMgr);
	}
	
	private static final long serialVersionUID = -6911968877796577484L;
}
