/*
 * Converts a return transaction to and from a Map using only the transaction fields the superclass
 * handles. Rebuilding needs the composite transaction the return belongs to; the subclass factory
 * uses it to create the empty instance before the superclass fills it.
 */
package com.zentelio.cr.pos;

import java.util.HashMap;
import java.util.Map;

public abstract class ReturnTransactionMarshaller extends com.zentelio.cr.pos.POSTransactionMarshaller {

    public Map toValueObject(ReturnTransaction aReturnTransaction) {
        Map valueObject = new HashMap(7);
        valueObject = super.toValueObject(valueObject, aReturnTransaction);
        return valueObject;
    }

    public ReturnTransaction toBusinessObject(Map aMap, CompositePOSTransaction aCompositePOSTransaction) {
        ReturnTransaction returnTransaction = createBusinessObjectInstance(aCompositePOSTransaction);
        returnTransaction = (ReturnTransaction)super.toBusinessObject(aMap, returnTransaction);
        return returnTransaction;
    }

    protected abstract ReturnTransaction createBusinessObjectInstance(CompositePOSTransaction compositePOSTransaction);
}
