package com.zentelio.cr.payment;

import com.zentelio.cr.pos.PaymentTransactionAppModel;

/**
 * <p>Title: PaymentAppModel</p>
 * <p>Description: The view of one payment of a transaction's view, for receipts.</p>
 */
public class PaymentAppModel {

    private Payment payment;
    private PaymentTransactionAppModel transactionAppModel;

    public PaymentAppModel(Payment aPayment, PaymentTransactionAppModel aTransactionAppModel) {
        payment = aPayment;
        transactionAppModel = aTransactionAppModel;
    }

    public Payment getPayment() {
        return payment;
    }

    public PaymentTransactionAppModel getTransactionAppModel() {
        return transactionAppModel;
    }
}
