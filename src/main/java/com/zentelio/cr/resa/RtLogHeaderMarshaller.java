package com.zentelio.cr.resa;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * This is the marshaller class for all reference transaction header objects.  It is used to provide basic information about the reference
 * transaction log file.
 *
 */
public abstract class RtLogHeaderMarshaller extends RtLogElementMarshaller
{
    /** The key to be used when extracting file creation dates from a value object. */
    public static final String FILE_CREATE_DATE_KEY = "fileCreateDate";
    /** The key to be used when extracting business dates from a value object. */
    public static final String BUSINESS_DATE_KEY = "businessDate";
    /** The key to be used when extracting location numbers from a value object. */
    public static final String LOCATION_NUMBER_KEY = "locationNumber";
    /** The key to be used when extracting reference numbers from a value object. */
    public static final String REFERENCE_NUMBER_KEY = "referenceNumber";

    /**
     * This method implements the transfer of data from the reference transaction log header
     * object to a value object.
     *
     * @param aRtLogHeader the object to convert.
     * @return the object represented in value object form.
     */
    public Map toValueObject(RtLogHeader aRtLogHeader)
    {
        // Five entries go in: the line number plus four fields. Capacity 8 has threshold 6, so the
        // map does not resize. The super call adds the line number and returns this same map.
        Map valueObject = new HashMap(8);
        //handle super class...
        valueObject = super.toValueObject(aRtLogHeader, valueObject);

        //put this objects properties in the value object Map...
        //file creation date...
        valueObject.put(FILE_CREATE_DATE_KEY, aRtLogHeader.getFileCreateDate());
        //business date...
        valueObject.put(BUSINESS_DATE_KEY, aRtLogHeader.getBusinessDate());
        //location number...
        valueObject.put(LOCATION_NUMBER_KEY, aRtLogHeader.getLocationNumber());
        //reference number...
        valueObject.put(REFERENCE_NUMBER_KEY, aRtLogHeader.getReferenceNumber());

        // Unset dates and Strings are stored as null entries, so all five keys are present.
        return valueObject;
    }

    /**
     * This method implements the transfer of data from the reference transaction log header
     * value object to a business object.
     *
     * @param aValueObject the object to convert to business object form.
     * @return the object represented in business object form.
     */
    public RtLogHeader toBusinessObject(Map aValueObject)
    {
        // The superclass sets the line number on this same instance and returns it, so the cast
        // back holds. The line number must be a Long. Below, both dates must be Date and the other
        // two fields Strings, or the casts throw ClassCastException. A missing key for those four
        // leaves the field null.
        RtLogHeader rtLogHeader = createBusinessObjectInstance();
        //handle super class...
        rtLogHeader = (RtLogHeader)super.toBusinessObject(rtLogHeader, aValueObject);

        //set this object's properties from the value object Map...
        //file creation date...
        rtLogHeader.doSetFileCreateDate((Date)aValueObject.get(FILE_CREATE_DATE_KEY));
        //business date...
        rtLogHeader.doSetBusinessDate((Date)aValueObject.get(BUSINESS_DATE_KEY));
        //location number...
        rtLogHeader.doSetLocationNumber((String)aValueObject.get(LOCATION_NUMBER_KEY));
        //reference number...
        rtLogHeader.doSetReferenceNumber((String)aValueObject.get(REFERENCE_NUMBER_KEY));

        return rtLogHeader;
    }

    /**
     * Create and return the specific instance to be used for this marshaller.
     *
     * @return The specific instance to be used for this marshaller
     */
    protected abstract RtLogHeader createBusinessObjectInstance();
}
