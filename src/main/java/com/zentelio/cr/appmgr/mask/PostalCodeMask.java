/*
 * Validates postal codes given as strings of 5 or 10 characters. validateMask returns the value or
 * null without showing any dialog.
 */
package com.zentelio.cr.appmgr.mask;

import com.zentelio.cr.appmgr.IApplicationManager;

//--------------------------------------------------------------
// PostalCodeMask
//--------------------------------------------------------------
public class PostalCodeMask extends MaskGenericRenderer implements IMask {

    public PostalCodeMask() {
        System.out.println("PostalCodeMask() installed ...");
    }

    public Object validateMask(IApplicationManager theAppMgr, Object value) {
        if (testValue(value) == false)
            return null;
        return (String) value;
    }

    public boolean validateInitialValueType(Object initValue) {
        return (initValue != null && initValue instanceof String);
    }

    /**
     * Only a String of length 5 or 10 passes. Every position except index 5 must be in NUMERIC, so
     * "12345-6789" passes with any character at index 5. Null or a non-String returns false.
     */
    protected boolean testValue(Object value) {
        if (value == null || !(value instanceof String)) {
            return false;
        }

        String postalCode = (String) value;
        int length = postalCode.length();

        if (length != 5 && length != 10) {
            return false;
        }

        for (int i = 0; i < length; i++) {
            if (i == 5) {
                continue;
            }

            if (NUMERIC.indexOf(postalCode.charAt(i)) == -1) {
                return false;
            }
        }

        return true;
    }
}
