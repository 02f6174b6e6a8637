/*
 * Adds the payment list to the value-object map built by TransactionMarshaller and restores it in
 * the other direction. Subclasses supply the conversion of each individual payment.
 */
package com.zentelio.cr.pos;

import com.zentelio.cr.payment.Payment;

import java.util.Map;

/**
 * <p>Title: PaymentTransactionMarshaller</p>
 *
 * <p>Description: Base class for handling PaymentTransaction marshalling</p>
 *
 */
public abstract class PaymentTransactionMarshaller extends TransactionMarshaller {
    public static final String PAYMENTS_KEY = "payments";

    public PaymentTransactionMarshaller() {
    }


    public Map toValueObject(Map valueObject, PaymentTransaction paymentTransaction) {
        valueObject = super.toValueObject(valueObject, paymentTransaction);
        // The base marshaller fills the map first; the payments then go under PAYMENTS_KEY as an
        // array of maps.
        valueObject.put(PAYMENTS_KEY, toPaymentsValueObject(paymentTransaction.getPaymentsArray()));
        return valueObject;
    }


    public PaymentTransaction toBusinessObject(Map valueObject, PaymentTransaction paymentTransaction) {
        paymentTransaction = (PaymentTransaction)super.toBusinessObject(valueObject, paymentTransaction);

        // The entry must be a Map[]: a missing key throws NullPointerException, and an empty array
        // adds no payments. Payments are added with doAddPayment in their stored order.
        Map[] paymentValueObjects = (Map[])valueObject.get(PAYMENTS_KEY);
        for (int i = 0; i < paymentValueObjects.length; i++) {
            paymentTransaction.doAddPayment(toPaymentBusinessObject(paymentValueObjects[i]));
        }

        return paymentTransaction;
    }


    protected abstract Map[] toPaymentsValueObject(Payment[] payments);
    protected abstract Payment toPaymentBusinessObject(Map valueObject);
}
