package com.zentelio.cr.tax;

import com.zentelio.cr.pos.CompositePOSTransaction;
import com.zentelio.cr.store.Store;

import java.util.Date;

/**
 * Holds the current tax service used to compute sale tax for a transaction.
 */
public abstract class TaxServices {

	private static TaxServices current;

	/**
	 * The service set here is shared by every caller of getCurrent.
	 */
	public static void setCurrent( TaxServices aTaxService ) {
	    current = aTaxService;
	}
	
	/**
	 * Returns null until setCurrent has been called.
	 */
	public static TaxServices getCurrent() {
	    return current;
	}
	
	abstract public SaleTax getTaxAmounts (CompositePOSTransaction saleTran, Store originatingStore, Store destinationStore, Date asOfDate) throws Exception;

}
