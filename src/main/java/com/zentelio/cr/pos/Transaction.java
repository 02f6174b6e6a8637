package com.zentelio.cr.pos;

import com.zentelio.cr.store.Store;
import com.zentelio.cr.transaction.CommonTransaction;

/**
 * Adds no state of its own; it is the point-of-sale base over CommonTransaction.
 */
public abstract class Transaction extends CommonTransaction {

	public Transaction(Store aStore) {
		super(aStore);
	}  // end of non-default contructor

}  // end of Class
