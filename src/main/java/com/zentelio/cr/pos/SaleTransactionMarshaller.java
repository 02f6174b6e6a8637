/*
 * Converts a sale transaction to and from a Map using only the transaction fields the superclass
 * handles. Rebuilding needs the composite transaction the sale belongs to.
 */
package com.zentelio.cr.pos;

import java.util.HashMap;
import java.util.Map;

public abstract class SaleTransactionMarshaller extends com.zentelio.cr.pos.POSTransactionMarshaller {

    public Map toValueObject(SaleTransaction aSaleTransaction) {
        Map valueObject = new HashMap(7);
        valueObject = super.toValueObject(valueObject, aSaleTransaction);
        return valueObject;
    }

    public SaleTransaction toBusinessObject(Map aMap, CompositePOSTransaction aCompositePOSTransaction) {
        // The subclass creates the sale inside the given composite before the superclass fills it,
        // and the result is cast back.
        SaleTransaction saleTransaction = createBusinessObjectInstance(aCompositePOSTransaction);
        saleTransaction = (SaleTransaction)super.toBusinessObject(aMap, saleTransaction);
        return saleTransaction;
    }

    protected abstract SaleTransaction createBusinessObjectInstance(CompositePOSTransaction compositePOSTransaction);
}
