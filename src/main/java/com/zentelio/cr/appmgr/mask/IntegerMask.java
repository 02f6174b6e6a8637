package com.zentelio.cr.appmgr.mask;

import com.zentelio.cr.appmgr.IApplicationManager;

/**
 * Whole numbers: the input becomes an Integer, or the operator is told it is not one.
 */
public class IntegerMask extends MaskGenericRenderer implements IMask {
    public Object validateMask(IApplicationManager theAppMgr, Object edtValue) {
        try {
            return Integer.valueOf(edtValue.toString().trim());
        } catch (NumberFormatException ex) {
            theAppMgr.showErrorDlg("The value is not a whole number.");
            return null;
        }
    }

    public boolean validateInitialValueType(Object initialValue) {
        return (initialValue instanceof Integer);
    }
}
