/*
 * Accepts any entry and any initial value, returning the entry unchanged without checks or error
 * dialogs.
 */
package com.zentelio.cr.appmgr.mask;

import com.zentelio.cr.appmgr.IApplicationManager;

public class InputIsOptionalMask extends MaskGenericRenderer implements IMask {

    public Object validateMask(IApplicationManager theAppMgr, Object value) {
        return value;
    }
    
    public boolean validateInitialValueType(Object initValue) {
		return true;
	}
}
