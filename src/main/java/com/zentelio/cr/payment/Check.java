package com.zentelio.cr.payment;

/**
 * <p>Title: Check</p>
 * <p>Description: Base of the check tenders.</p>
 */
public abstract class Check extends Payment {

    private static final long serialVersionUID = -6209514380281520361L;

    public Check(String transactionPaymentName) {
        super(transactionPaymentName);
    }
}
