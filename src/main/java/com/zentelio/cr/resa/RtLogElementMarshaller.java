package com.zentelio.cr.resa;

import java.util.Map;

/**
 * Holds the file line number logic shared by the element marshallers. Subclass marshallers call
 * these methods before handling their own fields.
 */
public abstract class RtLogElementMarshaller
{
    /** The key used to store the line number within the value object Map. */
    public static final String FILE_LINE_NUMBER_KEY = "fileLineNumber";

    /**
     * This is used to create a value object from the business object.  It is used to set data
     * in the Map that is common for all RtLogElement objects.  This method will be called by the marshaller
     * for the subclass of RtLogElement
     *
     * @param aRtLogElement The actual object being marshalled to a value object.
     * @param aValueObject  The value Map where common RtLogElement data will be stored
     * @return A value object from the specified business and Map value objects.
     */
    public Map toValueObject(RtLogElement aRtLogElement, Map aValueObject)
    {
        long fileLineNumber = aRtLogElement.getFileLineNumber();

        // Boxed so it can go into the Map. toBusinessObject reads it back as a Long.
        Long lineNumber = new Long(fileLineNumber);

        aValueObject.put(FILE_LINE_NUMBER_KEY, lineNumber);

        // Returns the same map it was given, so the caller's reference and this return value are
        // one object.
        return aValueObject;
    }

    /**
     * This is used to retrieve the common RtLogElement information from the Map and set it
     * in the specified RtLogElement object.  It is used to retrieve common information for all business objects that
     * inherit from RtLogElement.  This method will be called by the marshaller for the subclass business object
     * of RtLogElement
     *
     * @param aRtLogElement The actual business object being traversed (subclass)
     * @param aValueObject  The value Map where common RtLogElement data is
     *                         stored.
     * @return A business object from the specified business and Map value objects.
     */
    public RtLogElement toBusinessObject(RtLogElement aRtLogElement, Map aValueObject)
    {
        // The entry must be a Long. A missing or null entry throws NullPointerException when
        // unboxed, and any other type throws ClassCastException. The element is changed in place
        // and returned.
        aRtLogElement.doSetFileLineNumber(((Long)aValueObject.get(FILE_LINE_NUMBER_KEY)).longValue());

        return aRtLogElement;
    }
}
