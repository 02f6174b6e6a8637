/*
 * Declares the POS transaction services that a concrete implementation must provide: submitting a
 * payment transaction, loading full transactions by id or customer, searching transaction headers
 * for a store over a date range by amount, payment, discount, type, consultant, operator or
 * shipping, and producing store payment, transaction type and sales summaries. One instance is
 * kept in a static field; code installs it with setCurrent and later fetches it with getCurrent.
 */
package com.zentelio.cr.pos;

import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.txnposter.PaymentSummary;
import com.zentelio.cr.txnposter.SalesSummary;
import com.zentelio.cr.txnposter.TxnTypeSummary;

import java.util.Date;

public abstract class TransactionPOSServices {
	/**
	 * Seven public int codes, numbered 0 through 6 with no gaps and no repeats.
	 */
	public final static int PAYMENT = 0;
	public final static int TRANSACTION = 1;
	public final static int OPERATOR = 2;
	public final static int CONSULTANT = 3;
	public final static int DISCOUNT = 4;
	public final static int ITEMCODE = 5;
	public final static int AMOUNT = 6;

	/** let's consider this as a singleton (Do not remove!!!) */
	private static TransactionPOSServices current = null;
	/**
	 * Returns null until setCurrent has been called; each later setCurrent replaces the shared
	 * instance for all callers.
	 */
	public static TransactionPOSServices getCurrent() {
		return current;
	}
	public static void setCurrent(TransactionPOSServices svcs) {
		current = svcs;
	}

	public TransactionPOSServices() {
	}

	/**
	 * Every abstract method declares a plain Exception, so callers must catch or rethrow it.
	 */
	public abstract boolean submit(PaymentTransaction txn) throws Exception;

	public abstract PaymentTransaction findById(String anId) throws Exception;

	public abstract PaymentTransaction[] findByCustomerId(String aCustomerId) throws Exception;

	/**
	 * The header searches return TransactionHeader arrays; only findById and findByCustomerId
	 * return full PaymentTransaction objects.
	 */
	public abstract TransactionHeader[] findByCustomerIdHeader(String aCustomerId) throws Exception;

	public abstract TransactionHeader[] findByDate(String storeId, Date startDate, Date endDate) throws Exception;

	public abstract TransactionHeader[] findByExactAmount(String storeId, Date startDate, Date endDate, ArmCurrency anAmount) throws Exception;

	public abstract TransactionHeader[] findByPaymentType(String storeId, Date startDate, Date endDate, String paymentType) throws Exception;

	/**
	 * Takes several credit payment types in one array, where findByPaymentType takes a single
	 * type.
	 */
	public abstract TransactionHeader[] findByCreditPaymentType(String storeId, Date startDate, Date endDate, String[] creditPaymentTypes) throws Exception;

	public abstract TransactionHeader[] findByDiscountType(String storeId, Date startDate, Date endDate, String discountType) throws Exception;

	public abstract TransactionHeader[] findByTransactionType(String storeId, Date startDate, Date endDate, String transactionType) throws Exception;

	public abstract TransactionHeader[] findByConsultantID(String storeId, Date startDate, Date endDate, String consultantId) throws Exception;

	public abstract TransactionHeader[] findByOperatorID(String storeId, Date startDate, Date endDate, String operatorId) throws Exception;

	public abstract TransactionHeader[] findByShippingRequested(String storeId, Date startDate, Date endDate) throws Exception;

	public abstract TransactionHeader[] findByAdHocQueryConstraints(AdHocQueryConstraints constraints) throws Exception;

	public abstract PaymentSummary[] getStorePaymentSummary(String theStoreId, Date startDate) throws Exception;

	public abstract TxnTypeSummary[] getStoreTxnTypeSummary(String storeId, Date txnDate) throws Exception;
	
	/**
	 * Same as the overload above, with an extra transaction type argument.
	 */
	public abstract TxnTypeSummary[] getStoreTxnTypeSummary(String storeId, Date txnDate, String txnType) throws Exception;

	public abstract SalesSummary[] getStoreSalesSummary(String storeId, Date startDate) throws Exception;

	/**
	 * Adds an end date to the overload above, which takes only a start date.
	 */
	public abstract SalesSummary[] getStoreSalesSummary(String theStoreId, Date startDate, Date endDate) throws Exception;

}
