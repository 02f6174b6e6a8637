/*
 * Converts a LayawayPaymentInfo to and from a plain map whose entries sit under the four public
 * key constants. toValueObject copies the date, amount, store id and layaway payment transaction
 * id from the getters into a new HashMap. toBusinessObject hands the map to
 * createBusinessObjectInstance, which casts each entry back and passes all four to the
 * constructor; a subclass can override that method to build a different instance.
 */
package com.zentelio.cr.layaway;

import com.zentelio.cr.currency.ArmCurrency;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LayawayPaymentInfoMarshaller
{
    public static final String DATE_KEY = "date";
    public static final String AMOUNT_KEY = "amount";
    public static final String STOREID_KEY = "storeId";
    public static final String LAYAWAYPAYMENTTRANSACTIONID_KEY = "layawayPaymentTransactionId";

    public Map toValueObject(LayawayPaymentInfo layawayPaymentInfo)
    {
        // The initial capacity is only a sizing hint; four entries are stored.
        Map valueObject = new HashMap(6);
        valueObject.put(DATE_KEY, layawayPaymentInfo.getDate());
        valueObject.put(AMOUNT_KEY, layawayPaymentInfo.getAmount());
        valueObject.put(STOREID_KEY, layawayPaymentInfo.getStoreId());
        valueObject.put(LAYAWAYPAYMENTTRANSACTIONID_KEY, layawayPaymentInfo.getLayawayPaymentTransactionId());
        return valueObject;
    }

    public LayawayPaymentInfo toBusinessObject(Map valueObject)
    {
        LayawayPaymentInfo layawayPaymentInfo = createBusinessObjectInstance(valueObject);
        return layawayPaymentInfo;
    }

    protected LayawayPaymentInfo createBusinessObjectInstance(Map valueObject)
    {
        // A missing key passes null to the constructor, and an entry of the wrong type throws
        // ClassCastException here.
        return new LayawayPaymentInfo((Date) valueObject.get(DATE_KEY),
                                      (ArmCurrency) valueObject.get(AMOUNT_KEY),
                                      (String) valueObject.get(STOREID_KEY),
                                      (String) valueObject.get(LAYAWAYPAYMENTTRANSACTIONID_KEY));
    }
}
