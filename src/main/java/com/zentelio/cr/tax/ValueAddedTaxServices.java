/*
 * Keeps one process-wide, replaceable value added tax service: setCurrent installs an
 * implementation, and getCurrent returns it, or null before any install. Implementations compute a
 * ValueAddedTax for a transaction between an originating and a destination store as of a date, in
 * credit, cash or original variants.
 */
package com.zentelio.cr.tax;

import com.zentelio.cr.pos.CompositePOSTransaction;
import com.zentelio.cr.store.Store;

import java.util.Date;

/**
 * Holds the current service used to compute value added tax for a transaction.
 */
public abstract class ValueAddedTaxServices {

	private static ValueAddedTaxServices current;

	public static void setCurrent( ValueAddedTaxServices aValueAddedTaxService ) {
	    current = aValueAddedTaxService;
	}
	
	public static ValueAddedTaxServices getCurrent() {
	    return current;
	}
	
	abstract public ValueAddedTax getValueAddedTaxForCredit (CompositePOSTransaction saleTran, Store originatingStore, Store destinationStore, Date asOfDate) throws Exception;

	abstract public ValueAddedTax getValueAddedTaxForCash (CompositePOSTransaction saleTran, Store originatingStore, Store destinationStore, Date asOfDate) throws Exception;

	abstract public ValueAddedTax getOriginalValueAddedTax (CompositePOSTransaction txn, Store originatingStore, Store destinationStore, Date asOfDate) throws Exception;
}
