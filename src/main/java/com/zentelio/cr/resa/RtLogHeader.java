package com.zentelio.cr.resa;

import java.util.Date;

/**
 * This is the base class for all reference transaction header objects.  It is used to provide basic information about the reference
 * transaction log file.
 */
public abstract class RtLogHeader extends RtLogElement
{
    /** Defines the literal that is used to describe this object in a log file. */
    public static final String TYPE_RECORD_DESCRIPTOR = "FHEAD";

    /**
     * The file creation date/time of this header.
     */
    private Date fileCreateDate;
    /**
     * The business date of this reference transaction log.
     */
    private Date businessDate;
    /**
     * The location number of the store for this reference transaction log information.
     */
    private String locationNumber;

    /**
     * Optional reference number for additional information about this reference
     * transaction's original transaction.
     */
    private String referenceNumber;

    /**
     * No-arg constructor.
     */
    protected RtLogHeader()
    {
        // A header made this way starts at file line 0.
        this(0);
    }

    /**
     * Constructor.  A Log Header Element starts with line number zero.
     *
     * @param aFileLineNumber the file line number for this object.
     */
    public RtLogHeader(long aFileLineNumber)
    {
        super(aFileLineNumber);
    }

    /**
     * This method sets the date of this business for the reference transaction.
     *
     * @param aBusinessDate the business date of this reference transaction log.
     */
    public void doSetBusinessDate(Date aBusinessDate)
    {
        // The business date is held separately from the file creation time. Both Date objects are
        // stored, not copied.
        businessDate = aBusinessDate;
    }

    /**
     * This method sets the date/time that this file was created  for the reference transaction.
     *
     * @param aFileCreateDate the creation date/time of this file .
     */
    public void doSetFileCreateDate(Date aFileCreateDate)
    {
        fileCreateDate = aFileCreateDate;
    }

    /**
     * This method sets the store id of the store that this reference transaction log information
     * represents.
     *
     * @param aLocationNumber the store id.
     */
    public void doSetLocationNumber(String aLocationNumber)
    {
        // RtLog.getFileName puts this value in the middle of the file name, so set it before a
        // name is built.
        locationNumber = aLocationNumber;
    }

    /**
     * This method sets an optional reference number for additional information about this transaction.
     *
     * @param aReferenceNumber the reference number.
     */
    public void doSetReferenceNumber(String aReferenceNumber)
    {
        // Optional, and it may stay null.
        referenceNumber = aReferenceNumber;
    }

    /**
     * This method gets the date this business for the reference transaction.
     *
     * @return the Date representing the business date of this transaction.
     */
    public Date getBusinessDate()
    {
        return businessDate;
    }

    /**
     * This method gets the date/time when this reference transaction log was created.
     *
     * @return the Date representing the date/time when this file was created.
     */
    public Date getFileCreateDate()
    {
        return fileCreateDate;
    }

    /**
     * This method gets the location id of the store represented by this reference transaction log
     * object.
     *
     * @return the location id of the store.
     */
    public String getLocationNumber()
    {
        // Null if never set. RtLog.getFileName appends it as it stands.
        return locationNumber;
    }

    /**
     * This method gets the optional reference number associated with this reference transaction.
     *
     * @return the reference number associated with this reference transaction.
     */
    public String getReferenceNumber()
    {
        return referenceNumber;
    }
}
