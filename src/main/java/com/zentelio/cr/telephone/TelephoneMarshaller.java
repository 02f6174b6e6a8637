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

        // The map returned by the superclass is the one that gets filled and returned.
        Map valueObject = new HashMap(7);
        valueObject = super.toValueObject(valueObject, telephone);

        // add the Telephone properties
        valueObject.put("telephoneType", telephone.getTelephoneType().getType());
        // These literal keys equal the *_KEY constants above. Both must stay in step with
        // createBusinessObjectInstance.
        valueObject.put("countryCode", telephone.getCountryCode());
        valueObject.put("areaCode", telephone.getAreaCode());
        valueObject.put("telephoneNumber", telephone.getTelephoneNumber());
        valueObject.put("extension", telephone.getExtension());


        return valueObject;
    }

    public Telephone toBusinessObject(Map valueObject) {

        Telephone telephone = this.createBusinessObjectInstance(valueObject);
        return telephone;
    }


    protected Telephone createBusinessObjectInstance(Map valueObject) {
        // The constructor strips non-digits and turns a missing field into its default. A missing
        // "telephoneType" still gives a non-null TelephoneType, holding a null type, so it is not
        // replaced by UNKNOWN.
        Telephone telephone = new Telephone(new TelephoneType((String) valueObject.get("telephoneType")), (String) valueObject.get("countryCode"),
                                            (String) valueObject.get("areaCode"), (String) valueObject.get("telephoneNumber"),
                                            (String) valueObject.get("extension"));

        return telephone;
    }
}
