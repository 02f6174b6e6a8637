/*
 * Validates an item entry parsed into a QuantifiedItemId, returning that object when accepted, or
 * null after an error dialog. An item id of "S", in any case, skips every check. Other ids need a
 * quantity of at least 1 and four or more digits.
 */
package com.zentelio.cr.appmgr.mask;

import com.zentelio.cr.appmgr.IApplicationManager;

public class ItemCodeMask extends MaskGenericRenderer implements IMask {

    public ItemCodeMask() {
        super();
    }
    public Object validateMask(IApplicationManager theAppMgr, Object edtValue) {
        try {
            // Any exception from parsing, or a value that is not a String, lands in the catch and
            // shows the generic message.
            QuantifiedItemId input = new QuantifiedItemId((String)edtValue);
            String itemId = input.getItemId();
            if (itemId.equalsIgnoreCase("S")) {
            	return input;
            }
            if (input.getQtyToApply() < 1) {
                theAppMgr.showErrorDlg("Quantity cannot be less than 1.");
                return null;
            }
            if (itemId.length() < 4) {
                theAppMgr.showErrorDlg("Item code must be at least 4 digits.");
                return null;
            }
            // Example: "12A4" passes the length check but fails here at index 2.
            for(int i=itemId.length()-1;i>=0;i--) {
                if(!Character.isDigit(itemId.charAt(i))) {
                    theAppMgr.showErrorDlg("Item code must be numeric.");
                    return null;
                }
            }
            return input;
        }
        catch(Exception ex) {
            theAppMgr.showErrorDlg("Not a valid item code entry.");
            return null;
        }
    }
    
    public boolean validateInitialValueType(Object initialValue) {
    	        return (initialValue instanceof String);
    }

    /**
     * QuantifiedItemId class is to hold the input for the Item mask entry
     */
    public class QuantifiedItemId extends QuantifiedInput {
        public QuantifiedItemId(String edtString) {
            super(edtString);
        }
        /**
         * Casts the input stored by QuantifiedInput to String, so a non-String input throws here.
         */
        public String getItemId() {
            return (String)this.getInput();
        }
    }
}
