/*
 * Base class for timecard transactions, holding a timestamp calendar, an employee, a week-ending
 * date kept as formatted text, a made-up flag and a modification reason. Each public setter
 * screens its argument and skips unchanged values. Otherwise it runs the business rule named after
 * it and then stores the value through a public doSet method, which applies no rule. Rounded
 * timestamps use two static settings read from timecard.cfg the first time any rounding method
 * runs, and all instances share them. Instances sort by their exact, unrounded timestamps, and
 * post() hands the transaction to the current TimecardServices.
 */
package com.zentelio.cr.timecard;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.employee.Employee;
import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.store.Store;
import com.zentelio.cr.transaction.CommonTransaction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public abstract class TransactionTimecard extends CommonTransaction
        implements Comparable {

    private static final long serialVersionUID = -4075760624173771461L;
    /**
     * Stays null until setConfigParameters runs, so the null check serves as the "config loaded"
     * flag for both rounding overloads.
     */
    private static Boolean floor;
    /**
     * Rounding step in minutes; zero or a negative value turns rounding off.
     */
    private static int roundingPrecision;

    // --------------------------------------------------------------------------------
    @Override
    public int compareTo(Object o) {
        // Any argument that is not a TransactionTimecard throws ClassCastException. The comparison
        // uses exact timestamps, so two entries that round to the same minute still get a definite
        // order.
        TransactionTimecard t2 = (TransactionTimecard) o;
        return getExactTimeStampCalendar().getTime().compareTo(t2.getExactTimeStampCalendar().getTime());
    }

    // --------------------------------------------------------------------------------
    private Calendar timeStamp = Calendar.getInstance();
    private Employee employee = null;
    /**
     * Reuses EmployeeTimecard's formatter, so week-ending text here is formatted and parsed with
     * the same pattern as there.
     */
    public static final SimpleDateFormat weekEndingDateFormatter = EmployeeTimecard.weekEndingDateFormatter;
    /**
     * The week ending is kept as formatted text, so two dates that format to the same string count
     * as equal in setWeekEndingDate.
     */
    private String weekEndingDate = weekEndingDateFormatter.format(new Date());
    private boolean isMadeUp = false;
    private String modificationReason = null;

    // --------------------------------------------------------------------------------
    public TransactionTimecard(Store aStore) {
        super(aStore);
    }

    // --------------------------------------------------------------------------------
    public Date getRoundedTimeStamp() {
        // Built from a rounded copy, so the stored timestamp is not changed.
        return getRoundedTimeStampCalendar().getTime();
    }

    // --------------------------------------------------------------------------------
    public Calendar getRoundedTimeStampCalendar() {

        // Both overloads load the config on first use.
        if (floor == null) {
            setConfigParameters();
        }

        // Create the cal with the same time zone and the
        // time of the time stamp for rounding
        Calendar timeStamp = Calendar.getInstance(this.timeStamp.getTimeZone());
        // The static overload changes the calendar it is given, so it works on a copy with the
        // same instant and time zone; without the copy, reading a rounded time would overwrite the
        // transaction's own timestamp.
        timeStamp.setTime(new Date(this.timeStamp.getTime().getTime()));
        return (TransactionTimecard.getRoundedTimeStampCalendar(timeStamp));

    }


    // --------------------------------------------------------------------------------
    public static Calendar getRoundedTimeStampCalendar(Calendar timeStamp) {

        // This overload changes the passed calendar in place and returns that same object. It can
        // be called without an instance, so it loads the config itself.
        if (floor == null) {
            setConfigParameters();
        }

        // If the rounding precision is greater than zero, we will need
        // to round.
        if (roundingPrecision > 0) {

            // If we are not just trying to floor the time, then we
            // want to shift things by half the rounding precision.
            // This will make it work like Math.round where time from
            // 5:45 to 6:00 gets logged as 6:00
            if (floor.equals(Boolean.FALSE)) {
                // The rounding precision is expressed in minutes, so to adjust,
                // we will add half of the minutes to the current timestamp.
                // We multiply by 30, since there are 60 seconds in a minute and
                // we are dividing by 2 (60 / 2 == 30).
                timeStamp.add(Calendar.SECOND,
                        roundingPrecision * 30);
            }

            // Zero out the seconds and milliseconds before rounding down
            // to a multiple of the rounding precision.
            timeStamp.set(Calendar.SECOND, 0);
            // Example with a precision of 15 and floor false: 5:52:40 plus 450 seconds gives
            // 6:00:10, zeroing the seconds gives 6:00, and 0 is a multiple of 15, so the result is
            // 6:00. With floor true, 5:52:40 becomes 5:52:00 and the loop below steps it down to
            // 5:45.
            timeStamp.set(Calendar.MILLISECOND, 0);

            // Steps back one minute at a time until the minute of the hour is a multiple of the
            // precision. Minute 0 always qualifies, so the loop stops at the top of the hour at
            // the latest, even when the precision does not divide 60.
            while ((timeStamp.get(Calendar.MINUTE) % (double) roundingPrecision) != 0) {
                timeStamp.add(Calendar.MINUTE, -1);
            }
        }

        // Return the adjusted time stamp
        return timeStamp;
    }

    // --------------------------------------------------------------------------------
    private static void setConfigParameters() {

        // Create a timecard config manager and grab our timestamp floor
        // and rounding precision config parameters.
        ConfigMgr config = new ConfigMgr("timecard.cfg");
        // Floor is TRUE only when FLOOR reads "true" in any letter case; any other text means
        // round to the nearest step.
        floor = Boolean.valueOf(config.getString("FLOOR").equalsIgnoreCase("TRUE"));
        // Read once per class load; later edits to timecard.cfg have no effect until the class is
        // loaded again.
        roundingPrecision = config.getInt("ROUNDING_PRECISION");
    }


    // --------------------------------------------------------------------------------
    public Calendar getExactTimeStampCalendar() {
        // Create a copy with the same time zone and the
        // time of the time stamp
        Calendar timeStamp = Calendar.getInstance(this.timeStamp.getTimeZone());
        // Returns an independent copy, so callers can add to or set fields on it without moving
        // the stored timestamp; compareTo relies on this.
        timeStamp.setTime(new Date(this.timeStamp.getTime().getTime()));
        return (timeStamp);

    }

    // --------------------------------------------------------------------------------
    public Employee getEmployee() {
        return employee;
    }

    // --------------------------------------------------------------------------------
    public String getWeekEndingString() {
        // Returns the stored text unchanged, in the shared formatter's pattern.
        return weekEndingDate;
    }

    // --------------------------------------------------------------------------------
    public Date getWeekEndingDate() {

        Date date = null;
        try {
            // Parses the stored text back into a Date. On a ParseException the error is printed
            // and null is returned, so callers must be ready for null.
            date = weekEndingDateFormatter.parse(weekEndingDate);
        }
        catch (ParseException exp) {
            System.out.println("Exception --> " + exp);
            exp.printStackTrace();
        }

        return (date);
    }

    // --------------------------------------------------------------------------------
    public boolean getIsMadeUp() {
        return isMadeUp;
    }

    // --------------------------------------------------------------------------------
    public String getModificationReason() {
        return (modificationReason);
    }

    // --------------------------------------------------------------------------------
    public void setTimeStamp(java.util.Date aTimeStamp) throws BusinessRuleException {
        checkForNullParameter("setTimeStamp", aTimeStamp);
        // Compares instants only: a Date equal to the stored calendar's time skips the rule.
        if (!timeStamp.getTime().equals(aTimeStamp)) {
            executeRule("setTimeStamp", aTimeStamp);
            doSetTimeStamp(aTimeStamp);
        }
    }

    // --------------------------------------------------------------------------------
    public void setTimeStamp(Calendar aTimeStamp) throws BusinessRuleException {
        checkForNullParameter("setTimeStamp", aTimeStamp);
        // Calendar.equals also compares calendar parameters such as the time zone, so the same
        // instant in a different zone still counts as a change and runs the rule.
        if (!timeStamp.equals(aTimeStamp)) {
            executeRule("setTimeStamp", aTimeStamp);
            doSetTimeStamp(aTimeStamp);
        }
    }

    // --------------------------------------------------------------------------------
    public void setEmployee(Employee anEmployee) throws BusinessRuleException {
        checkForNullParameter("setEmployee", anEmployee);
        // The employee starts as null, so the first non-null employee always runs the rule; after
        // that, equality is whatever Employee.equals decides.
        if ((employee == null) || !employee.equals(anEmployee)) {
            executeRule("setEmployee", anEmployee);
            doSetEmployee(anEmployee);
        }
    }

    // --------------------------------------------------------------------------------
    public void setWeekEndingDate(java.util.Date aWeekEndingDate) throws BusinessRuleException {
        checkForNullParameter("setWeekEndingDate", aWeekEndingDate);
        // The date is formatted before the comparison, so only a change in the formatted text runs
        // the rule. The rule receives the original Date, but the text is what gets stored.
        String aWeekEndingString = weekEndingDateFormatter.format(aWeekEndingDate);
        if (!weekEndingDate.equals(aWeekEndingString)) {
            executeRule("setWeekEndingDate", aWeekEndingDate);
            doSetWeekEndingDate(aWeekEndingString);
        }
    }

    // --------------------------------------------------------------------------------
    public void setIsMadeUp() throws BusinessRuleException {
        // The rule runs only on a real change from false to true, and it is given no argument.
        if (!isMadeUp) {
            executeRule("setIsMadeUp");
            doSetIsMadeUp(true);
        }
    }

    // --------------------------------------------------------------------------------
    public void setIsNotMadeUp() throws BusinessRuleException {
        // Mirrors setIsMadeUp: the rule runs only on a change from true to false.
        if (isMadeUp) {
            executeRule("setIsNotMadeUp");
            doSetIsMadeUp(false);
        }
    }

    // --------------------------------------------------------------------------------
    public void setModificationReason(String aModificationReason) throws BusinessRuleException {
        checkForNullParameter("setModificationReason", aModificationReason);
        // A null reason never reaches the rule or the field. Because the field starts as null, the
        // first non-null reason always runs the rule.
        if ((aModificationReason != null) && ((modificationReason == null) ||
                !modificationReason.equals(aModificationReason))) {
            executeRule("setModificationReason", aModificationReason);
            doSetModificationReason(aModificationReason);
        }
    }

    // --------------------------------------------------------------------------------
    public void doSetTimeStamp(java.util.Date aTimeStamp) {
        // Null is ignored, so the previous timestamp is kept.
        if (aTimeStamp == null) {
            return;
        }
        // The new calendar uses the default time zone and locale, whatever zone the previous
        // timestamp had.
        Calendar timeStamp = Calendar.getInstance();
        timeStamp.setTime(aTimeStamp);
        doSetTimeStamp(timeStamp);
    }

    // --------------------------------------------------------------------------------
    public void doSetTimeStamp(Calendar aTimeStamp) {
        if (aTimeStamp == null) {
            return;
        }
        // Keeps the caller's calendar object itself, so later changes the caller makes to it also
        // change this transaction's timestamp.
        timeStamp = aTimeStamp;
    }

    // --------------------------------------------------------------------------------
    public void doSetEmployee(Employee anEmployee) {
        // Stores the argument as given, including null.
        employee = anEmployee;
    }

    // --------------------------------------------------------------------------------
    public void doSetWeekEndingDate(java.util.Date aWeekEndingDate) {
        if (aWeekEndingDate == null) {
            return;
        }
        // Formats with the shared formatter so the stored text matches what setWeekEndingDate
        // would produce.
        weekEndingDate = weekEndingDateFormatter.format(aWeekEndingDate);
    }

    // --------------------------------------------------------------------------------
    public void doSetWeekEndingDate(String aWeekEndingDate) {
        if (aWeekEndingDate == null) {
            return;
        }
        // Text is stored without being parsed; text that does not match the formatter's pattern
        // makes getWeekEndingDate return null.
        weekEndingDate = aWeekEndingDate;
    }

    // --------------------------------------------------------------------------------
    public void doSetIsMadeUp(boolean aValue) {
        isMadeUp = aValue;
    }

    // --------------------------------------------------------------------------------
    public void doSetModificationReason(String aModificationReason) {
        modificationReason = aModificationReason;
    }

    // --------------------------------------------------------------------------------
    public boolean post() throws Exception {
        // The result is whatever the installed TimecardServices returns; if none has been set,
        // getCurrent gives null and this call throws NullPointerException.
        return TimecardServices.getCurrent().submitTimecard(this);
    }

}
