/*
 * Converts a Telephone to a map and back, using the key constants below, with the base class
 * adding its own entries to the map first. The type goes in as its string and is rebuilt into a
 * new TelephoneType on the way back.
 */
package com.zentelio.cr.telephone;

import com.zentelio.cr.marshal.DefaultObjectMarshaller;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Title: TelephoneMarshaller </p>
 * <p>Description: Marshalls the Telephone business object to/from Map</p>
 */

public class TelephoneMarshaller extends DefaultObjectMarshaller {


    /*
     * I/O value object keys
     */
    public static final String TELEPHONETYPE_KEY = "telephoneType";
    public static final String COUNTRYCODE_KEY = "countryCode";
    public static final String AREACODE_KEY = "areaCode";
    public static final String TELEPHONENUMBER_KEY = "telephoneNumber";
    public static final String EXTENSION_KEY = "extension";

    public TelephoneMarshaller() {
    }

    public Map toValueObject(Telephone telephone) {

        Map valueObject = new HashMap(7);
        // The map returned by the base class, not the one created above, is the one filled and
        // returned.
        valueObject = super.toValueObject(valueObject, telephone);

        // add the Telephone properties
        valueObject.put(TELEPHONETYPE_KEY, telephone.getTelephoneType().getType());
        valueObject.put(COUNTRYCODE_KEY, telephone.getCountryCode());
        valueObject.put(AREACODE_KEY, telephone.getAreaCode());
        valueObject.put(TELEPHONENUMBER_KEY, telephone.getTelephoneNumber());
        valueObject.put(EXTENSION_KEY, telephone.getExtension());


        return valueObject;
    }

    public Telephone toBusinessObject(Map valueObject) {

        Telephone telephone = this.createBusinessObjectInstance(valueObject);
        return telephone;
    }


    protected Telephone createBusinessObjectInstance(Map valueObject) {
        // The constructor strips non-digits and turns null values into empty strings. A missing
        // type key gives a TelephoneType whose string is null rather than UNKNOWN, because only a
        // null TelephoneType argument is replaced.
        Telephone telephone = new Telephone(new TelephoneType((String) valueObject.get(TELEPHONETYPE_KEY)), (String) valueObject.get(COUNTRYCODE_KEY),
                                            (String) valueObject.get(AREACODE_KEY), (String) valueObject.get(TELEPHONENUMBER_KEY),
                                            (String) valueObject.get(EXTENSION_KEY));

        return telephone;
    }
}
