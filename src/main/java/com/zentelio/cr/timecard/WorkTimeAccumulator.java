package com.zentelio.cr.timecard;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;

/*
 Accumulates work times per day during the timecard entry process.
 It also makes testing for the 7th consecutive day relatively easy.

 The key is based on Calendar.YEAR + Calendar.MONTH + Calendar.DAY_OF_MONTH,
 which makes it possible to use a hashtable to access data at a daily level.
*/


public class WorkTimeAccumulator implements Serializable {
    /**
     * Maps a day key to a long[4]. Arrays are created on first lookup and then updated in place.
     */
    Hashtable hashtable;

    public WorkTimeAccumulator() {
        hashtable = new Hashtable();
    }

    /** @param date Calendar
     *  @param times long[]
     */
    public void addTimes(Calendar date,long[] times) {
        // Arrays of any other length are silently ignored.
        if (times != null && times.length == TimecardSummary.N) {
            // Adds into the stored array itself, because getTimes returns the live entry.
            long[] oldTimes = getTimes(date);
             for (int i = 0; i < TimecardSummary.N; i++) {
                oldTimes[i] += times[i];
            }
        }
    }

    /** @param date Calendar
     * @return long[] */
    public  long[] getTimes(Calendar date) {
        // Merely reading a day creates an all-zero entry for it.
        String key = getKey(date);
        if (hashtable.get(key) == null) {
            hashtable.put(key, new long[TimecardSummary.N]);
        }
         return (long[]) hashtable.get(key);
     }

    /** @param date Calendar
     *  @return long
     */
    public long getTotalForTheDay(Calendar date) {
        long[] times = getTimes(date);
        long time = 0;
        for (int i = 0; i < times.length; i++) {
             time += times[i];
         }
         return time;
     }

    /** @return long[] */
    public long[] getTotal() {
        long[] total = new long[TimecardSummary.N];
        long[] times;
        // Sums each of the four slots across all days, including the zero entries left by lookups.
        for (Enumeration e = hashtable.elements(); e.hasMoreElements(); ) {
            times = (long[]) e.nextElement();
            for (int i = 0; i < TimecardSummary.N; i++) {
                total[i] += times[i];
            }
        }
        return total;
    }

    /** @param date Calendar
     * @return boolean */
    public boolean worksAllSixDaysBefore(Calendar date) {
        // Works on a copy so the caller's Calendar is not moved. Using the same time zone keeps
        // the day boundaries.
        Calendar daysAgo = Calendar.getInstance(date.getTimeZone());
        daysAgo.setTime(date.getTime());
        boolean doesWork;
        long[] times;
        String daysAgoKey;
        // see if employee works the six days prior to the current day
        for (int i = 0; i < 6; i++) {
            daysAgo.add(Calendar.DAY_OF_MONTH, -1);   // one day earlier
            daysAgoKey = getKey(daysAgo);
            // A missing day fails the check. A day that is present but all zero also fails, so
            // entries created by getTimes do not count as work.
            if (hashtable.get(daysAgoKey) == null)
                return false;
            times = (long[]) hashtable.get(daysAgoKey);
            doesWork = false;
            for (int j = 0; j < TimecardSummary.N; j++) {
                if (times[j] > 0) {
                    doesWork = true;
                }
            }
            if (!doesWork) {
                return false;
            }
        }
        return true;
    }

    /** @param calendar Calendar
     * @return String */
    private static String getKey(Calendar calendar) {
        // MONTH is zero-based, so this is not a calendar date string; it only has to be distinct
        // for each day.
        return "" + TimecardSummary.format0000.format(calendar.get(Calendar.YEAR)) + TimecardSummary.format00.format(calendar.get(Calendar.MONTH)) + TimecardSummary.format00.format(calendar.get(Calendar.DAY_OF_MONTH));
    }


    static protected final SimpleDateFormat dateFormatter = EmployeeTimecard.weekEndingDateFormatter;
    static protected final TimecardSummary TS = new TimecardSummary();
}
