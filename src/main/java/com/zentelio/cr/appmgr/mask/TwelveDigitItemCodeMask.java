package com.zentelio.cr.appmgr.mask;

import com.zentelio.cr.appmgr.IApplicationManager;

//--------------------------------------------------------------
// TwelveDigitItemCodeMask
//--------------------------------------------------------------
public class TwelveDigitItemCodeMask extends ItemCodeMask {
    public Object validateMask(IApplicationManager theAppMgr, Object edtValue) {
        try {
            QuantifiedItemId input = new QuantifiedItemId((String) edtValue);
            String itemId = input.getItemId();
            // "S" is accepted as is
            if (itemId.equalsIgnoreCase("S"))
                return input;

            // "S" returns before this, so its quantity is never checked.
            if (input.getQtyToApply() < 1) {
                theAppMgr.showErrorDlg("Quantity cannot be less than 1.");
                return null;
            }
            // Only 8 or 4 characters are accepted.
            if (!(itemId.length() == 8 || itemId.length() == 4)) {
                theAppMgr.showErrorDlg("The value is not a item code.");
                return null;
            }
            // The check digit is tested before the digit loop, so a non-numeric 8-character code
            // may get the item-code message.
            if (itemId.length() == 8)
                if (!validateCheckDigit(itemId)) {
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

    /**
     * Luhn check: e.g. "12345674" doubles 7, 5, 3, 1 to 14, 10, 6, 2, whose digit sums total 14;
     * adding 4, 6, 4, 2 gives 30, a multiple of 10.
     */
    private boolean validateCheckDigit(String itemCode) throws Exception {
        int checkSum = 0;
        StringBuffer buff = new StringBuffer(itemCode);
        /*
         * Double every second digit, counting back from the next-to-last
         * one, and add the digits of each product to the sum.
         */
        for (int i = buff.length() - 2; i >= 0; i -= 2) {
            char digit = buff.charAt(i);
            // Character.digit returns -1 for a non-digit, which still enters the sum.
            int nDigit = Character.digit(digit, 10);
            nDigit *= 2;
            // Doubled digits reach at most 18, so the tens place is 1 and the units place is
            // nDigit - 10.
            if (nDigit < 10)
                checkSum += nDigit;
            else if (nDigit == 10)
                checkSum++;
            else {
                // get the tens place (first digit)
                checkSum += nDigit / 10;
                // get the units place (second digit)
                checkSum += nDigit - 10;
            }
        }
        /*
         * Add the remaining digits, starting with the last one.
         */
        for (int i = buff.length() - 1; i >= 0; i -= 2) {
            char digit = buff.charAt(i);
            checkSum += Character.digit(digit, 10);
        }
        /*
         * Valid when the sum ends in 0.
         */
        return checkSum % 10 == 0;
    }
}
