/*
 * Holds a single static, replaceable services instance used to submit and look up TransactionEOS
 * objects; getCurrent returns null until setCurrent has been called.
 */
package com.zentelio.cr.eos;

public abstract class TransactionEOSServices {
	private static TransactionEOSServices current = null;

	public static TransactionEOSServices getCurrent() {
		return current;
	}

	public static void setCurrent(TransactionEOSServices svcs) {
		current = svcs;
	}

	public abstract boolean submit(TransactionEOS transactionEOS) throws Exception;

	public abstract TransactionEOS find(String id) throws Exception;
}
