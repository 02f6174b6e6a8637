/*
 * Contract for suspending and recalling transactions, plus a static slot for the active
 * implementation; getCurrent returns null until setCurrent has been called.
 */
package com.zentelio.cr.park;

import com.zentelio.cr.pos.Transaction;

/**
 * ParkServices abstract class that outlines park services
 * functionality. *
 */
public abstract class ParkServices {
	public abstract boolean suspend(Transaction txn, String comment) throws Exception;

	public abstract Park[] recall() throws Exception;
  
	public abstract Transaction recall(String id) throws Exception;  

	public static void setCurrent(ParkServices aParkService) {
		current = aParkService;
	}

	public static ParkServices getCurrent() {
		return current;
	}

	private static ParkServices current;
}
