/*
 * Accepts any credit card entry and any initial value unchanged, with no checks.
 */
package com.zentelio.cr.appmgr.mask;

import com.zentelio.cr.appmgr.IApplicationManager;

public class CreditCardMask extends MaskGenericRenderer implements IMask {
	public Object validateMask(IApplicationManager theAppMgr, Object value) {
		return value;
	}
	
    public boolean validateInitialValueType(Object initValue) {
		return true;
	}
	
}
