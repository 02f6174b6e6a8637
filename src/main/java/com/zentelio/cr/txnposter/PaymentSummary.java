/*
 * A serializable record of one payment type, its currency total and a count, set once by the
 * constructor and only read afterwards.
 */
package com.zentelio.cr.txnposter;

import com.zentelio.cr.currency.ArmCurrency;

import java.io.Serializable;

/**
 * The total and count of one payment type taken by a store.
 */
public class PaymentSummary implements Serializable {

    private static final long serialVersionUID = -4467830166367001243L;
    private String paymentType;
    private ArmCurrency total;
    private int count;

    /**
     * No argument is checked, so a null type or total, or a negative count, is stored as given.
     */
    public PaymentSummary(String aPaymentType, ArmCurrency aTotal, int aCount) {
        paymentType = aPaymentType;
        total = aTotal;
        count = aCount;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public ArmCurrency getTotal() {
        return total;
    }

    public int getCount() {
        return count;
    }
}
