/*
 * Converts a Register to and from a Map value object keyed by the constants below. The superclass
 * puts its own entries first, then id, store id and drawer fund are added. Rebuilding relies on
 * the subclass to create the Register from the map, after which the drawer fund is restored
 * without rule checks.
 */
package com.zentelio.cr.register;

import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.marshal.DefaultObjectMarshaller;

import java.util.HashMap;
import java.util.Map;

public abstract class RegisterMarshaller extends DefaultObjectMarshaller {

    // Constants used for Map Keys
    public static final String ID_KEY = "id";
    public static final String STOREID_KEY = "storeId";
    public static final String DRAWERFUND_KEY = "drawerFund";

    public RegisterMarshaller() {
    }

    public Map toValueObject(Register register) {

        Map valueObject = new HashMap(5);
        valueObject = super.toValueObject(valueObject, register);

        valueObject.put(ID_KEY, register.getId());
        valueObject.put(STOREID_KEY, register.getStoreId());
        valueObject.put(DRAWERFUND_KEY, register.getDrawerFund());

        return valueObject;
    }

    public Register toBusinessObject(Map valueObject) {

        Register register = createBusinessObjectInstance(valueObject);

        // A missing drawer fund entry gives null, which doSetDrawerFund ignores, so the new
        // register keeps its starting fund.
        register.doSetDrawerFund((ArmCurrency) valueObject.get(DRAWERFUND_KEY));

        return register;
    }

    protected abstract Register createBusinessObjectInstance(Map valueObject);

}
