/*
 * Validates a date typed as month, day and four-digit year, separated by dots or slashes, and on
 * success returns the Date held by the calendar field. testMask checks each part, reports problems
 * through the application manager's dialog, and sets the calendar only when every check passes.
 * validateMask then reads cal.getTime(), so the two must run in that order on the same instance.
 */
package com.zentelio.cr.appmgr.mask;

import com.zentelio.cr.appmgr.IApplicationManager;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateMask extends MaskGenericRenderer implements IMask {
    private IApplicationManager theAppMgr;
    private static final int[] MONTH_LENGTH = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    private static final int[] LEAP_MONTH_LENGTH = {31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    GregorianCalendar cal = new GregorianCalendar();

    public Object validateMask(IApplicationManager theAppMgr, Object edtValue) {
        this.theAppMgr = theAppMgr;
        String edtString = edtValue.toString();

        return (testMask(edtString) ? cal.getTime() : null);
    }

    private boolean testMask(String value) {
        try {
            // Slashes become dots, so "2/29/2024" and "2.29.2024" take the same path.
            value = value.replace('/', '.');
            int firstDot = value.indexOf(".");
            if (firstDot == -1) {
                throw new Exception();
            }
            int secondDot = value.indexOf(".", firstDot + 1);
            if (secondDot == -1) {
                throw new Exception();
            }
            String year = value.substring(secondDot + 1);
            int nYear = Integer.parseInt(year);
            if (year.length() != 4) {
                theAppMgr.showErrorDlg("The year must be 4 digits.");
                return false;
            }

            // Check day, month
            String month = value.substring(0, firstDot);
            int nMonth = Integer.parseInt(month);
            if (nMonth < 1 || nMonth > 12) {
                theAppMgr.showErrorDlg("The month must be between 1 and 12.");
                return false;
            }

            String day = value.substring(firstDot + 1, secondDot);
            int nDay = Integer.parseInt(day);
            // For GregorianCalendar this range is 1 to 31, a coarse check before the per-month
            // tables below.
            if (nDay < cal.getMinimum(Calendar.DAY_OF_MONTH) || nDay > cal.getMaximum(Calendar.DAY_OF_MONTH)) {
                theAppMgr.showErrorDlg("The day is invalid.");
                return false;
            }
            // Example: 2.29.2023 fails here because 2023 is not a leap year (28 days), while
            // 2.29.2024 passes with 29.
            if (cal.isLeapYear(nYear)) {
                if (nDay > LEAP_MONTH_LENGTH[nMonth - 1]) {
                    theAppMgr.showErrorDlg("The day is invalid.");
                    return false;
                }
            }
            else {
                if (nDay > MONTH_LENGTH[nMonth - 1]) {
                    theAppMgr.showErrorDlg("The day is invalid.");
                    return false;
                }
            }
            // With leniency off, getTime throws IllegalArgumentException for an out-of-range field
            // instead of rolling over. Calling it here forces that check inside the try. set
            // leaves the time-of-day fields as they were, so the returned Date carries the time
            // the calendar was created.
            cal.setLenient(false);
            cal.set(nYear, nMonth - 1, nDay);
            cal.getTime();

            return true;
        }
        catch (java.lang.IllegalArgumentException ex){
        	theAppMgr.showErrorDlg("The day is not valid for the indicated month/year");
        	return false;
        }
        catch (Exception ex) {
            theAppMgr.showErrorDlg("The value is not a date. ");
            return false;
        }
    }
    public boolean validateInitialValueType(Object initialValue) {
        return (initialValue instanceof Date);
    }
}
