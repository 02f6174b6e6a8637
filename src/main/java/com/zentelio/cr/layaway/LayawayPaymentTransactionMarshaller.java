/*
 * An abstract marshaller that extends the payment transaction map with the original layaway id and
 * the amount. toValueObject lets the base class fill the shared fields first and then adds these
 * two. toBusinessObject gets an instance from the subclass's createBusinessObjectInstance, lets
 * the base class populate it, and then sets the two fields through the doSet methods. A missing
 * key leaves the constructor defaults (an empty id and a zero amount), because those methods
 * ignore null.
 */
package com.zentelio.cr.layaway;

import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.pos.PaymentTransactionMarshaller;

import java.util.HashMap;
import java.util.Map;

public abstract class LayawayPaymentTransactionMarshaller extends PaymentTransactionMarshaller
{
    public static final String ORIGINALLAYAWAYID_KEY = "originalLayawayId";
    public static final String AMOUNT_KEY = "amount";

    public Map toValueObject(LayawayPaymentTransaction layawayPaymentTransaction)
    {
        Map valueObject = new HashMap(3);
        // The base call's return value is kept as the map to fill, so the two entries below land
        // in whatever map it returns.
        valueObject = super.toValueObject(valueObject, layawayPaymentTransaction);
        valueObject.put(ORIGINALLAYAWAYID_KEY, layawayPaymentTransaction.getOriginalLayawayId());
        valueObject.put(AMOUNT_KEY, layawayPaymentTransaction.getAmount());
        return valueObject;
    }

    public LayawayPaymentTransaction toBusinessObject(Map valueObject)
    {
        LayawayPaymentTransaction layawayPaymentTransaction = createBusinessObjectInstance(valueObject);
        // the id, store, dates and payments come from the base marshallers
        super.toBusinessObject(valueObject, layawayPaymentTransaction);
        // Uses the doSet methods, so the setters' business rules are not run again while
        // rebuilding.
        layawayPaymentTransaction.doSetOriginalLayaway((String) valueObject.get(ORIGINALLAYAWAYID_KEY));
        layawayPaymentTransaction.doSetAmount((ArmCurrency) valueObject.get(AMOUNT_KEY));
        return layawayPaymentTransaction;
    }

    protected abstract LayawayPaymentTransaction createBusinessObjectInstance(Map valueObject);
}
