/*
 * Validates a class code entry. validateMask stores the application manager for testMask, which
 * requires exactly four characters, each found in NUMERIC, and shows a dialog for each failure;
 * the entry is returned unchanged when it passes and null when it fails.
 */
package com.zentelio.cr.appmgr.mask;

import com.zentelio.cr.appmgr.IApplicationManager;

public class ClassMask extends MaskGenericRenderer implements IMask {
    private IApplicationManager theAppMgr;

    public Object validateMask(IApplicationManager theAppMgr, Object edtValue) {
        this.theAppMgr = theAppMgr;
        String edtString = (String) edtValue;
        if (!testMask(edtString)) {
            return null;
        }
        return edtValue;
    }

    private boolean testMask(String value) {
        try {
            // A null value throws here and lands in the catch below, which shows the generic
            // message.
            if (value.length() != 4) {
                theAppMgr.showErrorDlg("The class code must be 4 digits.");
                return false;
            }
            String digits = NUMERIC; // 0..9
            // For example, "12a4" stops at index 2 with the not-numeric dialog, while "0123"
            // passes.
            for (int i = 0; i < 4; i++) {
                if (digits.indexOf(String.valueOf(value.charAt(i))) == -1) {
                    theAppMgr.showErrorDlg("The value is not numeric.");
                    return false;
                }
            }
            return true;
        }
        catch (Exception ex) {
            theAppMgr.showErrorDlg("The value is not a class code.");
            return false;
        }
    }
    
    public boolean validateInitialValueType(Object initialValue) {
    	System.out.println("**********INSIDE THE NEW VALIDATE INITIAL VALUE CLASS");
    	if (initialValue instanceof String) {
    		return true;
    	} else {
    		return false;
    	}
    	
    }
}
