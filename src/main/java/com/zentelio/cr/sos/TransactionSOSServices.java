/*
 * Process-wide holder for the service that submits TransactionSOS objects; getCurrent returns null
 * until setCurrent is called.
 */
package com.zentelio.cr.sos;

public abstract class TransactionSOSServices {
    private static TransactionSOSServices current = null;

    public static TransactionSOSServices getCurrent() {
        return current;
    }

    public static void setCurrent(TransactionSOSServices svcs) {
        current = svcs;
    }

    public abstract boolean submit(TransactionSOS tran) throws Exception;
}
