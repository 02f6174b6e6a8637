/*
 * Converts a redeemable buy-back transaction to and from a map, adding its amount, comment and
 * redeemable on top of the keys written by the payment and transaction marshallers. Subclasses
 * decide how the redeemable is converted and how the empty transaction is created.
 */
package com.zentelio.cr.pos;

import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.payment.Redeemable;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Title: RedeemableBuyBackTransactionMarshaller</p>
 *
 * <p>Description: Handles value object <-> business object marshalling of RedeemableBuyBackTransaction objects</p>
 *
 */
public abstract class RedeemableBuyBackTransactionMarshaller extends PaymentTransactionMarshaller {
    public static final String AMOUNT_KEY = "amount";
    public static final String COMMENT_KEY = "comment";
    public static final String REDEEMABLE_KEY = "redeemable";

    public RedeemableBuyBackTransactionMarshaller() {
    }


    public Map toValueObject(RedeemableBuyBackTransaction redeemableBuyBackTransaction) {
        // The superclass writes its own entries into this map before the three entries below are
        // added.
        Map valueObject = new HashMap(5);
        valueObject = super.toValueObject(valueObject, redeemableBuyBackTransaction);
        valueObject.put(AMOUNT_KEY, redeemableBuyBackTransaction.getAmount());
        valueObject.put(COMMENT_KEY, redeemableBuyBackTransaction.getComment());
        valueObject.put(REDEEMABLE_KEY, toRedeemableValueObject(redeemableBuyBackTransaction.getRedeemable()));
        return valueObject;
    }

    public RedeemableBuyBackTransaction toBusinessObject(Map valueObject) {
        RedeemableBuyBackTransaction redeemableBuyBackTransaction = createBusinessObjectInstance(valueObject);
        // the id, store, dates and payments come from the base marshallers
        super.toBusinessObject(valueObject, redeemableBuyBackTransaction);

        // These are set after the base marshallers run. Because the do* setters ignore null, a
        // missing amount or comment leaves zero or the empty comment. The redeemable is stored
        // exactly as the subclass converts it, null included.
        redeemableBuyBackTransaction.doSetAmount((ArmCurrency)valueObject.get(AMOUNT_KEY));
        redeemableBuyBackTransaction.doSetComment((String)valueObject.get(COMMENT_KEY));
        redeemableBuyBackTransaction.doSetRedeemable(toRedeemableBusinessObject((Map)valueObject.get(REDEEMABLE_KEY)));

        return redeemableBuyBackTransaction;
    }


    protected abstract Map toRedeemableValueObject(Redeemable redeemable);
    protected abstract Redeemable toRedeemableBusinessObject(Map valueObject);
    protected abstract RedeemableBuyBackTransaction createBusinessObjectInstance(Map valueObject);
}
