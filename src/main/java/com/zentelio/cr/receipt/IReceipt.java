/*
 * Contract for a printable receipt. Callers print or reprint it through an app manager, either
 * whole or as one copy chosen by STORE_COPY, CUST_COPY or OFFICE_COPY, and can read back its name
 * and a status text. Constants give a width value of 45 and fixed status and banner strings shared
 * by implementations.
 */
package com.zentelio.cr.receipt;

import com.zentelio.cr.appmgr.IReceiptAppManager;

import java.util.Vector;

public interface IReceipt {
    public static final int STORE_COPY = 1;
    public static final int CUST_COPY = 2;
    public static final int OFFICE_COPY = 3;
    public static final int RECEIPT_WIDTH = 45;

    /**
     * Interface fields are implicitly public, static and final, so these are visible to every
     * caller even without the public modifier.
     */
    static final String UNKNOWN = "Unknown";
    static final String NOT_PRINTED = "Not printed";
    static final String ERROR_OCCURED = "Error occured while printing";
    static final String NO_DATA = "No data to print";
    static final String PRINTED = "Receipt printed";
    static final String REPRINTED = "Reprinted";

    static final String TRAINING_BANNER = "TRAINING-INVALID";
    static final String DUPLICATE_BANNER = "DUPLICATE PRINT";
    static final String CUSTOMER_BANNER = "CUSTOMER COPY";
    static final String STORE_BANNER = "STORE COPY";
    static final String OFFICE_BANNER = "OFFICE COPY";

    public abstract Vector print(IReceiptAppManager appMgr);

    /**
     * copy takes one of the three copy constants above.
     */
    public abstract void print(IReceiptAppManager appMgr, int copy); // 1 = store, 2 = customer, 3 = office



    public abstract void reprint(IReceiptAppManager appMgr);

    public abstract void reprint(IReceiptAppManager appMgr, int copy);

    public abstract String getStatus();

    public abstract String getName();
}
