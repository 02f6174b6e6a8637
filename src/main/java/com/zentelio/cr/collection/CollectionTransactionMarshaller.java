package com.zentelio.cr.collection;

import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.pos.PaymentTransactionMarshaller;

import java.util.HashMap;
import java.util.Map;

public abstract class CollectionTransactionMarshaller extends PaymentTransactionMarshaller {

    public static final String TYPE_KEY = "type";
    public static final String AMOUNT_KEY = "amount";
    public static final String COMMENT_KEY = "comment";

    /**
     * Maps are filled by the base marshaller first and then by this class's type, amount and
     * comment entries.
     */
    public Map toValueObject(CollectionTransaction collectionTransaction) {
        Map valueObject = new HashMap(5);
        // The map returned by the superclass is the one used from here on, because super may hand
        // back a different instance.
        valueObject = super.toValueObject(valueObject, collectionTransaction);
        valueObject.put(TYPE_KEY, collectionTransaction.getType());
        valueObject.put(AMOUNT_KEY, collectionTransaction.getAmount());
        valueObject.put(COMMENT_KEY, collectionTransaction.getComment());
        return valueObject;
    }

    public CollectionTransaction toBusinessObject(Map valueObject) {
        // type is set only through the constructor, so the subclass factory receives the whole map
        // and builds the concrete transaction from it.
        CollectionTransaction collectionTransaction = createBusinessObjectInstance(valueObject);
        // the id, store, dates and payments come from the base marshallers
        super.toBusinessObject(valueObject, collectionTransaction);
        // The doSet methods skip business rules and ignore null values. For example, a map with no
        // amount entry keeps the constructor's zero amount, and one with no comment keeps the
        // empty comment.
        collectionTransaction.doSetAmount((ArmCurrency) valueObject.get(AMOUNT_KEY));
        collectionTransaction.doSetComment((String) valueObject.get(COMMENT_KEY));
        return collectionTransaction;
    }

    protected abstract CollectionTransaction createBusinessObjectInstance(Map valueObject);
}
