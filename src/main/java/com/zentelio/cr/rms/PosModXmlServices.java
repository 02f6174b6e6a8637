/*
 * Declares conversions between PosMod objects, singly or in arrays, and XML strings, implemented
 * by subclasses.
 */
package com.zentelio.cr.rms;

public abstract class PosModXmlServices {
    public PosModXmlServices() {}
    
    public abstract String toXml(PosMod posMod) throws Exception;
    
    public abstract String toXml(PosMod[] posMods) throws Exception;
    
    public abstract PosMod[] toObjects(String xmlStr) throws Exception;
}
