package com.zentelio.cr.pos;

import java.util.HashMap;
import java.util.Map;

public abstract class NoSaleTransactionMarshaller extends PaymentTransactionMarshaller {
    public static final String COMMENT_KEY = "comment";


    public NoSaleTransactionMarshaller() {
    }

    /**
     * Translate the elements of a NoSaleTransaction object into
     * key-value pairs.
     * @param noSaleTransaction the business object to be transformed into a value object
     * @return java.util.Map the value object
     */
    public Map toValueObject(NoSaleTransaction noSaleTransaction) {
        // A capacity of 2 is only a starting size; the superclass adds its own keys and the
        // HashMap grows as needed.
        Map valueObject = new HashMap(2);
        // The superclass may return a different map, so its result replaces the local reference.
        valueObject = super.toValueObject(valueObject, noSaleTransaction);

        valueObject.put(COMMENT_KEY, noSaleTransaction.getComment());

        return valueObject;
    }




    /**
     * Translate a map containing key-value pairs representing
     * parameters for the object into a newly created NoSaleTransaction object
     * instance.
     * @param valueObject the complete set of NoSaleTransaction properties as key-value pairs
     * @return NoSaleTransaction the business object rebuilt from the value object
     */
    public NoSaleTransaction toBusinessObject(Map valueObject) {
        NoSaleTransaction noSaleTransaction = createBusinessObjectInstance(valueObject);
        // the id, store, dates and payments come from the base marshallers
        super.toBusinessObject(valueObject, noSaleTransaction);
        // This bypasses the business rules. A missing or null comment key leaves the empty
        // default, because doSetComment ignores null.
        noSaleTransaction.doSetComment((String) valueObject.get(COMMENT_KEY));

        return noSaleTransaction;
    }


    /**
     * Creates a new business object instance; defined in subclasses.
     *
     * @param valueObject
     * @return NoSaleTransaction
     */
    protected abstract NoSaleTransaction createBusinessObjectInstance(Map valueObject);
}
