/*
 * Contract for rendering one object as a string for a marshaller.
 */
package com.zentelio.cr.marshal;

public interface Mapping {

    public String mapObject(Object sourceObject, Marshaller marshaller) throws MappingException;

}
