/*
 * Turns an hours-and-minutes duration typed as H:MM or H.MM into "H:MM" text. validateMask stores
 * the manager for error dialogs and passes the string to format. format returns null after showing
 * a dialog on any error.
 */
package com.zentelio.cr.appmgr.mask;

import com.zentelio.cr.appmgr.IApplicationManager;
import com.zentelio.cr.util.ResourceManager;

import java.text.NumberFormat;
import java.util.ResourceBundle;

/**
 * <p>Title: TimeDurationMask</p>
 */

public class TimeDurationMask extends MaskGenericRenderer implements IMask {
    private IApplicationManager theAppMgr;
    /**
     * Error texts are looked up in this bundle using the English message itself as the key.
     */
    ResourceBundle res = ResourceManager.getResourceBundle();

    public TimeDurationMask() {
    }

    public Object validateMask(IApplicationManager theAppMgr, Object edtValue) {

        this.theAppMgr = theAppMgr;

        String edtString = (String)edtValue;

        return format(edtString);
    }


    private String format(String value) {

        System.out.println("in time duration mask: " + value);
        String hours;
        String minutes;
        String delim;
        int iHours;
        int iMinutes;

        // A colon takes priority. A dot is the separator only when no colon is present.
        if (value.indexOf(":") < 0)
        {
          delim = ".";
        } else
        {
          delim = ":";
        }

        // The separator must sit at index 0 to 2, which limits hours to two characters. At index 0
        // the hours are empty and the parse below fails.
        if (value.indexOf(delim) < 0 || value.indexOf(delim) > 2) {
            theAppMgr.showErrorDlg(res.getString("Invalid time duration format. The duration must be entered hours and minutes in the format HH:MM or HH.MM, 0-99:0-59"));
            return null;
        }

        hours = value.substring(0, value.indexOf(delim));
        System.out.println("hours: " + hours);

        // Nothing after the delimiter gives zero minutes; one digit is that many minutes: "7.5"
        // becomes "7:05". Characters past two minute digits are ignored.
        if (value.indexOf(delim) + 2 > value.length()) {

          minutes = "0";

        } else {

          minutes = value.substring(value.indexOf(delim) + 1, Math.min(value.indexOf(delim) + 3, value.length()));

        }

        System.out.println("minutes: " + minutes);

        try {

          iHours = Integer.parseInt(hours);
          iMinutes = Integer.parseInt(minutes);

        } catch (NumberFormatException e) {

            theAppMgr.showErrorDlg(res.getString("Invalid time duration format. The duration must be entered hours and minutes in the format HH:MM or HH.MM, 0-99:0-59"));
            return null;

        }

        // A two-character minute part like "-5" parses to -5 and is rejected here.
        if (iMinutes > 59 || iMinutes < 0) {
            theAppMgr.showErrorDlg(res.getString("Invalid time duration format. The duration must be entered hours and minutes in the format HH:MM or HH.MM, 0-99:0-59"));
            return null;

        }

        NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumIntegerDigits(2);

        // Hours are not padded but minutes are: "09.3" gives hours 9 and minutes 3, returned as
        // "9:03".
        return iHours + ":" + nf.format(iMinutes);

    }

    public boolean validateInitialValueType(Object initialValue) {
        if (initialValue instanceof String)
            return true;
        return false;
    }


}
