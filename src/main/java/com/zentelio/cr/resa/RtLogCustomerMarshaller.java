package com.zentelio.cr.resa;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * This is the marshaller class for all reference transaction customer objects.  It is used to
 * provide customer information for customers involved in reference transactions.
 *
 */
public abstract class RtLogCustomerMarshaller extends RtLogElementMarshaller
{
    /** The key to be used when extracting customer id from a value object. */
    public static final String CUSTOMER_ID_KEY = "customerId";

    /** The key to be used when extracting customer id type from a value object. */
    public static final String CUSTOMER_ID_TYPE_KEY = "customerIdType";

    /** The key to be used when extracting customer name type from a value object. */
    public static final String CUSTOMER_NAME_KEY = "customerName";

    /** The key to be used when extracting customer address type from a value object. */
    public static final String ADDRESS1_KEY = "address1";

    /** The key to be used when extracting customer address type from a value object. */
    public static final String ADDRESS2_KEY = "address2";

    /** The key to be used when extracting city from a value object. */
    public static final String CITY_KEY = "city";

    /** The key to be used when extracting state from a value object. */
    public static final String STATE_KEY = "state";

    /** The key to be used when extracting zip code from a value object. */
    public static final String ZIPCODE_KEY = "zipCode";

    /** The key to be used when extracting country from a value object. */
    public static final String COUNTRY_KEY = "country";

    /** The key to be used when extracting home phone from a value object. */
    public static final String HOMEPHONE_KEY = "homePhone";

    /** The key to be used when extracting work phone from a value object. */
    public static final String WORKPHONE_KEY = "workPhone";

    /** The key to be used when extracting email from a value object. */
    public static final String EMAIL_KEY = "email";

    /** The key to be used when extracting birthdate from a value object. */
    public static final String BIRTHDATE_KEY = "birthDate";

    /** The key to be used when extracting customer attributes from a value object. */
    public static final String CUSTOMER_ATTRIBUTES_KEY = "customerAttributes";

    /**
     * This method implements the transfer of data from the reference transaction log customer
     * object to a value object.
     *
     * @param aRtLogCustomer the object to convert.
     * @return the object represented in value object form.
     */
    public Map toValueObject(RtLogCustomer aRtLogCustomer)
    {
        // Fifteen entries go in: the line number plus fourteen fields. Capacity 20 rounds up to 32
        // with threshold 24, so the map never resizes while being filled. The super call adds the
        // line number and returns this same map, so every later put lands in one map.
        Map valueObject = new HashMap(20);
        //handle super class...
        valueObject = super.toValueObject(aRtLogCustomer, valueObject);

        //customer id
        valueObject.put(CUSTOMER_ID_KEY, aRtLogCustomer.getCustomerId());
        //customer id type
        valueObject.put(CUSTOMER_ID_TYPE_KEY, aRtLogCustomer.getCustomerIdType());
        //customer name
        valueObject.put(CUSTOMER_NAME_KEY, aRtLogCustomer.getCustomerName());
        //address 1 (if applicable)
        valueObject.put(ADDRESS1_KEY, aRtLogCustomer.getAddress1());
        //address 2(if applicable)
        valueObject.put(ADDRESS2_KEY, aRtLogCustomer.getAddress2());
        //city (if applicable)
        valueObject.put(CITY_KEY, aRtLogCustomer.getCity());
        //state (if applicable)
        valueObject.put(STATE_KEY, aRtLogCustomer.getState());
        //zip code (if applicable)
        valueObject.put(ZIPCODE_KEY, aRtLogCustomer.getZipCode());
        //country (if applicable)
        valueObject.put(COUNTRY_KEY, aRtLogCustomer.getCountry());
        //home phone (if applicable)
        valueObject.put(HOMEPHONE_KEY, aRtLogCustomer.getHomePhone());
        //work phone (if applicable)
        valueObject.put(WORKPHONE_KEY, aRtLogCustomer.getWorkPhone());
        //email (if applicable)
        valueObject.put(EMAIL_KEY, aRtLogCustomer.getEmail());
        //birth date (if applicable)
        valueObject.put(BIRTHDATE_KEY, aRtLogCustomer.getBirthDate());
        //customer attributes (if applicable)
        valueObject.put(CUSTOMER_ATTRIBUTES_KEY,
            toCustomerAttributeValueObjects(aRtLogCustomer.getCustomerAttributes()));

        // HashMap keeps null values, so all fifteen keys are present in the result. A reader sees
        // null for each unset customer field.
        return valueObject;
    }

    /**
     * This method implements the transfer of data from the reference transaction log customer
     * value object to a business object.
     *
     * @param aValueObject the object to convert to business object form.
     * @return the object represented in business object form.
     */
    public RtLogCustomer toBusinessObject(Map aValueObject)
    {
        // The subclass supplies the concrete customer. The superclass then sets the file line
        // number on that same instance and returns it, which is why the cast back to RtLogCustomer
        // holds. The map must hold a Long under FILE_LINE_NUMBER_KEY, or that step throws.
        RtLogCustomer rtLogCustomer = createBusinessObjectInstance();
        //handle super class...
        rtLogCustomer = (RtLogCustomer)super.toBusinessObject(rtLogCustomer, aValueObject);

        //customer id
        rtLogCustomer.doSetCustomerId((String)aValueObject.get(CUSTOMER_ID_KEY));
        //customer id type
        rtLogCustomer.doSetCustomerIdType((String)aValueObject.get(CUSTOMER_ID_TYPE_KEY));
        //customer name
        rtLogCustomer.doSetCustomerName((String)aValueObject.get(CUSTOMER_NAME_KEY));
        //address 1 (if applicable)
        rtLogCustomer.doSetAddress1((String)aValueObject.get(ADDRESS1_KEY));
        //address 2(if applicable)
        rtLogCustomer.doSetAddress2((String)aValueObject.get(ADDRESS2_KEY));
        //city (if applicable)
        rtLogCustomer.doSetCity((String)aValueObject.get(CITY_KEY));
        //state (if applicable)
        rtLogCustomer.doSetState((String)aValueObject.get(STATE_KEY));
        //zip code (if applicable)
        rtLogCustomer.doSetZipCode((String)aValueObject.get(ZIPCODE_KEY));
        //country (if applicable)
        rtLogCustomer.doSetCountry((String)aValueObject.get(COUNTRY_KEY));
        //home phone (if applicable)
        rtLogCustomer.doSetHomePhone((String)aValueObject.get(HOMEPHONE_KEY));
        //work phone (if applicable)
        rtLogCustomer.doSetWorkPhone((String)aValueObject.get(WORKPHONE_KEY));
        //email (if applicable)
        rtLogCustomer.doSetEmail((String)aValueObject.get(EMAIL_KEY));
        //birth date (if applicable)
        rtLogCustomer.doSetBirthDate((Date)aValueObject.get(BIRTHDATE_KEY));

        //customer attributes (if applicable)
        Map[] customerAttributeValueObjects = (Map[])aValueObject.get(CUSTOMER_ATTRIBUTES_KEY);
        // CUSTOMER_ATTRIBUTES_KEY must map to a Map array: a missing or null entry throws
        // NullPointerException here, and an empty array adds no attributes. Attributes are added
        // in array order, so getCustomerAttributes returns them in that order. Above, the birth
        // date must be a Date and the other fields Strings, or the casts throw ClassCastException.
        // A missing scalar key only leaves its field null.
        for (int i = 0; i < customerAttributeValueObjects.length; ++i)
        {
            rtLogCustomer.doAddCustomerAttribute(
                toCustomerAttributeBusinessObject(customerAttributeValueObjects[i]));
        }

        return rtLogCustomer;
    }

    /**
     * Perform the logic necessary to convert a customer attribute business object to a value object
     * for this reference transaction customer.
     *
     * @param rtLogCustomerAttributes the attributes to convert
     * @return array of value objects representing the customer attributes
     */
    protected abstract Map[] toCustomerAttributeValueObjects(RtLogCustomerAttribute[] rtLogCustomerAttributes);

    /**
     * Perform the logic necessary to convert a customer attribute value object to a business object
     * for this reference transaction customer.
     *
     * @param customerAttributeValueObject the attribute value object
     * @return RtLogCustomerAttribute the converted attribute business object
     */
    protected abstract RtLogCustomerAttribute toCustomerAttributeBusinessObject(Map customerAttributeValueObject);

    /**
     * Create and return the specific instance to be used for this marshaller.
     *
     * @return The specific instance to be used for this marshaller
     */
    protected abstract RtLogCustomer createBusinessObjectInstance();
}
