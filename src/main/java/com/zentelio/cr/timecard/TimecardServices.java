/*
 * Abstract gateway for timecard operations: submitting transactions, finding timecards, listing
 * employees and finalizing a period. It is reached through one static current instance that some
 * caller installs with setCurrent. TransactionTimecard.post submits itself through whatever
 * instance is installed at that moment.
 */
package com.zentelio.cr.timecard;

import com.zentelio.cr.employee.Employee;
import com.zentelio.cr.store.Store;

import java.util.Calendar;
import java.util.Date;

public abstract class TimecardServices {
    /**
     * Null until setCurrent is called; the same instance is shared by every caller in the class
     * loader.
     */
    private static TimecardServices current = null;

    // --------------------------------------------------------------------------------
    public static TimecardServices getCurrent() {
        // Returns null before any setCurrent call, so post() on a transaction would then fail with
        // a NullPointerException.
        return current;
    }

    // --------------------------------------------------------------------------------
    public static void setCurrent(TimecardServices svcs) {
        // Replaces the shared instance for all later callers; passing null clears it.
        TimecardServices.current = svcs;
    }

    // --------------------------------------------------------------------------------
    public abstract boolean submitTimecard(TransactionTimecard timecard) throws Exception;

    // --------------------------------------------------------------------------------
    public abstract EmployeeTimecard submitTimecard(TransactionTimecard[] timecards) throws Exception;

    // --------------------------------------------------------------------------------
    public abstract EmployeeTimecard findTimecard(Employee employee, Date weekEndingDate) throws Exception;

    // --------------------------------------------------------------------------------
    public abstract EmployeeTimecard findTimecard(Employee employee, String weekEndingDate) throws Exception;

    // --------------------------------------------------------------------------------
    public abstract EmployeeTimecard[] getOnClockEmployees(String storeId) throws Exception;

    // --------------------------------------------------------------------------------
    public abstract EmployeeTimecard[] getEmployees(Store store) throws Exception;

    // --------------------------------------------------------------------------------
    public abstract boolean processFinalization(Employee[] employees, Calendar startDate, Employee approver,
                                                Calendar endDate) throws Exception;

}
