package com.zentelio.cr.payment;

import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.marshal.DefaultObjectMarshaller;

import java.util.Map;

/**
 * Base of the payment marshallers: writes the class, amount and payment name that every payment
 * has, and reads the amount and name back.
 */
public abstract class PaymentMarshaller extends DefaultObjectMarshaller {

    public static final String AMOUNT_KEY = "amount";
    public static final String TRANSACTIONPAYMENTNAME_KEY = "transactionPaymentName";

    public Map toValueObject(Map valueObject, Payment payment) {
        valueObject = super.toValueObject(valueObject, payment);
        valueObject.put(AMOUNT_KEY, payment.getAmount());
        valueObject.put(TRANSACTIONPAYMENTNAME_KEY, payment.getTransactionPaymentName());
        return valueObject;
    }

    public Payment toBusinessObject(Map valueObject, Payment payment) {
        payment.doSetAmount((ArmCurrency) valueObject.get(AMOUNT_KEY));
        payment.doSetTransactionPaymentName((String) valueObject.get(TRANSACTIONPAYMENTNAME_KEY));
        return payment;
    }

    public abstract Payment toBusinessObject(Map valueObject);
}
