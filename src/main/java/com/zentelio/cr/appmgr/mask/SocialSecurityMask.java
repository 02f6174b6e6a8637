/*
 * Accepts any entry and any initial value unchanged. Rendering comes from MaskGenericRenderer.
 */
package com.zentelio.cr.appmgr.mask;

import com.zentelio.cr.appmgr.IApplicationManager;

//--------------------------------------------------------------
// SocialSecurityMask
//--------------------------------------------------------------
public class SocialSecurityMask extends MaskGenericRenderer implements IMask {
    public SocialSecurityMask() {
    }
    public Object validateMask(IApplicationManager theAppMgr, Object value) {
        return value;
    }

    public boolean validateInitialValueType(Object initValue) {
        return true;
    }
}
