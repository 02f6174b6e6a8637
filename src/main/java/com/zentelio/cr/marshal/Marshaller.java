package com.zentelio.cr.marshal;

/**
 * Turns an object into text through its Mapping.
 */
public class Marshaller {

    private Mapping mapping = null;

    public Marshaller() {
    }

    public Marshaller(Mapping mapping) {
        this.mapping = mapping;
    }

    public String getMarshalledObject(Object obj) throws MappingException {
        return mapping.mapObject(obj, this);
    }
}
