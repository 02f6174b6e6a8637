/*
 * Holds one process-wide transaction number provider in a static field, set through setCurrent and
 * read through getCurrent; subclasses decide how numbers are generated, peeked at and reset.
 */
package com.zentelio.cr.txnnumber;

import com.zentelio.cr.register.Register;
import com.zentelio.cr.store.Store;

public abstract class TransactionNumberServices {

    /** Used to hold an instance of the current transaction number services. */
    private static TransactionNumberServices current = null;

    public static void setCurrent(TransactionNumberServices tms) {
        current = tms;
    }
    /**
     * Returns null until setCurrent has been called.
     */
    public static TransactionNumberServices getCurrent() {
        return current;
    }

    public abstract String getNextTransactionNumber(Store store, Register register) throws Exception;
    public abstract String peekSequenceNumber() throws Exception;
    public abstract void resetSequenceNumber() throws Exception;
    public abstract void resetSequenceNumber(int seq) throws Exception;
}
