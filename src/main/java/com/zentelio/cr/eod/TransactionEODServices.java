/*
 * Keeps one shared TransactionEODServices instance in a static field, which stays null until
 * setCurrent installs one; callers read it with getCurrent and use the abstract submit and
 * findById that subclasses implement.
 */
package com.zentelio.cr.eod;

public abstract class TransactionEODServices {

    public TransactionEODServices() {
    }

    private static TransactionEODServices current = null;

    public static TransactionEODServices getCurrent() {
        return (current);
    }

    public static void setCurrent(TransactionEODServices svcs) {
        current = svcs;
    }

    public abstract boolean submit(TransactionEOD EOD) throws Exception;

    public abstract TransactionEOD findById(String id) throws Exception;
}
