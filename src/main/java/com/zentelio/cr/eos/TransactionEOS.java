/*
 * A Store-bound transaction whose type code is the fixed string from getTransactionType and whose
 * posting is handed to the process-wide TransactionEOSServices.
 */
package com.zentelio.cr.eos;

import com.zentelio.cr.store.Store;
import com.zentelio.cr.transaction.CommonTransaction;

public class TransactionEOS extends CommonTransaction {

	private static final long serialVersionUID = 5301409044085998416L;

	public TransactionEOS(Store aStore) {
		super(aStore);
	}

	public String getTransactionType() {
		return "EOFS";
	}

	public boolean post() throws Exception {
		// Throws NullPointerException if setCurrent was never called, because getCurrent then
		// returns null.
		return TransactionEOSServices.getCurrent().submit(this);
	}

}
