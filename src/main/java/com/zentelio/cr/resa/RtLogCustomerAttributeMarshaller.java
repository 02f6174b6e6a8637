package com.zentelio.cr.resa;

import java.util.HashMap;
import java.util.Map;

/**
 * This class does not extend RtLogElementMarshaller, so the value object carries no file line
 * number. A rebuilt attribute keeps the line number that createBusinessObjectInstance gives it.
 */
public abstract class RtLogCustomerAttributeMarshaller
{
    /** The key to be used when extracting attribute type from a value object. */
    public static final String ATTRIBUTE_TYPE_KEY = "attributeType";
    /** The key to be used when extracting attribute value from a value object. */
    public static final String ATTRIBUTE_VALUE_KEY = "attributeValue";

    /**
     * This method implements the transfer of data from the reference transaction log customer
     * attribute object to a value object.
     *
     * @param aRtLogCustomerAttribute the object to convert.
     * @return the object represented in value object form.
     */
    public Map toValueObject(RtLogCustomerAttribute aRtLogCustomerAttribute)
    {
        // Two entries fit an initial capacity of 4, whose threshold is 3, so the map does not
        // resize. A null type or value is stored as a null entry.
        Map valueObject = new HashMap(4);
        //attribute type
        valueObject.put(ATTRIBUTE_TYPE_KEY, aRtLogCustomerAttribute.getAttributeType());
        //attribute value
        valueObject.put(ATTRIBUTE_VALUE_KEY, aRtLogCustomerAttribute.getAttributeValue());

        return valueObject;
    }

    /**
     * This method implements the transfer of data from the reference transaction log customer
     * attribute value object to a business object.
     *
     * @param aValueObject the object to convert to business object form.
     * @return the object represented in business object form.
     */
    public RtLogCustomerAttribute toBusinessObject(Map aValueObject)
    {
        // A missing key and a null value both leave that field null. A non-String value under
        // either key throws ClassCastException.
        RtLogCustomerAttribute rtLogCustomerAttribute = createBusinessObjectInstance();

        //attribute type
        rtLogCustomerAttribute.doSetAttributeType((String)aValueObject.get(ATTRIBUTE_TYPE_KEY));
        //attribute value
        rtLogCustomerAttribute.doSetAttributeValue(((String)aValueObject.get(ATTRIBUTE_VALUE_KEY)));

        return rtLogCustomerAttribute;
    }

    /**
     * Create and return the specific instance to be used for this marshaller.
     *
     * @return The specific instance to be used for this marshaller
     */
    protected abstract RtLogCustomerAttribute createBusinessObjectInstance();
}
