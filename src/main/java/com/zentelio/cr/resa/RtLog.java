package com.zentelio.cr.resa;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This is the base class for all reference transaction logs.  It provides the union of all behavior
 * required from all reference transaction logs.
 */
public abstract class RtLog
{
    /** Defines the date format to be used throughout the program. */
    public static final SimpleDateFormat LONG_DATE_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss");
    /** Defines the date format to be used throughout the program. */
    public static final SimpleDateFormat SHORT_DATE_FORMAT = new SimpleDateFormat("yyyyMMdd");

    /** The transaction type descriptor of this transaction. */
    public static final String TYPE_DEFINITION = "RTLG";

    /** The file header of the log. */
    private RtLogHeader rtLogFileHeader;
    /** The individual transactions that exist in the log. */
    private List rtLogTransactions = new ArrayList();
    /** The file trailer of the log. */
    private RtLogTrailer rtLogFileTrailer;

    /**
     * This method adds a transaction to the reference transaction log.
     *
     * @param aRtLogTransaction the transaction to add
     */
    public void doAddTransaction(RtLogTransaction aRtLogTransaction)
    {
        // Transactions keep the order they are added in, and getTransactions returns them in that
        // order. A null entry makes getContainedRtLogElementCount throw NullPointerException.
        rtLogTransactions.add(aRtLogTransaction);
    }

    /**
     * This method sets the file header of the reference transaction log.
     *
     * @param aRtLogFileHeader the file header
     */
    public void doSetHeader(RtLogHeader aRtLogFileHeader)
    {
        rtLogFileHeader = aRtLogFileHeader;
    }

    /**
     * This method sets the file trailer of the reference transaction log.
     *
     * @param aRtLogFileTrailer the file trailer
     */
    public void doSetTrailer(RtLogTrailer aRtLogFileTrailer)
    {
        rtLogFileTrailer = aRtLogFileTrailer;
    }

    /**
     * This method gets all the individual transactions of the reference transaction log.
     *
     * @return the transactions that exist in this reference transaction log
     */
    public RtLogTransaction[] getTransactions()
    {
        // A new array is built on each call, so changing it leaves the log's list alone. The
        // transaction objects inside it are shared with the log.
        return (RtLogTransaction[])rtLogTransactions.toArray(
            new RtLogTransaction[rtLogTransactions.size()]);
    }

    /**
     * This method gets the file header of the reference transaction log.
     *
     * @return the file header of this reference transaction log
     */
    public RtLogHeader getHeader()
    {
        return rtLogFileHeader;
    }

    /**
     * This method gets the file trailer of the reference transaction log.
     *
     * @return the file trailer of the reference transaction log
     */
    public RtLogTrailer getTrailer()
    {
        return rtLogFileTrailer;
    }

    /**
     * Calculate and return the file name for this log.
     *
     * @return the file name for this log.
     */
    public String getFileName(Date dateTime)
    {
        // The header must be set before this is called, and dateTime must be non-null. The name
        // joins the location number and the epoch milliseconds of dateTime. For example, location
        // 0042 at 1000 ms gives RTLOG_0042_1000.dat.
        StringBuffer buff = new StringBuffer("RTLOG_");
        RtLogHeader header = getHeader();
        // add location id
        buff.append(header.getLocationNumber());
        buff.append("_");
        buff.append(Long.toString(dateTime.getTime()));
        buff.append(".dat");
        return buff.toString();
    }

    // Element count methods...
    /**
     * This method gets the element count for all the elements that make up the reference
     * transaction log.
     *
     * @return The total element count for all the elements that make up the reference transaction
     * log.
     */
    public long getRtLogElementCount()
    {
        long rtLogElementCount = 0;
        // Header and trailer are optional here, and a missing one adds nothing. Example: a header
        // of 1, a trailer of 1 and two transactions of 3 elements each give 8.
        if (rtLogFileHeader != null)
        {
            rtLogElementCount += rtLogFileHeader.getRtLogElementCount();
        }
        if (rtLogFileTrailer != null)
        {
            rtLogElementCount += rtLogFileTrailer.getRtLogElementCount();
        }
        rtLogElementCount += getContainedRtLogElementCount();
        return rtLogElementCount;
    }

    /**
     * This method gets the element count all the elements contained within the reference
     * transaction log excluding the headers, and trailers themselves.
     *
     * @return the element count for the reference transaction log
     */
    public long getContainedRtLogElementCount()
    {
        long rtLogElementCount = 0L;
        // A log with no transactions yields 0.
        for (int i = 0; i < rtLogTransactions.size(); ++i)
        {
            RtLogTransaction transaction = (RtLogTransaction)rtLogTransactions.get(i);
            rtLogElementCount += transaction.getRtLogElementCount();
        }
        return rtLogElementCount;
    }
}
