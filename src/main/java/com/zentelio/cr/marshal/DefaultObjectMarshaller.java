/*
 * Records an object's class name in a map under CLASS_KEY, and later builds a fresh instance of
 * that class from the map by reflection.
 */
package com.zentelio.cr.marshal;

import java.util.Map;

public abstract class DefaultObjectMarshaller {

    static public final String CLASS_KEY = "class";

    public Map toValueObject(Map valueObject, Object object) {
        if (object != null) {
            valueObject.put(CLASS_KEY, object.getClass().getName());
            return valueObject;
        } else {
            return null;
        }
    }

    public Object createNewInstance(Map valueObject)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        String classname = (String) valueObject.get(CLASS_KEY);
        // Needs a public no-argument constructor, and the map must already carry the name that
        // toValueObject wrote.
        return Class.forName(classname).newInstance();
    }
}
