/*
 * Converts a Customer to a Map keyed by the constants below, and back again. toValueObject lets
 * DefaultObjectMarshaller fill the map first, then adds each customer field, including the new and
 * modified flags. toBusinessObject gets a blank instance from the subclass and writes each field
 * with the raw doSet methods, so no rule runs and no setter raises the modified flag. Telephone
 * conversion and instance creation are left to subclasses through the abstract hooks. A map read
 * back must use these keys with the value types toValueObject produces.
 */
package com.zentelio.cr.customer;

import com.zentelio.cr.marshal.DefaultObjectMarshaller;
import com.zentelio.cr.telephone.Telephone;

import java.util.HashMap;
import java.util.Map;

/**
 * An abstract mapper used to map a Customer object to a POJO Map
 */
public abstract class CustomerMarshaller extends DefaultObjectMarshaller {

    /**
     * Each key is used in both directions, so renaming one changes the map format on both sides.
     */
    public static final String ID_KEY = "id";
    public static final String FIRSTNAME_KEY = "firstName";
    public static final String LASTNAME_KEY = "lastName";
    public static final String ADDRESS_KEY = "address";
    public static final String APARTMENT_KEY = "apartment";
    public static final String CITY_KEY = "city";
    public static final String STATE_KEY = "state";
    public static final String ZIPCODE_KEY = "zipCode";
    public static final String COUNTRY_KEY = "country";
    public static final String TELEPHONE_KEY = "telephone";
    public static final String EMAIL_KEY = "eMail";
    public static final String COMMENT_KEY = "comment";
    public static final String BIRTHDATE_KEY = "birthDate";
    public static final String ALTERNATETELEPHONE_KEY = "alternateTelephone";
    public static final String RECEIVEMAIL_KEY = "receiveMail";
    public static final String LOYALTYMEMBER_KEY = "loyaltyMember";
    public static final String PREFERREDISOLANGUAGE_KEY = "preferredISOLanguage";
    public static final String PREFERREDISOCOUNTRY_KEY = "preferredISOCountry";
    public static final String NEWFLAG_KEY = "newFlag";
    public static final String MODIFIEDFLAG_KEY = "modifiedFlag";

    /**
     * toValueObject -converts a Customer object to a POJO Map
     * @param customer Customer
     * @return Map
     */
    public Map toValueObject(Customer customer) {
        // HashMap rounds the initial capacity of 28 up to 32. With the default load factor it
        // resizes only after 24 entries, and the customer adds 20 keys.
        Map valueObject = new HashMap(28);
        // The map returned by super.toValueObject is the one kept, so if it hands back a different
        // map, the customer fields go into that one.
        valueObject = super.toValueObject(valueObject, customer);
        valueObject.put(ID_KEY, customer.getId());
        valueObject.put(FIRSTNAME_KEY, customer.getFirstName());
        valueObject.put(LASTNAME_KEY, customer.getLastName());
        valueObject.put(ADDRESS_KEY, customer.getAddress());
        valueObject.put(APARTMENT_KEY, customer.getApartment());
        valueObject.put(CITY_KEY, customer.getCity());
        valueObject.put(STATE_KEY, customer.getState());
        valueObject.put(ZIPCODE_KEY, customer.getZipCode());
        valueObject.put(COUNTRY_KEY, customer.getCountry());
        // Phones are nested as maps built by the subclass hook. The hook receives null when the
        // phone is unset.
        valueObject.put(TELEPHONE_KEY, toTelephoneValueObject(customer.getTelephone()));
        valueObject.put(EMAIL_KEY, customer.getEMail());
        valueObject.put(COMMENT_KEY, customer.getComment());
        valueObject.put(BIRTHDATE_KEY, customer.getBirthDate());
        valueObject.put(ALTERNATETELEPHONE_KEY, toAlternateTelephoneValueObject(customer.getAlternateTelephone()));
        // Booleans are boxed so they can be stored in the Map, and toBusinessObject unboxes them
        // again.
        valueObject.put(RECEIVEMAIL_KEY, new Boolean(customer.isReceivingMail()));
        valueObject.put(LOYALTYMEMBER_KEY, new Boolean(customer.isLoyaltyMember()));
        valueObject.put(PREFERREDISOLANGUAGE_KEY, customer.getPreferredISOLanguage());
        valueObject.put(PREFERREDISOCOUNTRY_KEY, customer.getPreferredISOCountry());
        valueObject.put(NEWFLAG_KEY, new Boolean(customer.isNew()));
        valueObject.put(MODIFIEDFLAG_KEY, new Boolean(customer.isModified()));
        return valueObject;
    }

    /**
     * toBusinessObject - converts a POJO Map to a Customer object
     * @param valueObject Map
     * @return Customer
     */
    public Customer toBusinessObject(Map valueObject) {
        // Fields are written through the doSet methods, which skip trimming and rules. A null for
        // a text field is ignored by its doSet method, so that field keeps its empty default.
        Customer customer = createBusinessObjectInstance();
        customer.doSetId((String)valueObject.get(ID_KEY));
        customer.doSetFirstName((String)valueObject.get(FIRSTNAME_KEY));
        customer.doSetLastName((String)valueObject.get(LASTNAME_KEY));
        customer.doSetAddress((String)valueObject.get(ADDRESS_KEY));
        customer.doSetApartment((String)valueObject.get(APARTMENT_KEY));
        customer.doSetCity((String)valueObject.get(CITY_KEY));
        customer.doSetState((String)valueObject.get(STATE_KEY));
        customer.doSetZipCode((String)valueObject.get(ZIPCODE_KEY));
        customer.doSetCountry((String)valueObject.get(COUNTRY_KEY));
        // The telephone writers accept null, so a null from the subclass hook leaves the phone
        // unset.
        customer.doSetTelephone(toTelephoneBusinessObject((Map) valueObject.get(TELEPHONE_KEY)));
        customer.doSetEMail((String)valueObject.get(EMAIL_KEY));
        customer.doSetComment((String)valueObject.get(COMMENT_KEY));
        customer.doSetBirthDate((String)valueObject.get(BIRTHDATE_KEY));
        customer.doSetAlternateTelephone(toAlternateTelephoneBusinessObject((Map) valueObject.get(ALTERNATETELEPHONE_KEY)));
        // The four Boolean keys must be present. A missing key yields null, and unboxing it throws
        // NullPointerException; a value of another type throws ClassCastException.
        customer.doSetReceiveMail(((Boolean)valueObject.get(RECEIVEMAIL_KEY)).booleanValue());
        customer.doSetLoyaltyMember(((Boolean)valueObject.get(LOYALTYMEMBER_KEY)).booleanValue());
        customer.doSetPreferredISOLanguage((String)valueObject.get(PREFERREDISOLANGUAGE_KEY));
        customer.doSetPreferredISOCountry((String)valueObject.get(PREFERREDISOCOUNTRY_KEY));
        // The new flag is set either way. A false modified flag leaves the state set by
        // createBusinessObjectInstance; both Customer constructors leave it unmodified.
        if (((Boolean)valueObject.get(NEWFLAG_KEY)).booleanValue()) {
            customer.setNew();
        } else {
            customer.setExisting();
        }
        if (((Boolean)valueObject.get(MODIFIEDFLAG_KEY)).booleanValue()) {
            customer.setModified();
        }
        return customer;
    }

    /**
     * toTelephoneValueObject - abstract method. subclasses will implement
     * @param telephone Telephone
     * @return Map
     */
    protected abstract Map toTelephoneValueObject(Telephone telephone);

    /**
     * toAlternateTelephoneValueObject - abstract method. subclasses will implement
     * @param alternateTelephone Telephone
     * @return Map
     */
    protected abstract Map toAlternateTelephoneValueObject(Telephone alternateTelephone);

    /**
     * toTelephoneBusinessObject - abstract method. subclasses will implement
     * @param valueObject Map
     * @return Telephone
     */
    protected abstract Telephone toTelephoneBusinessObject(Map valueObject);

    /**
     * toAlternateTelephoneBusinessObject - abstract method. subclasses will implement
     * @param valueObject Map
     * @return Telephone
     */
    protected abstract Telephone toAlternateTelephoneBusinessObject(Map valueObject);

    /**
     * createBusinessObjectInstance - abstract method. subclases will implement
     * @return Customer
     */
    protected abstract Customer createBusinessObjectInstance();
}
