/*
 * Sends an object to the sub-mapping registered under its class name, so one aggregate can format
 * objects of several types. Subclasses implement mapObject and call delegateObject to pick the
 * mapping for the object's runtime class.
 */
package com.zentelio.cr.marshal;

import java.util.HashMap;

public abstract class AggregateMapping implements Mapping {

    /**
     * Keyed by fully qualified class name; every method below dereferences this map, so a subclass
     * must assign it before any of them run.
     */
    protected HashMap subMappings = null;

    public void addSubMapping(String className, Mapping subMapping) {
        subMappings.put(className, subMapping);
    }

    public void removeSubMapping(String className) {
        subMappings.remove(className);
    }

    public void clearSubMappings() {
        subMappings.clear();
    }

    public HashMap getSubMappings() {
        // Returns a shallow copy, so callers cannot add or remove entries in this mapping's own
        // table.
        return (HashMap) subMappings.clone();
    }

    public abstract String mapObject(Object obj, Marshaller marshaller) throws MappingException;

    protected String delegateObject(Object obj, Marshaller marshaller) throws MappingException {
        // search this object and its superclasses for a mapping
        Class objClass = obj.getClass();
        Mapping mapping = null;
        // Walks from the runtime class up through its superclasses and stops at the first
        // registered name; if only A is mapped, a B that extends A uses A's mapping. Interfaces
        // are not checked.
        for (; null != objClass; objClass = objClass.getSuperclass()) {
            mapping = (Mapping) subMappings.get(objClass.getName());
            if(mapping != null) break;
        }

        // check to see if we have found a mapping
        if (mapping == null) {
            throw new MappingException("Can find appropriate mapping for object type: "
                    + obj.getClass().getName());
        }

        return mapping.mapObject(obj, marshaller);
    }
}
