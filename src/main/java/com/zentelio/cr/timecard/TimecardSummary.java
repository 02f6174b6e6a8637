/*
 * Turns an employee's weekly timecard into time totals in milliseconds, one per store, employee,
 * week ending and earning code, and also builds holiday benefit transactions and prior-week
 * corrections. extractSummaries merges benefit summaries with work summaries. For the work
 * summaries, extractWorkTimeSummaries pairs each clock-out with the preceding clock-in,
 * extractOnePair splits each pair at midnight, and findTimes routes every day segment to a
 * state-specific rule that splits it into REG, OVT, OV2 and HWK. One WorkTimeAccumulator is shared
 * by all pairs of a timecard, so each segment's split depends on the segments processed before it.
 * combineTimecardSummaryArray then sums the entries that match on store, employee, week ending and
 * code. extractPriorWorkSummaries reuses these steps to compute only the change in a prior week's
 * earned time, relabelled with P-prefixed codes.
 */
package com.zentelio.cr.timecard;

import com.zentelio.cr.employee.Employee;
import com.zentelio.cr.store.Store;
import com.zentelio.cr.util.FiscalDate;
import com.zentelio.cr.util.ResourceManager;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Summarized work or benefit time for one store, employee, week ending date and earning code.
 */
public class TimecardSummary implements Serializable {
    /**
     * Bundle from which the patterns of timeFormatter and weekDayFormatter are looked up by key.
     */
    private static ResourceBundle res = ResourceManager.getResourceBundle();

    /**
     * Durations are kept in milliseconds throughout; HOUR is 3,600,000 ms and the other constants
     * are multiples of it, so EIGHT_HOURS is 28,800,000 ms.
     */
    protected static final long HOUR = 60 * 60 * 1000;
    protected static final long FOUR_HOURS = 4 * HOUR;
    protected static final long EIGHT_HOURS = 8 * HOUR;
    protected static final long TEN_HOURS = 10 * HOUR;
    protected static final long TWELVE_HOURS = 12 * HOUR;
    protected static final long DAY = 24 * HOUR;
    protected static final long FOURTY_HOURS = 40 * HOUR;


    /**
     * Indexes into every long[N] split returned by the findTimes rules and into EARNING_CODE and
     * PRIOR_EARNING_CODE, so all three must keep the same order.
     */
    protected static final int iREG = 0;
    protected static final int iOVT = 1;
    protected static final int iOV2 = 2;
    protected static final int iHWK = 3;

    /**
     * Size of each split array and the loop bound in isEarned and extractOnePair; it must equal
     * the length of EARNING_CODE.
     */
    protected static final int N = 4; // number of earning codes

    protected static final String[] EARNING_CODE = {"REG", "OVT", "OV2", "HWK"};
    /**
     * Codes for corrections to an earlier week; extractSummaries drops benefits carrying them, and
     * extractPriorWorkSummaries produces them by prefixing 'P' to the earned codes.
     */
    protected static final String[] PRIOR_EARNING_CODE = {"PREG", "POVT", "POV2", "PHWK"};

    /**
     * Shared with EmployeeTimecard's week ending formatter, so date strings from
     * fromCalendarToString have the same layout as week ending strings, and fromStringToCalendar
     * reads them back by character position.
     */
    protected static final SimpleDateFormat dateFormatter = EmployeeTimecard.weekEndingDateFormatter;
    protected static final SimpleDateFormat timeFormatter = new SimpleDateFormat(res.getString("HH:mm"));
    protected static final SimpleDateFormat weekDayFormatter = new SimpleDateFormat(res.getString("EEE"));
    /**
     * format2 renders hours with two decimals in toString; format00 and format0000 zero-pad the
     * date parts in setEndDate(Calendar).
     */
    protected static final DecimalFormat format2 = new DecimalFormat("0.00");
    protected static final DecimalFormat format00 = new DecimalFormat("00");
    protected static final DecimalFormat format0000 = new DecimalFormat("0000");

    private Employee employee = null;
    private Store store = null;
    private String endDate = null;
    private String earningCode = "";
    /**
     * Duration in milliseconds; it may be negative, because extractPriorWorkSummaries negates
     * earlier totals before combining them.
     */
    private Long time = new Long(0);
    /**
     * Not null after the constructors or setComment, because both map a null comment to an empty
     * string.
     */
    private String comment = "";

    public TimecardSummary() {
    }

    /**
     * Routes time and comment through their setters, so a null comment becomes an empty string
     * while time is stored as given.
     */
    public TimecardSummary(Store store, Employee employee, String endDate, String earningCode, Long time, String comment) {
        this.store = store;
        this.employee = employee;
        this.endDate = endDate;
        this.earningCode = earningCode;
        setTime(time);
        setComment(comment);
    }

    public TimecardSummary(Store store, Employee employee, String endDate, String earningCode, Long time) {
        this.store = store;
        this.employee = employee;
        this.endDate = endDate;
        this.earningCode = earningCode;
        setTime(time);
        this.comment = "";
    }

    /**
     * Copies the summary; store and employee are shared with the original.
     *
     * @return
     */
    public Object clone() {
        // Built through the no-argument constructor and setters; endDate, earningCode, time and
        // comment must be non-null or the copy throws NullPointerException.
        TimecardSummary clonedSummary = new TimecardSummary();
        clonedSummary.setStore(this.store);
        clonedSummary.setEmployee(this.employee);
        clonedSummary.setEndDate(new String(this.endDate));
        clonedSummary.setEarningCode(new String(this.earningCode));
        clonedSummary.setTime(new Long(this.getTime().longValue()));
        clonedSummary.setComment(new String(this.comment));
        return clonedSummary;

    }

    public Store getStore() {
        return store;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    public Employee getEmployee() {
        return employee;
    }

    public void setEmployee(Employee employee) {
        this.employee = employee;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Builds the compact year-month-day string from calendar fields; Calendar.MONTH is zero-based,
     * so month index 2 is written as '03', and the year and day are padded to four and two digits.
     */
    public void setEndDate(Calendar endDate) {
        this.endDate = "" +
            format0000.format(endDate.get(Calendar.YEAR)) +
            format00.format(endDate.get(Calendar.MONTH) + 1) +
            format00.format(endDate.get(Calendar.DATE));
    }

    public String getEarningCode() {
        return earningCode;
    }

    public void setEarningCode(String earningCode) {
        this.earningCode = earningCode;
    }

    public Long getTime() {
        return this.time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = (comment == null) ? "" : comment;
    }

    /**
     * Needs non-null store, employee and time; the hour value is time divided by HOUR, so
     * 27,000,000 ms prints as 7.50.
     */
    public String toString() {
        return "TimecardSummary<store:" + store.getId() +
            "><emp:" + employee.getId() +
            "><week_ending:" + endDate +
            "><code:" + earningCode +
            "><hour:" + format2.format(time.longValue() / (double) HOUR) +
            "><comment:" + comment + ">";
    }

    /**
     * Equality key used by combineTimecardSummaryArray: store id, employee id, week ending and
     * earning code must all match, while time and comment are ignored. Both summaries need
     * non-null store, employee, endDate and earningCode.
     */
    public boolean matches(TimecardSummary that) {
        if (this.store.getId().equals(that.store.getId()) &&
            this.employee.getId().equals(that.employee.getId()) &&
            this.endDate.equals(that.endDate) &&
            this.earningCode.equals(that.earningCode)) {
            return true;
        }
        return false;
    }

    /**
     * True only for the four current-week codes REG, OVT, OV2 and HWK; prior-week codes such as
     * PREG, every other benefit code, and null all return false.
     */
    public boolean isEarned() {
        if (this.earningCode == null) {
            return false;
        }
        for (int i = 0; i < N; i++) {
            if (earningCode.equals(EARNING_CODE[i]))
                return true;
        }
        return false;
    }

    /**
     * Returns only the change in a prior week's earned time caused by PREG benefits recorded on
     * the current timecard. The prior timecard is modified, because each matching benefit is added
     * to it as a clock-in and clock-out pair. Example under the default rule: if the prior week
     * first yields REG 40h and OVT 2h, and a 3h PREG pair raises OVT to 5h, combining -40h, -2h,
     * +40h and +5h gives REG 0h and OVT 3h, which are returned as PREG 0h and POVT 3h.
     */
    public static TimecardSummary[] extractPriorWorkSummaries(EmployeeTimecard current, EmployeeTimecard prior) throws Exception {
        List list = new ArrayList();
        // 1. Extract prior work, negated.
        TimecardSummary[] summaries = extractWorkTimeSummaries(prior);
        // The summaries are new objects built by extractWorkTimeSummaries, so negating their time
        // in place leaves the timecard unchanged.
        for (int i = 0; i < summaries.length; i++) {
            if (summaries[i].isEarned()) {
                summaries[i].setTime(new Long(-1L * summaries[i].getTime().longValue()));
                list.add(summaries[i]);
            }
        }
        // 2. Take into account corrections because of a benefit modification.
        Vector benefitTimes = current.getBenefitTime(); // current
        System.out.println("benefits ct: " + benefitTimes.size());
        String priorWeekEndingDate = prior.getWeekEnding();
        for (int i = 0; i < benefitTimes.size(); i++) {
            // A benefit qualifies only if it is PREG and its exact timestamp lies between the
            // Sunday start and the Saturday end of the prior week ending date; isOnTheWeek rejects
            // every benefit if that date is not a Saturday.
            BenefitTimecardTransaction txn = (BenefitTimecardTransaction) benefitTimes.get(i);
            // Consider PREG transactions which fall on the same week ending date as the prior.
            if (isOnTheWeek(priorWeekEndingDate, txn.getExactTimeStampCalendar()) && txn.getBenefitCode().equals(PRIOR_EARNING_CODE[iREG])) {
                // Add the benefit to the prior timecard as an in/out pair, without time constraints.
                TransactionTimecardIn txnIn = new TransactionTimecardIn(txn.getStore());
                txnIn.doSetEmployee(txn.getEmployee());
                txnIn.doSetTheOperator(txn.getTheOperator());
                txnIn.doSetWeekEndingDate(txn.getWeekEndingString());
                txnIn.doSetTimeStamp(txn.getExactTimeStampCalendar());
                prior.addInOut(txnIn);
                // The clock-out is a copy of the benefit's exact timestamp, in its time zone,
                // advanced by the benefit's minutes, which leaves the benefit's own calendar
                // unchanged; 09:00 plus 240 minutes gives 13:00.
                Calendar timeOut = Calendar.getInstance(txn.getExactTimeStampCalendar().getTimeZone());
                timeOut.setTime(txn.getExactTimeStampCalendar().getTime());
                timeOut.add(Calendar.MINUTE, txn.getMinutes().intValue());
                TransactionTimecardOut txnOut = new TransactionTimecardOut(txn.getStore());
                txnOut.doSetEmployee(txn.getEmployee());
                txnOut.doSetTheOperator(txn.getTheOperator());
                txnOut.doSetWeekEndingDate(txn.getWeekEndingString());
                txnOut.doSetTimeStamp(timeOut);
                prior.addInOut(txnOut);
            }
        }

        // 3. Now extract with the new in-out calendars for the prior, so that combining
        //   with the negated earlier summaries leaves only the differences.
        TimecardSummary[] modifiedSummaries = extractWorkTimeSummaries(prior);
        // The re-extraction starts a fresh accumulator over the enlarged in/out list, so the added
        // benefit time can push existing hours across the overtime limits.
        for (int i = 0; i < modifiedSummaries.length; i++) {
            if (modifiedSummaries[i].isEarned()) {
                list.add(modifiedSummaries[i]);
            }
        }

        // 4. Join everything together. Make sure modifications look alike (REG vs. PREG, etc.)
        TimecardSummary[] sums = combineTimecardSummaryArray((TimecardSummary[]) list.toArray(new TimecardSummary[0]));
        for (int i = 0; i < sums.length; i++) {
            // Relabels REG, OVT, OV2 and HWK as PREG, POVT, POV2 and PHWK, so the result lines up
            // with PRIOR_EARNING_CODE.
            sums[i].setEarningCode("P" + sums[i].getEarningCode());
        }
        return sums;
    }

    // ==================================================
    // Extraction method. Parses an Employee-Timecard
    // into its summary components.
    // ==================================================
    public static TimecardSummary[] extractSummaries(EmployeeTimecard employeeTimecard) throws Exception {
        // Benefit summaries with prior-week codes are left out; all other benefit codes are merged
        // with the work time of the timecard.
        List summaryList = new ArrayList();

        TimecardSummary[] benefitTimeSummaries = extractBenefitTimeSummaries(employeeTimecard);
        for (int i = 0; i < benefitTimeSummaries.length; i++) {
            if (!benefitTimeSummaries[i].getEarningCode().equals(PRIOR_EARNING_CODE[iREG]) &&
                !benefitTimeSummaries[i].getEarningCode().equals(PRIOR_EARNING_CODE[iOVT]) &&
                !benefitTimeSummaries[i].getEarningCode().equals(PRIOR_EARNING_CODE[iOV2]) &&
                !benefitTimeSummaries[i].getEarningCode().equals(PRIOR_EARNING_CODE[iHWK])) {
                summaryList.add(benefitTimeSummaries[i]);
            }

        }
        summaryList.addAll(Arrays.asList(extractWorkTimeSummaries(employeeTimecard)));
        // Combining happens before the comment is attached, so the comments of merged entries are
        // concatenated first and then, for REG entries, overwritten below.
        TimecardSummary[] combinedArray = combineTimecardSummaryArray((TimecardSummary[]) summaryList.toArray(new TimecardSummary[0]));
        //COMBINE WITH EMPLOYEE TIMECARD COMMENT
        boolean regExists = false;
        String commentForEmployeeTimecard = employeeTimecard.getComment();
        // Each REG entry gets the timecard comment, so there is one such entry per store and week
        // ending where REG time was booked.
        for (int i = 0; i < combinedArray.length; i++) {
            if (combinedArray[i].getEarningCode().equals(EARNING_CODE[iREG])) {
                regExists = true;
                combinedArray[i].setComment(commentForEmployeeTimecard);
            }
        }
        // Without a REG entry the comment would be lost, so a zero-time REG summary at the
        // employee's home store carries it.
        if (!regExists) {
            //CREATE NEW ENTRY FOR COMMENT
            List list = new ArrayList();
            list.addAll(Arrays.asList(combinedArray));
            Store employeeHomeStore;
            employeeHomeStore = new TimecardStore(employeeTimecard.getEmp().getHomeStoreId());
            list.add(new TimecardSummary(employeeHomeStore,
                    employeeTimecard.getEmp(),
                    employeeTimecard.getWeekEnding(),
                    "REG",
                    new Long(0),
                    commentForEmployeeTimecard));
            combinedArray = (TimecardSummary[]) list.toArray(new TimecardSummary[0]);
        }
        return combinedArray;
    }

    public static TimecardSummary[] extractBenefitTimeSummaries(EmployeeTimecard employeeTimecard) {
        // Each benefit becomes one summary with its own code, its minutes converted to
        // milliseconds and its modification reason as the comment; nothing is combined here.
        BenefitTimecardTransaction[] benefits = (BenefitTimecardTransaction[]) employeeTimecard.getBenefitTime().toArray(new BenefitTimecardTransaction[0]);
        List summaries = new ArrayList();
        for (int i = 0; i < benefits.length; i++) {
            String benefitCode = benefits[i].getBenefitCode();
            Employee employee = benefits[i].getEmployee();
            Store store = benefits[i].getStore();
            // The week ending is derived from the benefit's date through FiscalDate rather than
            // read from the transaction, and it is formatted with the same formatter as the other
            // week ending strings.
            String endDate = EmployeeTimecard.weekEndingDateFormatter.format(FiscalDate.computeWeekEndingDate(benefits[i].getDate()));
            System.out.println("getting benefit code: " + benefitCode + " for week end date: " + endDate);
            // Minutes to milliseconds: 480 minutes gives 28,800,000 ms, which is eight hours.
            Long time = new Long(benefits[i].getMinutes().longValue() * 60L * 1000L);
            System.out.println("modification reason for benefit: " + benefits[i].getModificationReason());
            summaries.add(new TimecardSummary(store, employee, endDate, benefitCode, time, benefits[i].getModificationReason()));
        }
        return (TimecardSummary[]) summaries.toArray(new TimecardSummary[0]);
    }

    /**
     * Walks the in/out list in stored order and pairs each clock-out with the most recent unpaired
     * clock-in. A second clock-in before any clock-out replaces the first one. A clock-out with no
     * pending clock-in is passed on with a null in. A final unpaired clock-in is ignored, and so
     * is any element that is neither an in nor an out.
     */
    public static TimecardSummary[] extractWorkTimeSummaries(EmployeeTimecard employeeTimecard) throws Exception {
        List summaryList = new ArrayList();

        // Loop through employeeTimecard elements.
        Vector timeInOut = employeeTimecard.getTimeInOut();
        int inOutSize = timeInOut.size();
        TransactionTimecardIn transactionTimecardIn = null;
        TransactionTimecardOut transactionTimecardOut = null;

        // Keeps track of work times for every day of the work week.
        WorkTimeAccumulator totalTimesEveryday = new WorkTimeAccumulator();

        // One accumulator spans all pairs, so the daily and weekly thresholds seen by later pairs
        // include the time of earlier ones, and the split depends on the order of the list.
        for (int i = 0; i < inOutSize; i++) {
            TransactionTimecard transaction = (TransactionTimecard) timeInOut.elementAt(i);
            if (transaction instanceof TransactionTimecardIn) {
                if (i == inOutSize - 1) {
                    // Last one is a dangling 'in'. Don't do anything.
                    break;
                }
                transactionTimecardIn = (TransactionTimecardIn) transaction;
            } else if (transaction instanceof TransactionTimecardOut) {

                transactionTimecardOut = (TransactionTimecardOut) transaction;
                // If we encounter 'out', then summarize the in/out pair.
                summaryList.addAll(Arrays.asList(extractOnePair(totalTimesEveryday, transactionTimecardIn, transactionTimecardOut)));
                // Clearing the pending clock-in means that a following clock-out without its own
                // clock-in is passed on with null.
                transactionTimecardIn = null;
            }
        }
        TimecardSummary[] combinedArray = (TimecardSummary[]) summaryList.toArray(new TimecardSummary[0]);
        return combinedArray;
    }

    /**
     * Validates one pair, splits its rounded times at each midnight, and classifies each day's
     * segment with findTimes, returning one summary per code with positive time. A null clock-in
     * yields an empty result and leaves the accumulator untouched.
     */
    private static TimecardSummary[] extractOnePair(WorkTimeAccumulator soFarEveryday, TransactionTimecardIn txnIn, TransactionTimecardOut txnOut) throws Exception {

        // A store mismatch is resolved in favour of the clock-in's store by changing the clock-out
        // transaction itself, so later reads of txnOut see the new store.
        if ((txnIn != null) && (txnIn.getStore() != null) && (!txnOut.getStore().getId().equals(txnIn.getStore().getId()))) {
            txnOut.doSetStore(txnIn.getStore());
        }

        if ((txnIn != null) && (txnIn.getEmployee() != null) && (!txnOut.getEmployee().getId().equals(txnIn.getEmployee().getId()))) {
            throw new Exception("Employees in an in/out pair do not match");
        }

        // The order check uses exact timestamps, while the split below uses rounded ones.
        if ((txnIn != null) && (txnOut.getExactTimeStampCalendar().getTime().before(txnIn.getExactTimeStampCalendar().getTime()))) {
            throw new Exception("Clock out before clock in an in/out pair.");
        }

        Store store = txnOut.getStore(); // Could be either.
        Employee employee = txnOut.getEmployee(); // Could be either.
        // Every summary of the pair takes the clock-out's week ending string, including the part
        // that falls on an earlier day.
        String weekEndingDate = txnOut.getWeekEndingString(); // Could be either

        List summaryList = new ArrayList();

        Calendar timeIn, timeOut;
        // There are two ways in which an 'in' can be missing:
        // 1. Mistake on the part of the employee - he/she forgot to clock in.
        // 2. Next week's transactions do begin with a 'out'.
        if (txnIn == null) {
            // Treat 'in' as if clocked in and clocked out at the same time.
            timeIn = txnOut.getRoundedTimeStampCalendar();
        } else {
            timeIn = txnIn.getRoundedTimeStampCalendar();
        }
        timeOut = txnOut.getRoundedTimeStampCalendar();

        if (txnIn != null) {
            // ===========================================================================================
            // Loop processes one in/out pair but needs to extract multiple TimecardSummaries.
            // This is to account for the in/out pair spanning over multiple days.
            // When timeOut falls on the same day as timeIn, then the loop terminates.
            // ===========================================================================================
            for (; ;) {
                // Only the day-of-month fields are compared; when they differ, the segment is cut
                // at 23:59:59.999 of the clock-in day. Example: in at Monday 22:00 and out at
                // Tuesday 02:00 give Monday 22:00 to 23:59:59.999, then Tuesday 00:00 to 02:00.
                if (timeIn.get(Calendar.DATE) != timeOut.get(Calendar.DATE)) {
                    timeOut = getEndOfDay(timeIn);
                }
                // findTimes both returns the split and adds it to the accumulator, so each day's
                // segment sees the totals of the segments before it.
                long[] times = findTimes(soFarEveryday, timeIn, timeOut, store, employee);

                for (int j = 0; j < TimecardSummary.N; j++) {
                    if (times[j] > 0) {
                        summaryList.add(new TimecardSummary(store, employee, weekEndingDate, EARNING_CODE[j], new Long(times[j]), ""));
                    }
                }
                // The loop ends once the segment just processed reaches the real clock-out.
                // Otherwise the next segment starts at the midnight after the cut and runs to the
                // clock-out, and it is cut again if it still spans a day.
                if (timeOut.equals(txnOut.getRoundedTimeStampCalendar()))
                    break;
                else {
                    timeIn = getBeginingOfTomorrow(timeOut);
                    timeOut = txnOut.getRoundedTimeStampCalendar();
                }
            }
        }
        return (TimecardSummary[]) summaryList.toArray(new TimecardSummary[0]);
    }


    /**
     * Picks the split rule by the store's state code: AK and NV share the eight-hours-per-day
     * rule, MA and RI share the Sunday rule, KY uses the seventh-day rule, and any unlisted code
     * uses the default rule. Each rule returns a new long[N] in milliseconds and records it in the
     * accumulator.
     */
    private static long[] findTimes(WorkTimeAccumulator soFarEveryday, Calendar timeIn, Calendar timeOut, Store store, Employee employee) {
        String state = store.getState();
        // Duplicate business rule code for each state.

        if (state.equals("AK")) {
            return findTimesForAlaska(soFarEveryday, timeIn, timeOut, store, employee);
        } else if (state.equals("CA")) {
            return findTimesForCalifornia(soFarEveryday, timeIn, timeOut, store, employee);

        } else if (state.equals("CO")) {
            return findTimesForColorado(soFarEveryday, timeIn, timeOut, store, employee);

        } else if (state.equals("KY")) {
            return findTimesForKentucky(soFarEveryday, timeIn, timeOut, store, employee);

        } else if (state.equals("MA")) {
            return findTimesForMassachusetts(soFarEveryday, timeIn, timeOut, store, employee);

        } else if (state.equals("NV")) {
            return findTimesForNevada(soFarEveryday, timeIn, timeOut, store, employee);

        } else if (state.equals("RI")) {
            return findTimesForRhodeIsland(soFarEveryday, timeIn, timeOut, store, employee);

        } else {
            return findTimesByDefaultRule(soFarEveryday, timeIn, timeOut, store, employee);

        }
    }

    private static long[] findTimesForAlaska(WorkTimeAccumulator soFarEveryday, Calendar timeIn, Calendar timeOut, Store store, Employee employee) {
        return findTimesBy8HoursPerDayRule(soFarEveryday, timeIn, timeOut, store, employee);
    }

    /**
     * The daily limits apply to all time already booked for the day, whatever its code, while the
     * weekly 40-hour limit counts only REG time.
     */
    private static long[] findTimesForCalifornia(WorkTimeAccumulator soFarEveryday, Calendar timeIn, Calendar timeOut, Store store, Employee employee) {
        long[] times = new long[N];
        long time = timeOut.getTime().getTime() - timeIn.getTime().getTime();

        // A zero-length segment returns early without touching the accumulator.
        if (time == 0) {
            return times; // Nothing; times are all zero.
        }

        soFarEveryday.getTimes(timeIn);
        long totalForToday = soFarEveryday.getTotalForTheDay(timeIn);
        // On a Saturday after six worked days, the first eight hours of the day are OVT and the
        // rest is OV2; for example, 6h already booked plus a 4h segment gives OVT 2h and OV2 2h.
        // This branch never assigns REG.
        if (isSaturday(timeIn) && soFarEveryday.worksAllSixDaysBefore(timeIn)) {
            if (totalForToday + time <= EIGHT_HOURS) {
                // [total for day] + [time to process] <= EIGHT HOURS
                times[iOVT] += time;
            } else {
                if (totalForToday >= EIGHT_HOURS) {
                    // EIGHT_HOURS <= [total for day]
                    times[iOV2] += time;
                } else {
                    // [total for day] < EIGHT_HOURS
                    times[iOVT] += (EIGHT_HOURS - totalForToday);
                    times[iOV2] += (totalForToday + time - EIGHT_HOURS);
                }
            }
            soFarEveryday.addTimes(timeIn, times);
            return times;
        } else {

            // On an HWK day, the first twelve hours of the day are HWK and anything past twelve is
            // OV2, with no weekly check; for example, 10h already booked plus 4h gives HWK 2h and
            // OV2 2h.
            if (store.isHWK(fromCalendarToString(timeIn), employee)) {
                if (totalForToday + time <= TWELVE_HOURS) {
                    // [total for day] + [time to process] <= TWELVE HOURS
                    times[iHWK] += time;
                } else {
                    if (totalForToday >= TWELVE_HOURS) {
                        // TWELVE_HOURS <= [total for day]
                        times[iOV2] += time;
                    } else {
                        // [total for day] < TWELVE_HOURS
                        times[iHWK] += (TWELVE_HOURS - totalForToday);
                        times[iOV2] += (totalForToday + time - TWELVE_HOURS);
                    }
                }
                soFarEveryday.addTimes(timeIn, times);
                return times;
            }
            // From here the day's total decides the split. Past twelve hours, everything is OV2.
            // Between eight and twelve hours, the segment is OVT up to the twelfth hour and OV2
            // beyond it. Neither case reaches the weekly check.
            if (totalForToday > TWELVE_HOURS) {
                // time over 12 hours
                times[iOV2] += time;
                soFarEveryday.addTimes(timeIn, times);
                return times;
            } else if ((totalForToday > EIGHT_HOURS) && (totalForToday <= TWELVE_HOURS)) {
                // time over 8 hours and less than 12
                if (totalForToday + time > TWELVE_HOURS) { //time exceeds 12 hours
                    times[iOVT] += (TWELVE_HOURS - totalForToday);
                    times[iOV2] += (totalForToday + time - TWELVE_HOURS);
                } else {
                    times[iOVT] += time;
                }
                soFarEveryday.addTimes(timeIn, times);
                return times;
            } else {
                if (totalForToday + time > TWELVE_HOURS) {
                    // Below eight hours, with a segment that crosses twelve: four hours are OVT,
                    // the part beyond twelve is OV2, and time shrinks to the part before the
                    // eighth hour. For example, 6h already booked plus 8h gives OVT 4h and OV2 2h,
                    // and time becomes 2h for the weekly check.
                    times[iOVT] += FOUR_HOURS;
                    times[iOV2] += (totalForToday + time - TWELVE_HOURS);
                    time -= (totalForToday + time - EIGHT_HOURS);
                } else if (totalForToday + time > EIGHT_HOURS) {
                    // Crossing only the eighth hour: the excess is OVT and the remainder goes on;
                    // for example, 5h already booked plus 5h gives OVT 2h and leaves 3h.
                    times[iOVT] += (totalForToday + time - EIGHT_HOURS);
                    time -= (totalForToday + time - EIGHT_HOURS);
                }
            }

            // The remaining time before the eighth hour is REG until the week's REG total reaches
            // 40 hours, and OVT after that. For example, 39h of REG so far and 3h left give REG 1h
            // and OVT 2h, added to any daily OVT.
            long[] soFar = soFarEveryday.getTotal();
            if (soFar[iREG] + time <= FOURTY_HOURS) {
                // [total for week] + [time to process] <= FOURTY HOURS
                times[iREG] += time;
            } else {
                if (soFar[iREG] >= FOURTY_HOURS) {
                    // FOURTY_HOURS <= [total for week]
                    times[iOVT] += time;
                } else {
                    // [total for week] < FOURTY_HOURS
                    times[iREG] += (FOURTY_HOURS - soFar[iREG]);
                    times[iOVT] += (soFar[iREG] + time - FOURTY_HOURS);
                }
            }
            soFarEveryday.addTimes(timeIn, times);
            return times;
        }
    }

    /**
     * HWK days take the whole segment as HWK. Otherwise the daily limit is twelve hours of REG
     * already booked that day, not of all time: the part beyond twelve is OVT, and the rest is
     * split against the weekly 40-hour REG limit. For example, 10h REG today, a 4h segment and 39h
     * REG this week give OVT 2h from the day, then REG 1h and OVT 1h, for REG 1h and OVT 3h in
     * total.
     */
    private static long[] findTimesForColorado(WorkTimeAccumulator soFarEveryday, Calendar timeIn, Calendar timeOut, Store store, Employee employee) {
        long[] times = new long[N];
        long time = timeOut.getTime().getTime() - timeIn.getTime().getTime();

        if (store.isHWK(fromCalendarToString(timeIn), employee)) {
            times[iHWK] = time;
            soFarEveryday.addTimes(timeIn, times);
            return times;
        } else {
            long[] soFarToday = soFarEveryday.getTimes(timeIn);
            if (soFarToday[iREG] >= TWELVE_HOURS) {
                times[iOVT] = time;
                soFarEveryday.addTimes(timeIn, times);
                return times;
            } else if (soFarToday[iREG] + time > TWELVE_HOURS) {
                times[iOVT] = time + soFarToday[iREG] - TWELVE_HOURS;
                time = TWELVE_HOURS - soFarToday[iREG];
            }
            long[] soFar = soFarEveryday.getTotal();
            if (soFar[iREG] + time <= FOURTY_HOURS) {
                // [total for week] + [time to process] <= FOURTY HOURS
                times[iREG] += time;
            } else {
                if (soFar[iREG] >= FOURTY_HOURS) {
                    // FOURTY HOURS <= [total for week]
                    times[iOVT] += time;
                } else {
                    // [total for week] < FOURTY HOURS
                    times[iREG] += (FOURTY_HOURS - soFar[iREG]);
                    times[iOVT] += (soFar[iREG] + time - FOURTY_HOURS);
                }
            }
            soFarEveryday.addTimes(timeIn, times);
            return times;
        }
    }

    private static long[] findTimesForKentucky(WorkTimeAccumulator soFarEveryday, Calendar timeIn, Calendar timeOut, Store store, Employee employee) {
        return findTimesBySeventhDayRule(soFarEveryday, timeIn, timeOut, store, employee);
    }

    private static long[] findTimesForMassachusetts(WorkTimeAccumulator soFarEveryday, Calendar timeIn, Calendar timeOut, Store store, Employee employee) {
        return findTimesBySundayRule(soFarEveryday, timeIn, timeOut, store, employee);
    }

    private static long[] findTimesForNevada(WorkTimeAccumulator soFarEveryday, Calendar timeIn, Calendar timeOut, Store store, Employee employee) {
        return findTimesBy8HoursPerDayRule(soFarEveryday, timeIn, timeOut, store, employee);
    }

    private static long[] findTimesForRhodeIsland(WorkTimeAccumulator soFarEveryday, Calendar timeIn, Calendar timeOut, Store store, Employee employee) {
        return findTimesBySundayRule(soFarEveryday, timeIn, timeOut, store, employee);
    }

    /**
     * HWK days book the whole segment as HWK. Otherwise REG fills up to 40 hours of weekly REG and
     * the rest is OVT. Only REG counts toward the 40, so OVT and HWK time already booked does not.
     * For example, 38h REG so far and a 5h segment give REG 2h and OVT 3h.
     */
    private static long[] findTimesByDefaultRule(WorkTimeAccumulator soFarEveryday, Calendar timeIn, Calendar timeOut, Store store, Employee employee) {
        long[] soFar = soFarEveryday.getTotal();
        long[] times = new long[N];
        long time = timeOut.getTime().getTime() - timeIn.getTime().getTime();

        if (store.isHWK(fromCalendarToString(timeIn), employee)) {
            times[iHWK] = time;
        } else {
            if (soFar[iREG] + time <= FOURTY_HOURS) {
                times[iREG] = time;
            } else {
                if (soFar[iREG] >= FOURTY_HOURS) {
                    times[iOVT] = time;
                } else {
                    times[iREG] = FOURTY_HOURS - soFar[iREG];
                    times[iOVT] = soFar[iREG] + time - FOURTY_HOURS;
                }
            }
        }
        soFarEveryday.addTimes(timeIn, times);
        return times;
    }

    private static long[] findTimesBySeventhDayRule(WorkTimeAccumulator soFarEveryday, Calendar timeIn, Calendar timeOut, Store store, Employee employee) {
        // Same as the default rule, except that if all six previous days were worked,
        // then all times are OVT.
        long[] soFar = soFarEveryday.getTotal();
        long[] times = new long[N];
        long time = timeOut.getTime().getTime() - timeIn.getTime().getTime();

        // Check for working all 6 days previously.
        if (soFarEveryday.worksAllSixDaysBefore(timeIn)) {
            // This check comes before the HWK check, so a day that follows six worked days is all
            // OVT even when it is an HWK day.
            times[iOVT] = time;
        } else {
            if (store.isHWK(fromCalendarToString(timeIn), employee)) {
                times[iHWK] = time;
            } else {
                if (soFar[iREG] + time <= FOURTY_HOURS) {
                    times[iREG] = time;
                } else {
                    if (soFar[iREG] >= FOURTY_HOURS) {
                        times[iOVT] = time;
                    } else {
                        times[iREG] = FOURTY_HOURS - soFar[iREG];
                        times[iOVT] = soFar[iREG] + time - FOURTY_HOURS;
                    }
                }
            }
        }
        soFarEveryday.addTimes(timeIn, times);
        return times;
    }

    private static long[] findTimesBySundayRule(WorkTimeAccumulator soFarEveryday, Calendar timeIn, Calendar timeOut, Store store, Employee employee) {
        // Same as the default rule, except that Sundays are all OVT.

        long[] soFar = soFarEveryday.getTotal();
        long[] times = new long[N];
        long time = timeOut.getTime().getTime() - timeIn.getTime().getTime();

        // The weekday is taken from the segment's start, and extractOnePair cuts segments at
        // midnight, so the segment lies on that day. Sunday time is all OVT even on an HWK day.
        if (timeIn.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            times[iOVT] = time;
        } else {
            if (store.isHWK(fromCalendarToString(timeIn), employee)) {
                times[iHWK] = time;
            } else {
                if (soFar[iREG] + time <= FOURTY_HOURS) {
                    times[iREG] = time;
                } else {
                    if (soFar[iREG] >= FOURTY_HOURS) {
                        times[iOVT] = time;
                    } else {
                        times[iREG] = FOURTY_HOURS - soFar[iREG];
                        times[iOVT] = soFar[iREG] + time - FOURTY_HOURS;
                    }
                }
            }
        }
        soFarEveryday.addTimes(timeIn, times);
        return times;
    }

    /**
     * Same shape as the Colorado rule but with an eight-hour daily REG limit; for example, 6h REG
     * today and a 4h segment give OVT 2h and leave 2h for the weekly 40-hour split.
     */
    private static long[] findTimesBy8HoursPerDayRule(WorkTimeAccumulator soFarEveryday, Calendar timeIn, Calendar timeOut, Store store, Employee employee) {
        long[] times = new long[N];
        long time = timeOut.getTime().getTime() - timeIn.getTime().getTime();

        if (store.isHWK(fromCalendarToString(timeIn), employee)) {
            times[iHWK] = time;
            soFarEveryday.addTimes(timeIn, times);
            return times;
        } else {
            long[] soFarToday = soFarEveryday.getTimes(timeIn);

            if (soFarToday[iREG] >= EIGHT_HOURS) {
                times[iOVT] = time;
                soFarEveryday.addTimes(timeIn, times);
                return times;
            } else if (soFarToday[iREG] + time > EIGHT_HOURS) {
                times[iOVT] = time + soFarToday[iREG] - EIGHT_HOURS;
                time = EIGHT_HOURS - soFarToday[iREG];
            }

            long[] soFar = soFarEveryday.getTotal();
            if (soFar[iREG] + time <= FOURTY_HOURS) {
                // [total for week] + [time to process] <= FOURTY HOURS
                times[iREG] += time;
            } else {
                if (soFar[iREG] >= FOURTY_HOURS) {
                    // FOURTY HOURS <= [total for week]
                    times[iOVT] += time;
                } else {
                    // [total for week] < FOURTY HOURS
                    times[iREG] += (FOURTY_HOURS - soFar[iREG]);
                    times[iOVT] += (soFar[iREG] + time - FOURTY_HOURS);
                }
            }
            soFarEveryday.addTimes(timeIn, times);
            return times;
        }
    }

    // ==================================================
    // Combination method. Combines matching summaries of a TimecardSummary array into one.
    // ==================================================
    public static TimecardSummary[] combineTimecardSummaryArray(TimecardSummary[] array) {
        // Keeps distinct keys in the order they are first seen and searches the output list
        // linearly for each input, so the cost grows with the square of the count. Inputs are not
        // changed, because each key gets a new summary that starts at zero.
        List list = new ArrayList();
        for (int i = 0; i < array.length; i++) {
            TimecardSummary summary = null;
            for (int j = 0; j < list.size(); j++) {
                if (array[i].matches((TimecardSummary) list.get(j))) {
                    summary = (TimecardSummary) list.get(j);
                    break;
                }
            }
            if (summary == null) {
                summary = new TimecardSummary(array[i].getStore(),
                        array[i].getEmployee(),
                        array[i].getEndDate(),
                        array[i].getEarningCode(),
                        new Long(0));
                list.add(summary);
            }
            // Times add with their sign, so negative entries cancel positive ones, and a zero
            // total is kept.
            summary.setTime(new Long(summary.getTime().longValue() + array[i].getTime().longValue()));
            // Comments are joined with a leading space: comments 'a' and 'b' become ' a b', and an
            // empty comment still adds a space.
            summary.setComment(summary.getComment() + " " + array[i].getComment());
        }
        return (TimecardSummary[]) list.toArray(new TimecardSummary[0]);
    }

    /**
     * Builds HOL benefit transactions, one per holiday among the seven days ending on
     * weekEndingDate, for the given employee at the home store. Hourly employees who are temporary
     * or part-time under 20 hours get none, and so does any employee who is neither salaried nor
     * hourly.
     */
    public static BenefitTimecardTransaction[] getHolidaysBenefit(Employee employee, Store homeStore, String weekEndingDate) {
        Employee emp = employee;
        Store store = homeStore;

        if (emp.isWagesHourly() && (emp.isTemporary() || emp.isLessThan20HoursPartTime())) {
            return new BenefitTimecardTransaction[0];
        }
        List holidays = new ArrayList();
        // Holiday length in minutes: 480 by default, lowered to 240 for hourly part-time
        // employees.
        Integer holidayMinutes = new Integer(8 * 60); // Default is 8 hours.
        String date = new String(weekEndingDate);
        if (emp.isWagesSalaried()) {
            // Walks back from the week ending date itself through the six days before it, so the
            // holidays are listed latest first.
            for (int i = 0; i < 7; i++) {
                if (store.isHolidayForSalariedEmployees(date)) {
                    holidays.add(date);
                }
                date = getYesterday(date);
            }
        } else if (emp.isWagesHourly() && !emp.isLessThan20HoursPartTime()) {
            if (emp.isPartTime()) {
                holidayMinutes = new Integer(4 * 60);
            }
            for (int i = 0; i < 7; i++) {
                // An hourly employee qualifies on a given day only with 60 days of service by that
                // date.
                if (emp.has60DaysService(fromStringToDate(date))) {
                    if (store.isHolidayForHourlyEmployees(date)) {
                        holidays.add(date);
                    }
                }
                date = getYesterday(date);
            }
        }
        List benefits = new ArrayList();
        for (int i = 0; i < holidays.size(); i++) {
            // The employee is both operator and subject; the timestamp and date are the holiday's
            // midnight in the default time zone, while the week ending is the one passed in.
            BenefitTimecardTransaction benefit = new BenefitTimecardTransaction(homeStore);
            benefit.doSetTheOperator(employee);
            benefit.doSetEmployee(employee);
            benefit.doSetTimeStamp(fromStringToCalendar((String) holidays.get(i)));
            benefit.doSetWeekEndingDate(weekEndingDate);
            benefit.doSetBenefitCode("HOL");
            benefit.doSetMinutes(holidayMinutes);
            benefit.doSetDate(fromStringToDate((String) holidays.get(i)));
            benefits.add(benefit);
        }
        return (BenefitTimecardTransaction[]) benefits.toArray(new BenefitTimecardTransaction[0]);
    }

    /**
     * Return a 'Calendar' representing the end of the input calendar's day.
     *
     * @param calendar
     * @return
     */
    private static Calendar getEndOfDay(Calendar calendar) {
        // Works on a copy in the input's time zone, so the caller's calendar is unchanged; the
        // result is the day's last millisecond, 23:59:59.999.
        Calendar newCalendar = Calendar.getInstance(calendar.getTimeZone());
        newCalendar.setTime(calendar.getTime());
        newCalendar.set(Calendar.HOUR_OF_DAY, 23);
        newCalendar.set(Calendar.MINUTE, 59);
        newCalendar.set(Calendar.SECOND, 59);
        newCalendar.set(Calendar.MILLISECOND, 999);
        return newCalendar;
    }

    /**
     * Return a 'Calendar' representing the beginning of the input calendar's day.
     *
     * @param calendar
     * @return
     */
    private static Calendar getBeginingOfDay(Calendar calendar) {
        // Works on a copy in the input's time zone, so the caller's calendar is unchanged.
        Calendar newCalendar = Calendar.getInstance(calendar.getTimeZone());
        newCalendar.setTime(calendar.getTime());
        newCalendar.set(Calendar.HOUR_OF_DAY, 0);
        newCalendar.set(Calendar.MINUTE, 0);
        newCalendar.set(Calendar.SECOND, 0);
        newCalendar.set(Calendar.MILLISECOND, 0);
        return newCalendar;
    }

    /**
     * Return a 'Calendar' representing the beginning of the next day.
     *
     * @param calendar
     * @return
     */
    private static Calendar getBeginingOfTomorrow(Calendar calendar) {
        Calendar newCalendar = Calendar.getInstance(calendar.getTimeZone());
        newCalendar.setTime(calendar.getTime());
        // Adding to DAY_OF_YEAR rolls over month and year ends, so the last day of a year moves to
        // the first day of the next year.
        newCalendar.add(Calendar.DAY_OF_YEAR, 1);
        newCalendar.set(Calendar.HOUR_OF_DAY, 0);
        newCalendar.set(Calendar.MINUTE, 0);
        newCalendar.set(Calendar.SECOND, 0);
        newCalendar.set(Calendar.MILLISECOND, 0);
        return newCalendar;
    }

    /**
     * Return date string for yesterday.
     *
     * @param date
     * @return
     */
    private static String getYesterday(String date) {
        // Makes a round trip through fromStringToCalendar, so the string must hold the year, month
        // and day in its first eight characters; the result is formatted with dateFormatter.
        return fromCalendarToString(getBeginingOfYesterday(fromStringToCalendar(date)));
    }

    /**
     * Return a 'Calendar' representing the beginning of yesterday.
     *
     * @param calendar
     * @return
     */
    private static Calendar getBeginingOfYesterday(Calendar calendar) {
        Calendar newCalendar = Calendar.getInstance(calendar.getTimeZone());
        newCalendar.setTime(calendar.getTime());
        // Subtracting a day rolls back across the start of a month or year.
        newCalendar.add(Calendar.DAY_OF_YEAR, -1);
        newCalendar.set(Calendar.HOUR_OF_DAY, 0);
        newCalendar.set(Calendar.MINUTE, 0);
        newCalendar.set(Calendar.SECOND, 0);
        newCalendar.set(Calendar.MILLISECOND, 0);
        return newCalendar;
    }

    /**
     * Formats with the shared week ending formatter, so the strings built here have the same
     * layout as week ending strings.
     */
    private static String fromCalendarToString(Calendar calendar) {
        return dateFormatter.format(calendar.getTime());
    }

    private static Calendar fromStringToCalendar(String date) {
        // Parses the fixed positions 0-4, 4-6 and 6-8 as year, month and day; a shorter string
        // throws StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
        int yyyy = new Integer(date.substring(0, 4)).intValue();
        int MM = new Integer(date.substring(4, 6)).intValue();
        int dd = new Integer(date.substring(6, 8)).intValue();
        // Uses the default time zone and locale; getBeginingOfDay then clears the current time of
        // day.
        Calendar newCalendar = Calendar.getInstance();
        newCalendar.set(Calendar.YEAR, yyyy);
        newCalendar.set(Calendar.MONTH, getMonthValue(MM));
        newCalendar.set(Calendar.DATE, dd);
        return getBeginingOfDay(newCalendar);
    }

    private static Date fromStringToDate(String date) {
        return fromStringToCalendar(date).getTime();
    }

    /**
     * Maps 1 to 12 onto Calendar's zero-based month constants; any other value, including 0 and
     * 13, yields UNDECIMBER.
     */
    private static int getMonthValue(int n) {
        if (n == 1) return Calendar.JANUARY;
        if (n == 2) return Calendar.FEBRUARY;
        if (n == 3) return Calendar.MARCH;
        if (n == 4) return Calendar.APRIL;
        if (n == 5) return Calendar.MAY;
        if (n == 6) return Calendar.JUNE;
        if (n == 7) return Calendar.JULY;
        if (n == 8) return Calendar.AUGUST;
        if (n == 9) return Calendar.SEPTEMBER;
        if (n == 10) return Calendar.OCTOBER;
        if (n == 11) return Calendar.NOVEMBER;
        if (n == 12) return Calendar.DECEMBER;
        return Calendar.UNDECIMBER;
    }

    /**
     * True when calendar lies between midnight six days before the week ending date and the last
     * millisecond of that date, both ends inclusive, which is Sunday 00:00 through Saturday
     * 23:59:59.999. A week ending date that is not a Saturday puts every calendar outside.
     */
    private static boolean isOnTheWeek(String weekEndingDate, Calendar calendar) {
        Calendar weekEndingCalendar = fromStringToCalendar(weekEndingDate);
        if (!isSaturday(weekEndingCalendar)) {
            return false;
        }
        if (calendar.after(getEndOfDay(weekEndingCalendar))) {
            return false;
        }
        Calendar weekStartCalendar = getBeginingOfDay(weekEndingCalendar);
        weekStartCalendar.add(Calendar.DAY_OF_YEAR, -6);
        if (calendar.before(weekStartCalendar)) {
            return false;
        }
        return true;
    }

    /**
     * Same check for a date string, taken at that date's midnight.
     */
    private static boolean isOnTheWeek(String weekEndingDate, String date) {
        Calendar calendar = fromStringToCalendar(date);
        return isOnTheWeek(weekEndingDate, calendar);
    }

    private static boolean isSaturday(Calendar date) {
        return (date.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY);
    }

}
