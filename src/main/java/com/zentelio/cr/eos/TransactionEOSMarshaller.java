/*
 * Converts TransactionEOS objects to and from Map value objects. Writing a map reuses the parent's
 * common fields, while reading one is left entirely to a subclass through
 * createBusinessObjectInstance.
 */
package com.zentelio.cr.eos;

import com.zentelio.cr.transaction.CommonTransactionMarshaller;

import java.util.HashMap;
import java.util.Map;

public abstract class TransactionEOSMarshaller extends CommonTransactionMarshaller {

	public Map toValueObject(TransactionEOS transactionEOS) {
		Map valueObject = new HashMap(1);
		valueObject = super.toValueObject(valueObject, transactionEOS);
		return valueObject;
	}

	public TransactionEOS toBusinessObject(Map valueObject) {
		TransactionEOS transactionEOS = createBusinessObjectInstance(valueObject);
		return transactionEOS;
	}

	protected abstract TransactionEOS createBusinessObjectInstance(Map valueObject);
}
