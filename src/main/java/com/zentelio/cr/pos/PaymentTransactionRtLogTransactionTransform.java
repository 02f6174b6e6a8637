package com.zentelio.cr.pos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>Title: PaymentTransactionRtLogTransactionTransform</p>
 * <p>Description: Transforms a paymentTransaction to RtLogTransaction value objects
 * and transforms RtLogTransaction value objects to paymentTransactions</p>
 */
public class PaymentTransactionRtLogTransactionTransform {

    private long fileLineNumberCounter;

    /**
     *
     * @param transaction PaymentTransaction
     * @return Map
     */
    public Map toRtLogTransactionValueObject(PaymentTransaction transaction) {
        // The tenders key is left out entirely, not set empty, when the transaction has no
        // payments. Readers must handle it being absent.
        Map valueObject = new HashMap();
        valueObject.put("transactionHeader", this.toHeader(transaction));
        valueObject.put("items", this.toItems(transaction));
        if (transaction.getPaymentsArray().length > 0) {
            valueObject.put("tenders", this.toTenders(transaction));
        }
        valueObject.put("taxes", this.toTaxes(transaction));
        valueObject.put("transactionTrailer", this.toTrailer(transaction));

        return valueObject;
    }
    /**
     * Not supported; always returns null.
     * @param rtLogTransactionValueObject Map
     * @return PaymentTransaction
     */
    public PaymentTransaction toPaymentTransaction(Map rtLogTransactionValueObject) {
        return null;
    }


    /**
     * Returns header against given transaction
     * @param transactions PaymentTransaction
     * @return Map
     */
    protected Map toHeader(PaymentTransaction transactions) {
        // Returns an empty header. Subclasses can override this protected hook to fill it.
        return new HashMap();
    }

    /**
     * Returns an empty array here. Subclasses supply the item entries by overriding.
     */
    protected Map[] toItems(PaymentTransaction transactions) {
        ArrayList anArrayList = new ArrayList();

        return (Map[])anArrayList.toArray(new Map[anArrayList.size()]);
    }

    /**
     * Called only when the transaction has at least one payment. Here it yields an empty array.
     */
    protected Map[] toTenders(PaymentTransaction transactions) {
        ArrayList anArrayList = new ArrayList();
 
        return (Map[])anArrayList.toArray(new Map[anArrayList.size()]);
    }

    /**
     * Returns an empty array. Override in a subclass to report taxes.
     */
    protected Map[] toTaxes(PaymentTransaction transactions) {
        ArrayList anArrayList = new ArrayList();
        return (Map[])anArrayList.toArray(new Map[anArrayList.size()]);
    }

    /**
     * Returns an empty trailer map unless a subclass overrides it.
     */
    protected Map toTrailer(PaymentTransaction transactions) {
        return new HashMap();
    }
}
