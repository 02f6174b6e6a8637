/*
 * Maps a transaction trailer to and from a Map. The RtLogElementMarshaller superclass handles the
 * inherited element fields, and this class adds only the transactionRecordCounter entry, filling a
 * subclass-supplied empty trailer when reading back.
 */
package com.zentelio.cr.resa;

import java.util.HashMap;
import java.util.Map;

public abstract class RtLogTransactionTrailerMarshaller extends RtLogElementMarshaller {
    public static final String TRANSACTION_RECORD_COUNTER_KEY = "transactionRecordCounter";

    public RtLogTransactionTrailerMarshaller() {
    }

    public Map toValueObject(RtLogTransactionTrailer rtLogTransactionTrailer) {
        Map valueObject = new HashMap<>(4);
        valueObject = super.toValueObject(rtLogTransactionTrailer, valueObject);
        valueObject.put(TRANSACTION_RECORD_COUNTER_KEY, rtLogTransactionTrailer.getTransactionRecordCounter());
        return valueObject;
    }

    public RtLogTransactionTrailer toBusinessObject(Map valueObject) {
        RtLogTransactionTrailer rtLogTransactionTrailer = createBusinessObjectInstance();
        rtLogTransactionTrailer = (RtLogTransactionTrailer)super.toBusinessObject(rtLogTransactionTrailer, valueObject);
        // The entry must be a Long or absent: a missing key leaves the counter null, and an
        // Integer value throws ClassCastException.
        rtLogTransactionTrailer.doSetTransactionRecordCounter((Long)valueObject.get(TRANSACTION_RECORD_COUNTER_KEY));
        return rtLogTransactionTrailer;
    }

    protected abstract RtLogTransactionTrailer createBusinessObjectInstance();
}
