/*
 * An abstract marshaller that extends the payment transaction map with the original layaway, the
 * restocking fee and the refund amount. The layaway is stored as a nested map that the subclass
 * produces and reads back through toOriginalLayawayValueObject and
 * toOriginalLayawayBusinessObject. The subclass also supplies the instance through
 * createBusinessObjectInstance. When rebuilding, the stored fee and refund are restored directly
 * rather than recalculated from the layaway, so the persisted figures survive unchanged.
 */
package com.zentelio.cr.layaway;

import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.pos.PaymentTransactionMarshaller;

import java.util.HashMap;
import java.util.Map;

public abstract class LayawayRTSTransactionMarshaller extends PaymentTransactionMarshaller
{
    public static final String ORIGINALLAYAWAY_KEY = "originalLayaway";
    public static final String RESTOCKINGFEE_KEY = "restockingFee";
    public static final String REFUNDAMOUNT_KEY = "refundAmount";

    public Map toValueObject(LayawayRTSTransaction layawayRTSTransaction)
    {
        Map valueObject = new HashMap(5);
        valueObject = super.toValueObject(valueObject, layawayRTSTransaction);
        // The layaway passed here can be null if none was ever set; the subclass's converter must
        // handle that case.
        valueObject.put(ORIGINALLAYAWAY_KEY, toOriginalLayawayValueObject(layawayRTSTransaction.getOriginalLayaway()));
        valueObject.put(RESTOCKINGFEE_KEY, layawayRTSTransaction.getRestockingFee());
        valueObject.put(REFUNDAMOUNT_KEY, layawayRTSTransaction.getRefundAmount());
        return valueObject;
    }

    public LayawayRTSTransaction toBusinessObject(Map valueObject)
    {
        LayawayRTSTransaction layawayRTSTransaction = createBusinessObjectInstance(valueObject);
        // the id, store, dates and payments come from the base marshallers
        super.toBusinessObject(valueObject, layawayRTSTransaction);
        // Uses doSetOriginalLayaway rather than setOriginalLayaway, which avoids running the rule
        // and recalculating the fee and refund before the stored values are applied.
        layawayRTSTransaction.doSetOriginalLayaway(toOriginalLayawayBusinessObject((Map) valueObject.get(ORIGINALLAYAWAY_KEY)));
        // A missing or null fee or refund keeps the constructor's zero default, because the doSet
        // methods ignore null.
        layawayRTSTransaction.doSetRestockingFee((ArmCurrency) valueObject.get(RESTOCKINGFEE_KEY));
        layawayRTSTransaction.doSetRefundAmount((ArmCurrency) valueObject.get(REFUNDAMOUNT_KEY));
        return layawayRTSTransaction;
    }

    protected abstract Map toOriginalLayawayValueObject(Layaway layaway);

    protected abstract Layaway toOriginalLayawayBusinessObject(Map valueObject);

    protected abstract LayawayRTSTransaction createBusinessObjectInstance(Map valueObject);
}
