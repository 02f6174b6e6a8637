/*
 * Acts as the telephone mask for customer home numbers. It parses the edited text as a
 * CUSTOMER_HOME number and otherwise keeps the rendering and type checks of TelephoneMask.
 */
package com.zentelio.cr.appmgr.mask;

import com.zentelio.cr.appmgr.IApplicationManager;
import com.zentelio.cr.telephone.Telephone;
import com.zentelio.cr.telephone.TelephoneFormatException;
import com.zentelio.cr.telephone.TelephoneType;

public class CustomerHomeTelephoneMask extends TelephoneMask implements IMask {

    /**
     * This method validates the edit string
     * @param theAppMgr
     * @param edtValue
     * @return
     */
    public Object validateMask(IApplicationManager theAppMgr, Object edtValue) {
        // A non-String edit value throws ClassCastException here, which is not caught.
        String edtString = (String) edtValue;
        try {
            Telephone phone = Telephone.getInstance(TelephoneType.CUSTOMER_HOME, edtString);
            return phone;
        } catch (TelephoneFormatException e) {
            // Returning null tells the caller that the text is not a valid number.
            return null;
        }
    }
}
