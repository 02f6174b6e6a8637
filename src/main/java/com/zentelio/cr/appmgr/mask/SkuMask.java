/*
 * Accepts a SKU only if it is exactly 5 characters from NUMERIC, and returns the entry unchanged
 * or null after showing a dialog.
 */
package com.zentelio.cr.appmgr.mask;

import com.zentelio.cr.appmgr.IApplicationManager;

/**
 *
 * <p>Title: SkuMask (5 digit numeric)</p>
 *
*/
public class SkuMask extends MaskGenericRenderer implements IMask {
    private IApplicationManager theAppMgr;

    /**
     * Constructor
     */
    public SkuMask() {
    }

    /**
     * validateMask
     *
     *
     * @param theAppMgr IApplicationManager
     * @param edtValue Object
     * @return Object
     */
    public Object validateMask(IApplicationManager theAppMgr, Object edtValue) 
    {
    
        // testMask reads this field for its dialogs, so it must be set before testMask is called.
        this.theAppMgr = theAppMgr;

        String edtString = (String)edtValue;

        if (testMask(edtString) == false) 
        {
          return null;
        }

        return edtValue;
        
    }

    private boolean testMask(String value) {

        try {

            // A null entry throws here, is caught below, and reports "not a Sku".
            if (value.length() != 5) 
            {
                theAppMgr.showErrorDlg("Sku must be 5 digits.");
                return false;
            }
            String digits = NUMERIC;
            for (int i=0; i<5; i++) {
                if (digits.indexOf(value.charAt(i)) < 0) {
                    theAppMgr.showErrorDlg("Sku must be numeric.");
                    return false;
                }
            }

        } catch (Exception ex) {
            theAppMgr.showErrorDlg("The value is not a Sku.");
            return false;
        }

        // It was a valid value
        return true;
    }
    public boolean validateInitialValueType(Object initialValue) {
        System.out.println("**********INSIDE THE NEW VALIDATE INITIAL VALUE CLASS");
        if (initialValue instanceof String)
            return true;
        return false;
    }

}
