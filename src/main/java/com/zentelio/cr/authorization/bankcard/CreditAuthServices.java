/*
 * Holds one process-wide credit authorization service in a static slot. setCurrent replaces it and
 * getCurrent returns null until a service has been set. Subclasses turn request objects into
 * responses for authorizations, DCC, signature validation and cancellation, and each of these may
 * throw.
 */
package com.zentelio.cr.authorization.bankcard;

public abstract class CreditAuthServices {
    //FIELDS
    private static CreditAuthServices current = null;
    //METHODS
    public abstract Object[] getAuth(
            Object[] theRequests)
    throws Exception;

    public static CreditAuthServices getCurrent() {
        return (current);
    }
    public static void setCurrent(
            CreditAuthServices theServices) {
        CreditAuthServices.current = theServices;
    }
    public abstract Object getDCC(
            Object theRequest) throws Exception;
    public abstract Object setSignatureValidation(
            Object theRequest) throws Exception;
    public abstract Object setAuthCancelled(
            Object theRequest) throws Exception;
}
