package com.zentelio.cr.paidout;

import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.pos.PaymentTransactionMarshaller;

import java.util.HashMap;
import java.util.Map;

/**
 * PaidOutTransactionMarshaller is the base class for all Paid Out Transaction marshallers.  
 * @see com.zentelio.cr.paidout.PaidOutTransaction
 *
 */

public abstract class PaidOutTransactionMarshaller extends PaymentTransactionMarshaller {

	public static final String TYPE_KEY = "type";
	public static final String AMOUNT_KEY = "amount";
	public static final String COMMENT_KEY = "comment";

	public PaidOutTransactionMarshaller() {
	}

	/**
	 * Creates a PaidOutTransaction instance and calls <code>doSet</code> methods for
	 * each property.  Descendants of PaidOutTransactionMarshaller only need to allocate
	 * their specific type of PaidOutTransaction.
	 * @param valueObject <code>Map</code> containing data for attributes.
	 */
	public PaidOutTransaction toBusinessObject(Map valueObject) {
		// The subclass allocates the instance; type is only set by the constructor, so it must be
		// taken from the map there if it is to survive.
		PaidOutTransaction paidOutTransaction = createBusinessObjectInstance(valueObject);
		// the id, store, dates and payments come from the base marshallers
		super.toBusinessObject(valueObject, paidOutTransaction);
		// A missing key yields null, which doSetAmount and doSetComment ignore, leaving the zero
		// amount and empty comment.
		paidOutTransaction.doSetAmount((ArmCurrency) valueObject.get(AMOUNT_KEY));
		paidOutTransaction.doSetComment((String) valueObject.get(COMMENT_KEY));
		return paidOutTransaction;
	}

	protected abstract PaidOutTransaction createBusinessObjectInstance(Map valueObject);

	/**
	 * Builds the Map representing the PaidOutTransaction.
	 * Values are obtained from the PaidOutTransaction interface.
	 * @param paidOutTransaction <code>PaidOutTransaction</code> containing PaidOutTransaction data.
	 * @return <code>Map</code> containing PaidOutTransaction data.
	 */
	public Map toValueObject(PaidOutTransaction paidOutTransaction) {
		Map valueObject = new HashMap(5);
		// The parent may return a different map, so its result replaces the local one.
		valueObject = super.toValueObject(valueObject, paidOutTransaction);
		valueObject.put(TYPE_KEY, paidOutTransaction.getType());
		// Stores the rounded amount, not the raw one.
		valueObject.put(AMOUNT_KEY, paidOutTransaction.getAmount());
		valueObject.put(COMMENT_KEY, paidOutTransaction.getComment());
		return valueObject;
	}
}
