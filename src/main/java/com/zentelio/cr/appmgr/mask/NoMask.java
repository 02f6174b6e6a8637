/*
 * Passes every value through unchanged, accepts any initial value, and renders a value with
 * toString, which throws on null.
 */
package com.zentelio.cr.appmgr.mask;

import com.zentelio.cr.appmgr.IApplicationManager;

//--------------------------------------------------------------
// NoMask
//--------------------------------------------------------------
public class NoMask implements IMask {
    public NoMask() {}

    public Object validateMask(IApplicationManager theAppMgr, Object value) {
        return value;
    }

    public boolean validateInitialValueType(Object initValue) {
        return true;
    }

    public String getRenderedValue(Object initialValue) { return initialValue.toString(); } 
    
}
