/*
 * Abstract contract for writing one PosgDept or an array of them as an XML String and for parsing
 * XML back into an array; each method may throw any Exception.
 */
package com.zentelio.cr.rms;

/**
 * Converts PosgDept objects to and from XML.
 */
public abstract class PosgDeptXmlServices
{
    public abstract String toXml( PosgDept poscPosgDept )
            throws Exception;

    public abstract String toXml( PosgDept[] poscPosgDept )
            throws Exception;

    public abstract PosgDept[] toObjects( String xmlDoc )
            throws Exception;
}
