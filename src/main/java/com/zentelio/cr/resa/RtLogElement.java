package com.zentelio.cr.resa;

/**
 * This is the base class for all reference transaction objects.  It provides basic functionality that
 * is required by all reference transaction objects.
 * 
 */
public abstract class RtLogElement implements IRtLogElement
{
    /**
     * The line number of this element.
     */
    private long fileLineNumber;

    /**
     * Constructor that takes the file line number.
     *
     * @param aFileLineNumber the file line number of this line item
     */
    public RtLogElement(long aFileLineNumber)
    {
        // The line number is kept as given. The no-arg constructors of the subclasses pass 0.
        this.fileLineNumber = aFileLineNumber;
    }

    /**
     * This method sets the file line number for this element.
     *
     * @param aFileLineNumber the file line number of this element.
     */
    public void doSetFileLineNumber(long aFileLineNumber)
    {
        fileLineNumber = aFileLineNumber;
    }

    /**
     * This method gets the file line number of this element.
     *
     * @return the file line number of this element.
     */
    public long getFileLineNumber()
    {
        return fileLineNumber;
    }

    // Log element count methods...
    /**
     * This method gets the element count of this object as it is represented in the reference
     * transaction log file.
     *
     * @return the element count of this object.
     */
    public long getRtLogElementCount()
    {
        // The base count is one element per object. RtLogCustomer overrides this to add its
        // attributes.
        return 1;
    }
}
