package com.zentelio.cr.resa;

/**
 * This is the base class for all reference transaction customer attribute objects.  It is used
 * to provide additional information about a customer for customers involved in reference
 * transactions.
 */
public abstract class RtLogCustomerAttribute extends RtLogElement
{
    /** Defines the literal that is used to describe this object in a log file. */
    public static final String TYPE_RECORD_DESCRIPTOR = "CATT";

    /**
     * The attribute type.
     */
    private String attributeType;

    /**
     * The attribute value.
     */
    private String attributeValue;

    /**
     * No-arg constructor.
     */
    protected RtLogCustomerAttribute()
    {
        // An attribute made this way reports file line 0 until doSetFileLineNumber is called.
        this(0);
    }

    /**
     * Constructor that takes the file line number.
     *
     * @param aFileLineNumber the file line number of this line item
     */
    public RtLogCustomerAttribute(long aFileLineNumber)
    {
        // The element count is inherited from RtLogElement, so each attribute adds 1 to its
        // customer's count.
        super(aFileLineNumber);
    }

    /**
    * This method sets the attribute type for the reference transaction customer.
    *
    * @param attributeType the additional attribute type.
    */
    public void doSetAttributeType(String attributeType)
    {
        // Type and value are independent, and either may be null. Both are stored as given.
        this.attributeType = attributeType;
    }

    /**
    * This method sets the attribute value for the reference transaction customer.
    *
    * @param attributeValue the additional attribute value.
    */
    public void doSetAttributeValue(String attributeValue)
    {
        this.attributeValue = attributeValue;
    }

    /**
     * This method gets the attribute type of this customer.
     *
     * @return the attribute type
     */
    public String getAttributeType()
    {
        return attributeType;
    }

    /**
     * This method gets the attribute value of this customer.
     *
     * @return the attribute value
     */
    public String getAttributeValue()
    {
        return attributeValue;
    }
}
