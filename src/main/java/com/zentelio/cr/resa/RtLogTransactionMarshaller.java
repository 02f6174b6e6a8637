/*
 * Converts a whole transaction to and from a Map of nested maps: one each for the header, the
 * trailer and an optional customer, and arrays of maps for items, taxes and tenders. Every
 * per-part conversion is an abstract hook, so subclasses decide how each part is marshalled, while
 * this class fixes the keys and the order in which parts are assembled.
 */
package com.zentelio.cr.resa;

import java.util.HashMap;
import java.util.Map;

public abstract class RtLogTransactionMarshaller {
    public static final String CUSTOMER_KEY = "customer";
    public static final String ITEMS_KEY = "items";
    public static final String TAXES_KEY = "taxes";
    public static final String TENDERS_KEY = "tenders";
    public static final String TRANSACTION_HEADER_KEY = "transactionHeader";
    public static final String TRANSACTION_TRAILER_KEY = "transactionTrailer";

    public RtLogTransactionMarshaller() {
    }

    /**
     * The customer entry is written only when the transaction has a customer, so a transaction
     * without one yields a map with no customer key at all. The other five keys are always written
     * with whatever the hooks return.
     */
    public Map toValueObject(RtLogTransaction rtLogTransaction) {
        Map valueObject = new HashMap<>(9);
        valueObject.put(TRANSACTION_HEADER_KEY, toTransactionHeaderValueObject(rtLogTransaction.getTransactionHeader()));
        RtLogCustomer rtLogCustomer = rtLogTransaction.getCustomer();
        if(rtLogCustomer != null)
            valueObject.put(CUSTOMER_KEY, toCustomerValueObject(rtLogCustomer));
        valueObject.put(ITEMS_KEY, toItemValueObjects(rtLogTransaction.getItems()));
        valueObject.put(TAXES_KEY, toTaxValueObjects(rtLogTransaction.getTaxes()));
        valueObject.put(TENDERS_KEY, toTenderValueObjects(rtLogTransaction.getTenders()));
        valueObject.put(TRANSACTION_TRAILER_KEY, toTransactionTrailerValueObject(rtLogTransaction.getTransactionTrailer()));
        return valueObject;
    }

    /**
     * Reads the parts back in a fixed order: customer, then items, taxes and tenders, then header
     * and trailer. The customer is optional, matching toValueObject. The items, taxes and tenders
     * entries must each be a Map[], though an empty array is fine. A missing entry gives null and
     * the length check throws NullPointerException, and an Object[] that holds maps fails the
     * cast.
     */
    public RtLogTransaction toBusinessObject(Map valueObject) {
        RtLogTransaction rtLogTransaction = createBusinessObjectInstance();
        Map customerValueObject = (Map)valueObject.get(CUSTOMER_KEY);
        if(customerValueObject != null)
            rtLogTransaction.doSetCustomer(toCustomerBusinessObject(customerValueObject));
        Map[] valueObjects = (Map[])valueObject.get(ITEMS_KEY);
        // Elements are passed to doAddItem in array index order, starting from 0, and taxes and
        // tenders below follow the same pattern.
        for(int i = 0; i < valueObjects.length; i++)
            rtLogTransaction.doAddItem(toItemBusinessObject(valueObjects[i]));

        valueObjects = (Map[])valueObject.get(TAXES_KEY);
        for(int i = 0; i < valueObjects.length; i++)
            rtLogTransaction.doAddTax(toTaxBusinessObject(valueObjects[i]));

        valueObjects = (Map[])valueObject.get(TENDERS_KEY);
        for(int i = 0; i < valueObjects.length; i++)
            rtLogTransaction.doAddTender(toTenderBusinessObject(valueObjects[i]));

        rtLogTransaction.doSetTransactionHeader(toTransactionHeaderBusinessObject((Map)valueObject.get(TRANSACTION_HEADER_KEY)));
        rtLogTransaction.doSetTransactionTrailer(toTransactionTrailerBusinessObject((Map)valueObject.get(TRANSACTION_TRAILER_KEY)));
        return rtLogTransaction;
    }

    protected abstract Map toTransactionHeaderValueObject(RtLogTransactionHeader rtLogTransactionHeader);

    protected abstract RtLogTransactionHeader toTransactionHeaderBusinessObject(Map map);

    protected abstract Map toTransactionTrailerValueObject(RtLogTransactionTrailer rtLogTransactionTrailer);

    protected abstract RtLogTransactionTrailer toTransactionTrailerBusinessObject(Map map);

    protected abstract Map toCustomerValueObject(RtLogCustomer rtLogCustomer);

    protected abstract RtLogCustomer toCustomerBusinessObject(Map map);

    protected abstract Map[] toItemValueObjects(RtLogItem rtLogItems[]);

    protected abstract Map[] toTaxValueObjects(RtLogTax rtLogTaxes[]);

    protected abstract Map[] toTenderValueObjects(RtLogTender rtLogTenders[]);

    protected abstract RtLogItem toItemBusinessObject(Map map);

    protected abstract RtLogTax toTaxBusinessObject(Map map);

    protected abstract RtLogTender toTenderBusinessObject(Map map);

    protected abstract RtLogTransaction createBusinessObjectInstance();
}
