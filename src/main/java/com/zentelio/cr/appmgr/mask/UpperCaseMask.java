/*
 * Returns the entry's toString upper-cased with the default locale, so a null entry throws. Any
 * initial value is accepted.
 */
package com.zentelio.cr.appmgr.mask;

import com.zentelio.cr.appmgr.IApplicationManager;

//--------------------------------------------------------------
// UpperCaseMask
//--------------------------------------------------------------
public class UpperCaseMask extends MaskGenericRenderer implements IMask {
    public UpperCaseMask() {
    }

    public Object validateMask(IApplicationManager theAppMgr, Object value) {
        return (value.toString().toUpperCase());
    }

    public boolean validateInitialValueType(Object initValue) {
        return true;
    }
}
