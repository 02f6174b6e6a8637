/*
 * Converts a whole log to and from a map with three entries (header, transactions and trailer) and
 * leaves the conversion of each part to subclass hooks. toBusinessObject builds the log in file
 * order: header first, then each transaction in array order, then the trailer.
 */
package com.zentelio.cr.resa;

import java.util.HashMap;
import java.util.Map;

public abstract class RtLogMarshaller
{

    public RtLogMarshaller()
    {
    }

    public Map toValueObject(RtLog rtLogFile)
    {
        // Capacity 5 is only a starting size for the three entries.
        Map valueObject = new HashMap(5);
        valueObject.put(HEADER_KEY, toHeaderValueObject(rtLogFile.getHeader()));
        valueObject.put(TRANSACTIONS_KEY, toTransactionValueObjects(rtLogFile.getTransactions()));
        valueObject.put(TRAILER_KEY, toTrailerValueObject(rtLogFile.getTrailer()));
        return valueObject;
    }

    public RtLog toBusinessObject(Map valueObject)
    {
        RtLog rtLogFile = createBusinessObjectInstance();
        rtLogFile.doSetHeader(toHeaderBusinessObject((Map)valueObject.get(HEADER_KEY)));
        // TRANSACTIONS_KEY must hold a Map array, possibly empty; a missing entry gives null and
        // the loop throws NullPointerException.
        Map transactionsVOs[] = (Map[])valueObject.get(TRANSACTIONS_KEY);
        for(int rec = 0; rec < transactionsVOs.length; rec++)
            rtLogFile.doAddTransaction(toTransactionBusinessObject(transactionsVOs[rec]));

        rtLogFile.doSetTrailer(toTrailerBusinessObject((Map)valueObject.get(TRAILER_KEY)));
        return rtLogFile;
    }

    protected abstract RtLog createBusinessObjectInstance();

    protected abstract Map toHeaderValueObject(RtLogHeader rtLogHeader);

    protected abstract RtLogHeader toHeaderBusinessObject(Map map);

    protected abstract Map[] toTransactionValueObjects(RtLogTransaction atLogTransaction[]);

    protected abstract RtLogTransaction toTransactionBusinessObject(Map map);

    protected abstract Map toTrailerValueObject(RtLogTrailer rtLogTrailer);

    protected abstract RtLogTrailer toTrailerBusinessObject(Map map);

    public static final String HEADER_KEY = "Header";
    public static final String TRANSACTIONS_KEY = "Transactions";
    public static final String TRAILER_KEY = "Trailer";
}
