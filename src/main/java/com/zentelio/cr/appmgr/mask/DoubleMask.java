package com.zentelio.cr.appmgr.mask;

import com.zentelio.cr.appmgr.IApplicationManager;

/**
 * Numbers: the input becomes a Double, or the operator is told it is not a number.
 */
public class DoubleMask extends MaskGenericRenderer implements IMask {
    public Object validateMask(IApplicationManager theAppMgr, Object edtValue) {
        try {
            return Double.valueOf(Double.parseDouble(edtValue.toString().trim()));
        } catch (NumberFormatException ex) {
            theAppMgr.showErrorDlg("The value is not a number.");
            return null;
        }
    }

    public boolean validateInitialValueType(Object initialValue) {
        return (initialValue instanceof Double);
    }
}
