/*
 * Builds timecards at the S1 store and checks punching, 15-minute rounding, generated breaks,
 * posting through the current TimecardServices, exception reporting, punch order and week-range
 * rules, benefit-time limits and edits to existing punches. ShopTimecard sums the payroll
 * summaries into hours per earning code, and PayrollTest reuses it. TimecardDesk temporarily
 * replaces the current TimecardServices to capture what post submits. employee and at supply the
 * shared employees and the minute-precise times in the test week.
 */
package com.zentelio.cr.timecard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zentelio.cr.employee.Employee;
import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.store.Store;
import com.zentelio.cr.store.StoreDomainTest.ShopEmployee;
import com.zentelio.cr.util.FiscalDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class TimecardTest {

    /** The caller's timecard: hours per earning code come from the payroll summaries. */
    public static class ShopTimecard extends EmployeeTimecard {
        public ShopTimecard(Employee emp, Date weekEnding) {
            setEmp(emp);
            setWeekEndingDate(weekEnding);
        }

        /**
         * Each summary's time is in milliseconds and is converted to hours, then added to what its
         * code already holds; for example, summaries of 3 and 5 hours of REG give 8.0.
         */
        public Map getHoursForEarningCodes() throws Exception {
            Map hours = new HashMap();
            TimecardSummary[] sums = TimecardSummary.extractSummaries(this);
            for (int i = 0; i < sums.length; i++) {
                Double sofar = (Double) hours.get(sums[i].getEarningCode());
                double h = sums[i].getTime().longValue() / 3600000.0 + (sofar == null ? 0 : sofar.doubleValue());
                hours.put(sums[i].getEarningCode(), new Double(h));
            }
            return hours;
        }
    }

    /**
     * Describes the punch time using the rounded timestamp, which TransactionTimecardMod needs for
     * the modify and delete steps below.
     */
    public static class ShopTimecardMod extends TransactionTimecardMod {
        public ShopTimecardMod(Store store) {
            super(store);
        }

        public String getModTimeDesc(TransactionTimecard t) {
            return String.valueOf(t.getRoundedTimeStamp());
        }
    }

    /** The caller's timecard service: keeps what is submitted. */
    static class TimecardDesk extends TimecardServices {
        /**
         * Holds each transaction given to the single-transaction submitTimecard, in order, so a
         * test can check what post sent.
         */
        final List submitted = new ArrayList();

        /**
         * ArrayList.add always returns true, so every submission reports success.
         */
        public boolean submitTimecard(TransactionTimecard t) { return submitted.add(t); }
        /**
         * The remaining operations return null, or true for finalization, and keep no data.
         */
        public EmployeeTimecard submitTimecard(TransactionTimecard[] t) { return null; }
        public EmployeeTimecard findTimecard(Employee e, Date weekEnding) { return null; }
        public EmployeeTimecard findTimecard(Employee e, String weekEnding) { return null; }
        public EmployeeTimecard[] getOnClockEmployees(String storeId) { return null; }
        public EmployeeTimecard[] getEmployees(Store store) { return null; }
        public boolean processFinalization(Employee[] e, Calendar start, Employee approver, Calendar end) { return true; }
    }

    /**
     * One store instance is shared by every test in this class, and none of them changes its
     * settings.
     */
    static final Store STORE = new TimecardStore("S1");

    static Date at(int day, int hour, int minute) {
        return new GregorianCalendar(2024, Calendar.JULY, day, hour, minute).getTime();
    }

    static Employee employee(String id) {
        Employee emp = new ShopEmployee(id);
        // The home store is set to S1, the same id as STORE.
        emp.doSetHomeStoreId("S1");
        return emp;
    }

    @Test
    public void dayWithABreakIsPunchedRoundedAndPosted() throws Exception {
        Employee emp = employee("E1");
        EmployeeTimecard card = new ShopTimecard(emp, at(6, 12, 0));
        card.clockIn(emp, at(1, 8, 53), STORE);
        card.setCurStatus(ITimecardConst.CLOCK_IN);
        card.clockOut(emp, at(1, 12, 7), STORE);
        card.setCurStatus(ITimecardConst.CLOCK_OUT);
        Calendar back = new GregorianCalendar();
        back.setTime(at(1, 12, 25));
        // A return at 12:25 with a 30-minute break yields an out and in pair, and the card keeps
        // both, so it ends with six punches.
        TransactionTimecard[] breakPair = card.generateBreakTransactions(emp, back, STORE, 30);
        assertEquals(2, breakPair.length);
        card.clockIn(emp, back.getTime(), STORE);
        card.setCurStatus(ITimecardConst.CLOCK_IN);
        card.clockOut(emp, at(1, 17, 2), STORE);
        card.setCurStatus(ITimecardConst.CLOCK_OUT);

        assertEquals(6, card.getTimeInOut().size());
        TransactionTimecard firstIn = (TransactionTimecard) card.getTimeInOut().get(0);
        assertEquals(at(1, 9, 0), firstIn.getRoundedTimeStamp()); // 15-minute rounding, to the nearest
        assertEquals("S1", card.getInOutList()[0]);
        // 9:00-12:00, the paid break 12:00-12:30, 12:30-17:00
        assertEquals(8 * 3600000L, card.getWorkTimeForPairs());
        // The 8 worked hours stay under 40, so all of them are REG.
        assertEquals(8, ((Double) card.getHoursForEarningCodes().get("REG")).intValue());
        // Index 2 is the first punch of the generated break pair, and its reason is a resource
        // key.
        assertEquals("Paid Break_Rsrc_Key", ((TransactionTimecard) card.getTimeInOut().get(2)).getModificationReason());
        // A card that ends clocked out with nothing wrong reports null, not an empty array.
        assertNull(card.getTimecardExceptions());

        // The current service is global, so it is restored in finally whatever the assertions do.
        TimecardServices before = TimecardServices.getCurrent();
        TimecardDesk desk = new TimecardDesk();
        TimecardServices.setCurrent(desk);
        try {
            assertTrue(firstIn.post());
            assertSame(firstIn, desk.submitted.get(0));
        } finally {
            TimecardServices.setCurrent(before);
        }
        // A move to S2 after the last out counts 0.
        assertEquals(0, card.inTransit(emp, at(1, 17, 10), "S2")); // off to another store after the out
    }

    @Test
    public void punchesWithoutATimeMeanNow() throws Exception {
        Employee emp = employee("E2");
        // The week ending is computed from now, so punches taken at the current time fall inside
        // the card's week.
        EmployeeTimecard card = new ShopTimecard(emp, FiscalDate.computeWeekEndingDate(new Date()));
        long start = System.currentTimeMillis();
        // A null time makes the punch use the current time, so the out's exact stamp is at or
        // after start.
        card.clockIn(emp, null, STORE);
        card.clockOut(emp, null, STORE);
        TransactionTimecard out = (TransactionTimecard) card.getTimeInOut().get(1);
        assertTrue(out instanceof TransactionTimecardOut);
        assertTrue(out.getExactTimeStampCalendar().getTimeInMillis() >= start);
    }

    @Test
    public void punchRulesRefuseOutOfOrderAndOutOfWeekPunches() throws Exception {
        Employee emp = employee("E3");
        EmployeeTimecard card = new ShopTimecard(emp, at(6, 12, 0));
        assertEquals(1, card.getTimecardExceptions().length); // no sessions at all
        try {
            // Each refusal is identified by its user message, and the card's final exception shows
            // that only the 9:00 in was kept.
            card.clockOut(emp, at(1, 17, 0), STORE);
            fail("out before any in");
        } catch (BusinessRuleException expected) {
            assertEquals("You have already clocked out.", expected.getMessage());
        }
        card.clockIn(emp, at(1, 9, 0), STORE);
        try {
            card.clockIn(emp, at(1, 10, 0), STORE);
            fail("in twice");
        } catch (BusinessRuleException expected) {
            assertEquals("You have already clocked in.", expected.getMessage());
        }
        try {
            // An out at 1:00 on day 7 falls after the week's noon end on day 6, so the range check
            // refuses it.
            card.clockOut(emp, at(7, 1, 0), STORE);
            fail("out in the next week");
        } catch (BusinessRuleException expected) {
            assertTrue(expected.getMessage().startsWith("Date must be between"));
        }
        assertEquals("The employee is still on the clock.", card.getTimecardExceptions()[0].getDescription());
    }

    @Test
    public void benefitTimeAndPunchChangesAreChecked() throws Exception {
        Employee emp = employee("E4");
        EmployeeTimecard card = new ShopTimecard(emp, at(6, 12, 0));
        // The balance is 480 minutes, so adding 480 fits exactly and a further 540 goes over it.
        card.setMaxVacationBal(8 * 60);
        card.addBenefitTime(ITimecardConst.VACATION, 8 * 60);
        try {
            card.addBenefitTime(ITimecardConst.VACATION, 9 * 60);
            fail("over the vacation balance");
        } catch (BusinessRuleException expected) {
        }
        TransactionTimecardBenefit vacation = new TransactionTimecardBenefit(STORE);
        vacation.setType(new Integer(ITimecardConst.VACATION));
        vacation.setMinutes(new Integer(90));
        vacation.setDate(at(2, 0, 0));
        // The benefit is added directly to the list instead of through addBenefitTime.
        card.getBenefitTime().add(vacation);
        assertEquals(90 * 60000L, card.getBenefitTimeAsOfNow());
        // The list shows the 90 minutes as hours and minutes, the date in short form and the
        // type's label.
        assertArrayEquals(new String[] {"1 hrs30 min", "7/2/24", "Vacation"}, card.getBenefitTimeList());
        try {
            card.validateTimeInTimecard(new BenefitTime(at(5, 0, 0), 20 * 60));
            fail("benefit spread past the week");
        } catch (BusinessRuleException expected) {
        }

        // The open in on day 2 gives the out at index 1 a following punch to be checked against.
        card.clockIn(emp, at(1, 9, 0), STORE);
        card.clockOut(emp, at(1, 17, 0), STORE);
        card.clockIn(emp, at(2, 9, 0), STORE);
        TransactionTimecard out = (TransactionTimecard) card.getTimeInOut().get(1);
        TransactionTimecardMod mod = new ShopTimecardMod(STORE);
        mod.setAction(new Integer(ITimecardConst.MODIFY));
        mod.setOldTransactionTimecard(out);
        TransactionTimecardOut later = new TransactionTimecardOut(STORE);
        later.setTimeStamp(at(1, 18, 0));
        mod.setNewTransactionTimecard(later);
        // Moving the out from 17:00 to 18:00 keeps it before the next in at 9:00 on day 2, so the
        // change is accepted.
        card.modifyInOut(mod);
        // The same mod is reused with its new punch moved to 10:00 on day 2, which is after that
        // in, so the second modify is refused.
        later.setTimeStamp(at(2, 10, 0));
        try {
            card.modifyInOut(mod);
            fail("moved past the next punch");
        } catch (BusinessRuleException expected) {
        }
        mod.setAction(new Integer(ITimecardConst.DELETE));
        card.deleteIn(mod);
        // The delete fills in an adjustment description that starts with the action taken.
        assertTrue(mod.getAdjustmentDesc().startsWith("Action Taken: Delete"));
    }
}
