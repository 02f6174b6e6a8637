package com.zentelio.cr.appmgr.mask;

import com.zentelio.cr.appmgr.IApplicationManager;
import com.zentelio.cr.telephone.Telephone;
import com.zentelio.cr.telephone.TelephoneFormatException;
import com.zentelio.cr.telephone.TelephoneType;

public class TelephoneMask implements IMask {

    /**
     * This method returns initial value as string
     * @param initialValue
     * @return String
     */
    public String getRenderedValue(Object initialValue) {
        if (initialValue == null) {
            return "";
        }
        if (initialValue instanceof Telephone) {
            return ((Telephone) initialValue).getFormattedNumber();
        }
        // Any value that is not a Telephone renders as empty text.
        return "";
    }

    /**
     * This method validates the edit string
     * @param theAppMgr
     * @param edtValue
     * @return
     */
    public Object validateMask(IApplicationManager theAppMgr, Object edtValue) {
        // edtValue must be a String, or the cast throws. A number that cannot be parsed returns
        // null, typed as UNKNOWN.
        String edtString = (String) edtValue;
        try {
            Telephone phone = Telephone.getInstance(TelephoneType.UNKNOWN, edtString);
            return phone;
        } catch (TelephoneFormatException e) {
            return null;
        }
    }

    /**
     * This method validates the initial value type
     * @param initialValue
     * @return
     */
    public boolean validateInitialValueType(Object initialValue) {
        if (initialValue instanceof Telephone) {
            return true;
        }
        return false;
    }
}
