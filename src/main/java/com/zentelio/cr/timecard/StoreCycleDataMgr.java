package com.zentelio.cr.timecard;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.store.Store;
import com.zentelio.cr.util.ResourceManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;

/**
 *
 * <p>Title: StoreCycleDataMgr</p>
 *
 *
 */
public class StoreCycleDataMgr {

    // --------------------------------------------------------------------------------
    private static StoreCycleDataMgr theInstance;
    /**
     * Computed once, when the singleton is built. The dates do not move for the life of the
     * process, even after another cycle ends.
     */
    private Date lastCycle1Date;
    private Date lastCycle2Date;
    /**
     * Either 1 or 2: whichever cycle ended on the most recent Saturday.
     */
    private int lastCycleEnded;

    // --------------------------------------------------------------------------------
    private StoreCycleDataMgr() {
        determineLastCycleDates();

    }

    // --------------------------------------------------------------------------------
    public static StoreCycleDataMgr getInstance() {
        // Created lazily on the first call.
        if (theInstance == null) {
            theInstance = new StoreCycleDataMgr();
        }
        return theInstance;
    }

    // --------------------------------------------------------------------------------
    public Date getLastCycle1Date() {
        return lastCycle1Date;
    }

    // --------------------------------------------------------------------------------
    public Date getLastCycle2Date() {
        return lastCycle2Date;
    }

    // --------------------------------------------------------------------------------
    public Date getLastCycleDateBefore(int myCycle, Date myDate) {

        Calendar cycleEndingDate = Calendar.getInstance();

        // Any cycle number other than 1 or 2 falls back to the current time.
        if (myCycle == Store.PAY_CYCLE_1) {
            cycleEndingDate.setTime(lastCycle1Date);
        }
        else if (myCycle == Store.PAY_CYCLE_2) {
            cycleEndingDate.setTime(lastCycle2Date);
        }
        else {
            System.out.println("*** INVALID PAY CYCLE IN cs.store.StoreCycleDataMgr.getLastPayCycleDateBefore ***");
            System.out.println("*** .....returning current date.....probably not correct ***");
            return new Date();
        }

        // If the ending date for the cycle we are interested in is on or after the date
        // we are looking for, that date is wrong, and we should use the one 2 weeks back.
        while (cycleEndingDate.getTime().compareTo(myDate) >= 0) {
            // Each cycle repeats every 14 days. For example, a cycle end on the 20th at 23:59:59
            // with myDate at noon on the 20th returns the 6th at 23:59:59. The date keeps stepping
            // back two weeks at a time until it lies before myDate.
            cycleEndingDate.add(Calendar.DATE, -14);
        }
        return cycleEndingDate.getTime();
    }

    // --------------------------------------------------------------------------------
    public int getLastCycleEnded() {
        return lastCycleEnded;
    }

    // --------------------------------------------------------------------------------
    private void determineLastCycleDates() {
        // Get the resources and create a simple date format object
        // for subsequent use.
        ResourceBundle res = ResourceManager.getResourceBundle();
        // The pattern strings are resource keys; the bundle supplies the localized pattern.
        SimpleDateFormat displayFormat = new SimpleDateFormat(res.getString("MM/dd/yyyy hh:mm:ss a"));
        Calendar previousSaturday = Calendar.getInstance();
        // Set the time of the current date so that we are at the end (right)
        // of the day.
        previousSaturday.set(Calendar.HOUR_OF_DAY, 23);
        // Both calendars are pinned to 23:59:59, so their difference is a whole number of days
        // apart from a daylight saving shift.
        previousSaturday.set(Calendar.MINUTE, 59);
        previousSaturday.set(Calendar.SECOND, 59);


        // With an beginning date and time of the end of the current day, backup
        // to the previous Saturday.  Back up a day at a time until the day
        // of week is Saturday, which is what we are calling the end of a week.
        previousSaturday.add(Calendar.DATE, -1);
        // Starts one day back, so when today is Saturday the result is the Saturday a week earlier
        // and today's cycle is not treated as ended.
        while (previousSaturday.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
            previousSaturday.add(Calendar.DATE, -1);
        }

        // Create a timecard config manager
        ConfigMgr config = new ConfigMgr("timecard.cfg");

        // Set the seed date to the date and time of the end of day
        // on a known cycle 1 end.
        Calendar seedCal = Calendar.getInstance();

        try {
            seedCal.setTime(
                    new SimpleDateFormat(
                            res.getString("MM/dd/yyyy")).parse(
                                    config.getString("ANY_VALID_CYCLE1_END_DATE")));
        }
        catch (ParseException e) {
            // On a parse failure the seed stays at the current date, so the cycle decision is
            // based on today rather than the configured date.
            System.out.println("can't parse last cycle end date: " + config.getString("ANY_VALID_CYCLE1_END_DATE"));
        }
        seedCal.set(Calendar.HOUR_OF_DAY, 23);
        seedCal.set(Calendar.MINUTE, 59);
        seedCal.set(Calendar.SECOND, 59);

        // Reading a field forces the calendar to recompute its time
        // after the fields were set.
        seedCal.get(Calendar.HOUR);

        System.out.println("The previous Saturday is: " + displayFormat.format(previousSaturday.getTime()));
        System.out.println("The seed date is        : " + displayFormat.format(seedCal.getTime()));

        // Convert both calendars to milliseconds, subtract them (the
        // 1000.0 forces double precision), and convert the result to days.
        double daysDif = ((previousSaturday.getTime().getTime() - seedCal.getTime().getTime()) / 1000.0) / 60.0 / 60.0 / 24.0;
        // For example, a previous Saturday 28 days after the seed gives 28 % 14 = 0, so cycle 1;
        // 21 days gives 7, so cycle 2. A lost daylight-saving hour gives 27.958, with remainder
        // 13.958.
        System.out.println("The days difference is: " + daysDif);
        System.out.println("The modulus of 14 is: " + (daysDif % 14.0));

        // A whole number of two-week periods since the seed date means the last
        // cycle was cycle 1.  A daylight savings shift can leave the remainder
        // just below 14 instead of just above 0.
        if ((daysDif % 14.0) < 1 || (daysDif % 14.0) > 13) {
            System.out.println("Which is close to zero therefore, the last cycle was cycle 1");
            lastCycleEnded = Store.PAY_CYCLE_1;

            // Set the last cycle 1 date to previous Saturday
            lastCycle1Date = previousSaturday.getTime();
            // Back up one week and get the last cycle 2 date
            previousSaturday.add(Calendar.DATE, -7);
            // The other cycle ended one week earlier, because the two cycles alternate weekly.
            lastCycle2Date = previousSaturday.getTime();

        }
        else {
            System.out.println("Which is NOT close to zero therefore, the last cycle was cycle 2");
            lastCycleEnded = Store.PAY_CYCLE_2;
            // Set the last cycle 2 date to previous Saturday
            lastCycle2Date = previousSaturday.getTime();
            // Back up one week and get the last cycle 1 date
            previousSaturday.add(Calendar.DATE, -7);
            lastCycle1Date = previousSaturday.getTime();
        }

        System.out.println("The last cycle ended is: " + lastCycleEnded);
        System.out.println("Cycle 1 date: " + displayFormat.format(lastCycle1Date));
        System.out.println("Cycle 2 date: " + displayFormat.format(lastCycle2Date));


    }

} /* END - StoreCycleDataMgr.java */
