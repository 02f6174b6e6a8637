/*
 * Holds one tender line for a store: an integer media type, a customer name, an amount and a store
 * account number, all fixed at construction. MediaList picks entries by comparing mediaType for
 * equality with its constants, such as CHECK, which correctForCheckRecon uses when it rebuilds the
 * check entries.
 */
package com.zentelio.cr.eod;

import com.zentelio.cr.currency.ArmCurrency;

import java.io.Serializable;

/**
 * <p>Title: MediaEntry </p>
 */
public class MediaEntry implements Serializable {
	static final long serialVersionUID = 4376942797509603690L;
	private int mediaType;
    private String custName = null;
    private ArmCurrency amt = null;
    private String storeAccountNumber = null;

    public MediaEntry(int mediaType,
                      String custName,
                      ArmCurrency amt,
                      String storeAccountNumber)
    {
        this.mediaType = mediaType;
        this.custName = custName;
        this.amt = amt;
        this.storeAccountNumber = storeAccountNumber;
    }
    public int getMediaType() { return this.mediaType; }
    public String getCustName() { return this.custName; }
    public ArmCurrency getAmount() { return this.amt; }
    public String getStoreAccountNumber() { return this.storeAccountNumber; }

}
