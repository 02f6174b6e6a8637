/*
 * Declares customer lookups, a default customer, submit and merge as abstract operations. It keeps
 * one process-wide implementation in a static field: callers install it with setCurrent and fetch
 * it with getCurrent.
 */
package com.zentelio.cr.customer;

import com.zentelio.cr.telephone.Telephone;

public abstract class CustomerServices {

    /* Singleton */
    private static CustomerServices current;

    /**
     * Returns whatever setCurrent last stored, or null before the first call.
     */
    public static CustomerServices getCurrent() {
        return current;
    }

    /**
     * Replaces the shared instance for every later getCurrent caller. Passing null clears it.
     */
    public static void setCurrent(CustomerServices svcs) {
        current = svcs;
    }

    public abstract Customer findById(String id)
            throws Exception;

    public abstract Customer[] findByPhone(String phone)
            throws Exception;

    public abstract Customer[] findByTelephone(Telephone telephone)
            throws Exception;

    public abstract Customer[] findByLastNameZipCode(String name, String zip)
            throws Exception;

    public abstract Customer[] findByLastNameFirstName(String name, String firstName)
            throws Exception;

    public abstract Customer getDefaultCustomer()
            throws Exception;

    public abstract void submit(Customer customer)
            throws Exception;

    public abstract boolean merge(Customer customer1, Customer customer2)
            throws Exception;
}
