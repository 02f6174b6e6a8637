/*
 * Checks a month/year entry and, when it parses, returns it reformatted with a date pattern from
 * the shared resource bundle. validateMask stores the application manager and runs testMask.
 * testMask splits the text at its first separator, checks the month and the four-digit year, and
 * sets the shared calendar to day 1 of that month. validateMask then formats that calendar. Any
 * failure shows a dialog and yields null.
 */
package com.zentelio.cr.appmgr.mask;

import com.zentelio.cr.appmgr.IApplicationManager;
import com.zentelio.cr.util.ResourceManager;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.ResourceBundle;

/**
 *
 * <p>Title: MonthYearMask (MM/YYYY)</p>
 *
 * */
public class MonthYearMask extends MaskGenericRenderer implements IMask {
    private ResourceBundle res = ResourceManager.getResourceBundle();
    private IApplicationManager theAppMgr;

    /**
     * Carries the parsed month from testMask to the formatting step, so both must run in that
     * order on the same instance.
     */
    GregorianCalendar cal = new GregorianCalendar();

    /**
     * Constructor
     */
    public MonthYearMask() {
    }

    /**
     * validateMask
     *
     *
     * @param theAppMgr IApplicationManager
     * @param edtValue Object
     * @return Object
     */
    public Object validateMask(IApplicationManager theAppMgr, Object edtValue) {
        this.theAppMgr = theAppMgr;
        String edtString = (String)edtValue;

        if (testMask(edtString) == false) {
            return null;
        }

        SimpleDateFormat fmt = new SimpleDateFormat(res.getString("MM/yyyy"));
        edtValue = fmt.format(cal.getTime());
        return edtValue;
    }

    private boolean testMask(String value) {

        try {
            // Convert all control characters to the same thing
            value = value.replace('/','.');

            int firstDot = value.indexOf(".");
            if (firstDot == -1) {
                throw new Exception();
            }

            // Get the year
            String year = value.substring(firstDot+1);
            // The year is parsed before its length is checked, so a non-numeric year gives the
            // generic not-a-date dialog, not the four-digit one.
            int nYear = Integer.parseInt(year);
            if (year.length() != 4) {
                theAppMgr.showErrorDlg("The year must be 4 digits");
                return false;
            }

            // Get the month
            String month = value.substring(0, firstDot);
            int nMonth = Integer.parseInt(month);

            if (nMonth < 1 || nMonth > 12) {
                theAppMgr.showErrorDlg("The month must be between 1 and 12");
                return false;
            }
            // Month is zero-based here, so entry 3 sets month index 2.
            cal.set(nYear, nMonth - 1, 1);

        } catch(Exception ex) {
            theAppMgr.showErrorDlg("The value is not a date.");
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
