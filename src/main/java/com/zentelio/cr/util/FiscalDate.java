package com.zentelio.cr.util;

import com.zentelio.cr.store.Store;
import com.zentelio.cr.timecard.ITimecardConst;
import com.zentelio.cr.timecard.StoreCycleDataMgr;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;

public class FiscalDate implements ITimecardConst{

    private static ResourceBundle res = ResourceManager.getResourceBundle();

    /**
     * computeWeekEndingDate Take given Date and compute the
     * week ending date (Saturday of same week, time set to noon)
     * @param refDate
     * @return Date
     */
    public static Date computeWeekEndingDate(Date refDate){
        // Uses the default time zone and locale.
        Calendar refTime = Calendar.getInstance();
        refTime.setTime(refDate);
        int dayOfWeek = refTime.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so adding 7 minus that value lands on
        // Saturday of the same week. A Saturday input stays on its day. Milliseconds are kept from
        // refDate.
        refTime.add(Calendar.DATE,Calendar.SATURDAY-dayOfWeek);
        refTime.set(Calendar.HOUR_OF_DAY,12);
        refTime.set(Calendar.MINUTE,0);
        refTime.set(Calendar.SECOND,0);
        Date weekEndingDate = refTime.getTime();
        return weekEndingDate;
    }

    /**
     * verifyWeekEndingDate
     * @param Date refDate
     * @return Date computedWeekEndingDate it its the same date as
     * the specified week ending date
     */
    public static Date verifyWeekEndingDate(Date refDate) throws Exception{
        // Both dates keep refDate's milliseconds, so equality holds exactly when refDate falls on
        // a Saturday.
        Date weekEndingDate = computeWeekEndingDate(refDate);
        Calendar refCalendar = Calendar.getInstance();
        refCalendar.setTime(refDate);
        refCalendar.set(Calendar.HOUR_OF_DAY,12);
        refCalendar.set(Calendar.MINUTE,0);
        refCalendar.set(Calendar.SECOND,0);
        Date modifiedRefDate = refCalendar.getTime();
        if (modifiedRefDate.equals(weekEndingDate)){
            return modifiedRefDate;
        }else{
            // Null means refDate is not a Saturday.
            return null;
        }
    }

    /**
     * verifyWeekEndingDate
     * @param String strRefDate
     * @return Date computedWeekEndingDate it its the same date as
     * the specified week ending date
     */
    public static Date verifyWeekEndingDate(String strRefDate) throws ParseException{

        // The pattern comes from the resource bundle under this key. Input that cannot be parsed
        // throws ParseException.
        SimpleDateFormat sdf = new SimpleDateFormat(res.getString("MM/dd/yy"));
        Date refDate = sdf.parse(strRefDate);
        Calendar refCalendar = Calendar.getInstance();
        refCalendar.setTime(refDate);
        refCalendar.set(Calendar.HOUR_OF_DAY,12);
        refCalendar.set(Calendar.MINUTE,0);
        refCalendar.set(Calendar.SECOND,0);
        Date weekEndingDate = refCalendar.getTime();
        if (weekEndingDate.equals(computeWeekEndingDate(refDate))){
            return weekEndingDate;
        }else{
            return null;
        }
    }

    /**
     * getPeriodEndDateForWeekEndDate
     * @param Date weekEndDate
     * @return Date periodEndDate
     */
    public static Date getPeriodEndDateForWeekEndDate(Date weekEndDate,Store store){
        //We should be able to compute the pay period end date that corresponds
        //to the specified week Ending date
        SimpleDateFormat yyyyMMdd = new SimpleDateFormat(res.getString("yyyyMMdd"));
        // Dates are compared as formatted strings so the time of day is ignored. The ordering
        // holds only while the pattern gives a fixed-width year, month and day.
        String weekEndDateString = yyyyMMdd.format(weekEndDate);
        Calendar periodEnd = Calendar.getInstance();
        periodEnd.setTime(FiscalDate.getLastPayrollCycleEndDate(store));
        // Only a Saturday is accepted; otherwise this returns null.
        if (weekEndDateString.equals(yyyyMMdd.format(FiscalDate.computeWeekEndingDate(weekEndDate)))){
            //do computation
            if (weekEndDateString.compareTo(yyyyMMdd.format(periodEnd.getTime())) == 0){
                //week end date matches period end date
                return periodEnd.getTime();
            }else if (weekEndDateString.compareTo(yyyyMMdd.format(periodEnd.getTime())) > 0){
                //week end date is in the future (from last period end date)
                //advance period end date by 14 days until it is on or after the week end date
                System.out.println("Attepting to compute period end date based on a future week end date: "+weekEndDateString);
                // Steps forward in two-week periods from the store's last cycle end. E.g. a week
                // end 21 days after it gives the cycle end plus 28 days.
                while (weekEndDateString.compareTo(yyyyMMdd.format(periodEnd.getTime())) > 0){
                    periodEnd.add(Calendar.DATE,14);
                }
                System.out.println("Period end date: "+yyyyMMdd.format(periodEnd.getTime()));
                return periodEnd.getTime();
            }else{
                //week end date is in the past (from last period end date)
                //move it back by 14 days until it is on or before the week end date
                while (weekEndDateString.compareTo(yyyyMMdd.format(periodEnd.getTime())) < 0){
                    // Steps back onto or past the week end, then at most one step forward. The
                    // result is the first period end on or after the week end.
                    periodEnd.add(Calendar.DATE,-14);
                }
                //if we found one already preceeding it, forward it by 14 days
                //to make sure that it represents what would be the current pay period
                if (weekEndDateString.compareTo(yyyyMMdd.format(periodEnd.getTime())) > 0){
                    periodEnd.add(Calendar.DATE,14);
                }
                return periodEnd.getTime();
            }
        }else{
            System.out.println("Something is wrong, Store was asked to compute period end date and passed an invalid week ending date...");
            return null;
        }
    }

    /**
     * getWeekCodeForWeekEndDate
     * @param Date weekEndDate
     * @return int weekCode
     */
    public static int getWeekCodeForWeekEndDate(Date weekEndDate,Store store){
        //We should be able to compute the week code corresponding to
        //the specified week ending date
        SimpleDateFormat yyyyMMdd = new SimpleDateFormat(res.getString("yyyyMMdd"));
        String weekEndDateString = yyyyMMdd.format(weekEndDate);
        if (weekEndDateString.equals(yyyyMMdd.format(FiscalDate.computeWeekEndingDate(weekEndDate)))){
            //do computation
            double daysDif = (FiscalDate.getLastPayrollCycleEndDate(store).getTime() - weekEndDate.getTime()) / 1000.0 / 60.0 / 60.0 / 24.0;
            // The remainder is kept at 0 or above, so a week end after the last cycle end counts the
            // same way. Remainders just above a multiple of 14, such as those from a different time
            // of day, still count as week 2.
            if ((((daysDif % 14.0) + 14.0) % 14.0) < 2.0){
                //time diff within 2 days on interval...
                return 2;
            }else{
                return 1;
            }
        }else{
            System.out.println("Something is wrong, Store was asked to compute week for timecard and passed an invalid week ending date...");
            // Returns -1 when weekEndDate is not a Saturday.
            return -1;
        }
    }

    public static Date getLastPayrollCycleEndDate(Store store){
        // Any pay cycle other than 1 uses the cycle 2 dates.
        if (store.getPayCycle() == Store.PAY_CYCLE_1)
            return StoreCycleDataMgr.getInstance().getLastCycle1Date();
        else
            return StoreCycleDataMgr.getInstance().getLastCycle2Date();
    }

    public static Date getLastPayrollCycleEndDateBefore(Date myDate,Store store){
        if (store.getPayCycle() == Store.PAY_CYCLE_1)
            return StoreCycleDataMgr.getInstance().getLastCycleDateBefore(Store.PAY_CYCLE_1,myDate);
        else
            return StoreCycleDataMgr.getInstance().getLastCycleDateBefore(Store.PAY_CYCLE_2,myDate);
    }
}
