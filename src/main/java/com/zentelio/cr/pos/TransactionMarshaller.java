package com.zentelio.cr.pos;

import com.zentelio.cr.transaction.CommonTransactionMarshaller;

import java.util.Map;

public abstract class TransactionMarshaller extends CommonTransactionMarshaller {

	public TransactionMarshaller() {
	}  // end of default contructor

	/**
	 * Only delegates; the map returned by the parent class is passed back.
	 */
	public Map toValueObject(Map valueObject, Transaction transaction) {
		valueObject = super.toValueObject(valueObject, transaction);
		return valueObject;
	}  // end of Method

	/**
	 * The parent class must return a Transaction, or this cast throws ClassCastException.
	 */
	public Transaction toBusinessObject(Map valueObject, Transaction transaction) {
		transaction = (Transaction)super.toBusinessObject(valueObject, transaction);
		return transaction;
	}  // end of Method

}  // end of Class
