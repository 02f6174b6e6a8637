/*
 * Parses a clock time typed as 24-hour "HH:MM" or 12-hour "HH:MM" with an A/AM/P/PM suffix, and
 * returns it as 24-hour "H:MM". validateMask stores the manager and calls format. format checks
 * the colon and the two minute digits, reads the suffix letters, range-checks by mode, and
 * converts PM/AM hours. Each failure shows a numbered dialog and returns null.
 */
package com.zentelio.cr.appmgr.mask;

import com.zentelio.cr.appmgr.IApplicationManager;

import java.text.NumberFormat;

/**
 * <p>Title: TimeMask</p>
 */

public class TimeMask extends MaskGenericRenderer implements IMask {
    /**
     * Set by validateMask before format runs, because format uses it for every error dialog.
     */
    private IApplicationManager theAppMgr;

    public TimeMask() {
    }

    public Object validateMask(IApplicationManager theAppMgr, Object edtValue) {

        this.theAppMgr = theAppMgr;

        String edtString = (String)edtValue;

        return format(edtString);
    }


    private String format(String value) {
        String hours;
        String minutes;
        int iHours;
        int iMinutes;

        // make sure a colon was entered within the first three characters
        if (value.indexOf(":") < 0 || value.indexOf(":") > 2) {
            theAppMgr.showErrorDlg("Invalid time format 1. Time must be entered in either military format (HH:MM, 24 hour clock) or english format (HH:MM AM/PM)");
            return null;
        }

        hours = value.substring(0, value.indexOf(":"));
        System.out.println("hours: " + hours);

        // make sure there are minutes
        if ((value.indexOf(":") + 3) > value.length()) {
            theAppMgr.showErrorDlg("Invalid time format 7. Time must be entered in either military format (HH:MM, 24 hour clock) or english format (HH:MM AM/PM)");
            return null;
        }

        minutes = value.substring(value.indexOf(":") + 1, value.indexOf(":") + 3);
        System.out.println("minutes: " + minutes);

        try {
          iHours = Integer.parseInt(hours);
          iMinutes = Integer.parseInt(minutes);
        } catch (NumberFormatException e) {
            theAppMgr.showErrorDlg("Invalid time format 2. Time must be entered in either military format (HH:MM, 24 hour clock) or english format (HH:MM AM/PM)");
            return null;
        }

        // first, gather any letters at the end of the string

        StringBuffer trailingLetters = new StringBuffer();
        // Scans from index 4 and keeps only letters, so spaces and other non-letters are skipped:
        // "9:30 pm" yields "pm". A suffix of any other letters is rejected.
        for (int i=4; i<value.length(); i++) {
            if (Character.isLetter(value.charAt(i)))
              trailingLetters.append(value.charAt(i));
        }

        boolean AM = false;
        boolean PM = false;
        boolean military = false;

        if (trailingLetters.toString().equalsIgnoreCase("A") || trailingLetters.toString().equalsIgnoreCase("AM")) {
          AM = true;
        } else if (trailingLetters.toString().equalsIgnoreCase("P") || trailingLetters.toString().equalsIgnoreCase("PM")) {
          PM = true;
        } else if (trailingLetters.length() != 0) {
            theAppMgr.showErrorDlg("Invalid time format 3. Time must be entered in either military format (HH:MM, 24 hour clock) or english format (HH:MM AM/PM)");
            return null;
        } else {
            military = true;
        }


        // if this is a military format (24 hour clock),

        if (military) {
          // In 24-hour mode, hours 0 to 23 pass, and 24 passes only with zero minutes, so "24:00"
          // is kept while "24:01" fails.
          if (((iHours < 0) || (iHours > 23)) && ((iHours != 24) || (iMinutes != 0))) {
              theAppMgr.showErrorDlg("Invalid time format 4. Military time must be in the range 0:00 thru 24:00");
              return null;
          }
        } else {
        // otherwise, this is an English format (12 hour clock) time

            if ((iHours < 0) || (iHours > 12)) {
                theAppMgr.showErrorDlg("Invalid time format 5. English time must be in the range 0:00 thru 12:59");
                return null;
            }
        }

        // Two minute characters like "-5" parse to -5, which this check rejects.
        if ((iMinutes < 0) || (iMinutes > 59)) {
            theAppMgr.showErrorDlg("Invalid time format 6. Minutes must be in the range 0 thru 59");
            return null;
        }

        // if PM, add 12 to the hours

        if (PM) {
            // Converting PM to 24-hour: "1:05p" becomes 13:05, and 12 PM reaches 24 and is reset
            // to 12. A 12-hour 0 PM also becomes 12.
            iHours = iHours + 12;
            if (iHours == 24) {
                iHours = 12; // 12:00 PM == 12:00 noon
            }
        } else if (AM && iHours == 12) {
            // "12:15 AM" becomes "0:15".
            iHours = 0;    // 12:00 AM == 12:00 midnight
        }

        NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumIntegerDigits(2);

        // Hours are unpadded and minutes are padded to two digits, so 13 and 5 give "13:05".
        return iHours + ":" + nf.format(iMinutes);

    }

    public boolean validateInitialValueType(Object initialValue) {
        System.out.println("**********INSIDE THE NEW VALIDATE INITIAL VALUE CLASS");
        if (initialValue instanceof String)
            return true;
        return false;
    }


}
