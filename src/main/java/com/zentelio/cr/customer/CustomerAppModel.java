/*
 * Builds display strings from whatever customer the subclass supplies, returning an empty string
 * when there is none.
 */
package com.zentelio.cr.customer;

public abstract class CustomerAppModel {
	
    public abstract Customer getCustomer();
    
    public String getFirstAndLastName() {
        Customer c = getCustomer();
        return (c != null) ? c.getFirstName() + " " + c.getLastName() : "";
    }

    public String getCityAndState() {
        Customer c = getCustomer();
        return (c != null) ? c.getCity() + " " + c.getState() : "";
    }

    public String getCityAndStateAndZip() {
        Customer c = getCustomer();
        // getCityAndState fetches the customer again from getCustomer, so both calls should return
        // the same object.
        return (c != null) ? getCityAndState() + " " + c.getZipCode() : "";
    }
}
