/*
 * Validates an item-code entry parsed by QuantifiedItemId and returns that object, not the string,
 * on success. Errors show a dialog and return null.
 */
package com.zentelio.cr.appmgr.mask;

import com.zentelio.cr.appmgr.IApplicationManager;

//--------------------------------------------------------------
// SevenDigitItemCodeMask
//--------------------------------------------------------------
public class SevenDigitItemCodeMask extends ItemCodeMask {
    public Object validateMask(IApplicationManager theAppMgr, Object edtValue) {
        try {
            QuantifiedItemId input = new QuantifiedItemId((String) edtValue);
            String itemId = input.getItemId();
            // "S" is accepted as is
            if (itemId.equalsIgnoreCase("S"))
                return input;
            if (input.getQtyToApply() < 1) {
                theAppMgr.showErrorDlg("Quantity cannot be less than 1.");
                return null;
            }
            if (!(itemId.length() == 7 || itemId.length() == 6 || itemId.length() == 4)) {
                theAppMgr.showErrorDlg("The value is not a item code.");
                return null;
            }
            for (int i = itemId.length() - 1; i >= 0; i--) {
                if (!Character.isDigit(itemId.charAt(i))) {
                    theAppMgr.showErrorDlg("The value is not numeric.");
                    return null;
                }
            }
            return input;
        } catch (Exception ex) {
            theAppMgr.showErrorDlg("The value is not a item code.");
            return null;
        }
    }
}
