/*
 * Holds one layaway payment: its date, amount, paying store id and payment transaction id. Values
 * are set only in the constructor, which skips any null argument, so that field keeps its default:
 * the creation time, a zero amount or an empty string. Getters return the stored values as they
 * are.
 */
package com.zentelio.cr.layaway;

import com.zentelio.cr.currency.ArmCurrency;

import java.io.Serializable;
import java.util.Date;

public class LayawayPaymentInfo
        implements Serializable {

    private Date date = new Date();
    private ArmCurrency amount = new ArmCurrency(0.0D);
    private String storeId = "";
    private String layawayPaymentTransactionId = "";

    public LayawayPaymentInfo(Date date, ArmCurrency amount, String storeId, String layawayPaymentTransactionId) {
        if (date != null)
            this.date = date;
        if (amount != null)
            this.amount = amount;
        if (storeId != null)
            this.storeId = storeId;
        if (layawayPaymentTransactionId != null)
            this.layawayPaymentTransactionId = layawayPaymentTransactionId;
    }

    public Date getDate() {
        return date;
    }

    public ArmCurrency getAmount() {
        return amount;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getLayawayPaymentTransactionId() {
        return layawayPaymentTransactionId;
    }
}
