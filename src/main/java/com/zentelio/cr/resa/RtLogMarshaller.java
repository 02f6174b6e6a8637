package com.zentelio.cr.resa;

import java.util.HashMap;
import java.util.Map;

/**
 * Converts a whole RtLog to a map with header, transactions and trailer entries, and back.
 * Subclasses supply the conversion of each part.
 */
public abstract class RtLogMarshaller
{

    public RtLogMarshaller()
    {
    }

    public Map toValueObject(RtLog rtLogFile)
    {
        Map valueObject = new HashMap(5);
        // These literals equal HEADER_KEY, TRANSACTIONS_KEY and TRAILER_KEY, so a change to one
        // needs the same change to the other.
        valueObject.put("Header", toHeaderValueObject(rtLogFile.getHeader()));
        valueObject.put("Transactions", toTransactionValueObjects(rtLogFile.getTransactions()));
        valueObject.put("Trailer", toTrailerValueObject(rtLogFile.getTrailer()));
        return valueObject;
    }

    public RtLog toBusinessObject(Map valueObject)
    {
        RtLog rtLogFile = createBusinessObjectInstance();
        rtLogFile.doSetHeader(toHeaderBusinessObject((Map)valueObject.get("Header")));
        // Must be a Map[], empty when there are none, or reading its length fails. Transactions
        // are added in array order.
        Map transactionsVOs[] = (Map[])valueObject.get("Transactions");
        for(int rec = 0; rec < transactionsVOs.length; rec++)
            rtLogFile.doAddTransaction(toTransactionBusinessObject(transactionsVOs[rec]));

        rtLogFile.doSetTrailer(toTrailerBusinessObject((Map)valueObject.get("Trailer")));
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
