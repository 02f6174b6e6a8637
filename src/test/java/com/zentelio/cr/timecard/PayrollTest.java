/*
 * Checks payroll rules on timecards. week builds a one-week ShopTimecard at a store in a given
 * state, punches each shift in and out, and returns hours per earning code; the first test checks
 * these against weekly, daily, holiday, Sunday and seventh-day overtime rules. The other tests
 * cover holiday benefit minutes by wage type, part-time and temporary status and service length;
 * pay-cycle dates and fiscal week codes derived from the configured seed; and the company, region,
 * district, store and employee roll-up of a PayrollWorksheet.
 */
package com.zentelio.cr.timecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zentelio.cr.employee.Employee;
import com.zentelio.cr.store.Store;
import com.zentelio.cr.timecard.TimecardTest.ShopTimecard;
import com.zentelio.cr.util.FiscalDate;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;

import org.junit.Test;

public class PayrollTest {

    /**
     * Milliseconds in one day, used to turn the difference between two dates into days.
     */
    private static final long DAY = 24 * 3600000L;

    /**
     * Builds a local time in the test year from a 1-based month, which is shifted to Calendar's
     * 0-based month.
     */
    static Date at(int month, int day, int hour) {
        return new GregorianCalendar(2024, month - 1, day, hour, 0).getTime();
    }

    /**
     * Hours per earning code for the week from Sunday June 30 (day 0) to Saturday July 6 2024,
     * worked at a store in the given state; each shift is {day of July, in hour, out hour}.
     */
    static Map week(String state, String overtimeHoliday, int[][] shifts) throws Exception {
        // A fresh store on each call keeps one week's state and overtime holiday from carrying
        // into the next week.
        Store store = new TimecardStore("S1");
        store.doSetState(state);
        store.doSetOvertimeHolidays(new String[] {overtimeHoliday});
        Employee emp = TimecardTest.employee("E1");
        // The week ends on the Saturday at noon. Each shift is punched as an in followed by its
        // out, because a second in before an out is refused.
        EmployeeTimecard card = new ShopTimecard(emp, at(7, 6, 12));
        for (int i = 0; i < shifts.length; i++) {
            // A day of 0 is passed straight to the lenient calendar, which rolls it back to the
            // last day of the previous month, the week's Sunday.
            card.clockIn(emp, at(7, shifts[i][0], shifts[i][1]), store);
            card.clockOut(emp, at(7, shifts[i][0], shifts[i][2]), store);
        }
        return card.getHoursForEarningCodes();
    }

    static double hours(Map codes, String code) {
        Double h = (Double) codes.get(code);
        // A code missing from the map counts as 0 hours, so an absent overtime code reads as 0.
        return h == null ? 0 : h.doubleValue();
    }

    @Test
    public void hoursSplitIntoEarningCodesUnderTheStateRules() throws Exception {
        // Monday to Friday, 9 hours a day
        int[][] weekdays = {{1, 8, 17}, {2, 8, 17}, {3, 8, 17}, {4, 8, 17}, {5, 8, 17}};
        // Five 9-hour days total 45 hours: the first 40 are REG and the remaining 5 are OVT.
        Map plain = week("NY", "", weekdays);
        assertEquals(40, hours(plain, "REG"), 0.001);
        assertEquals(5, hours(plain, "OVT"), 0.001);

        // July 4 is an overtime holiday: its 9 hours are HWK and the rest is under 40
        Map holiday = week("NY", "20240704", weekdays);
        assertEquals(9, hours(holiday, "HWK"), 0.001);
        // The other four days at 9 hours give 36, which is below 40, so none of them is overtime.
        assertEquals(36, hours(holiday, "REG"), 0.001);

        // California: past 8 hours a day is OVT, past 12 is OV2
        Map california = week("CA", "", new int[][] {{1, 6, 20}, {2, 8, 17}});
        // The 14-hour first day splits into 8 REG, 4 OVT and 2 OV2, and the 9-hour second day adds
        // 8 REG and 1 OVT, for totals of 16, 5 and 2.
        assertEquals(16, hours(california, "REG"), 0.001);
        assertEquals(5, hours(california, "OVT"), 0.001);
        assertEquals(2, hours(california, "OV2"), 0.001);

        // Massachusetts: Sunday (day 0, June 30) is all overtime; Kentucky: a seventh straight day is
        int[][] sixDays = {{0, 8, 12}, {1, 8, 12}, {2, 8, 12}, {3, 8, 12}, {4, 8, 12}, {5, 8, 12}};
        // Massachusetts makes Sunday's 4 hours OVT even though the week totals only 8.
        assertEquals(4, hours(week("MA", "", new int[][] {{0, 8, 12}, {1, 8, 12}}), "OVT"), 0.001);
        // Six straight 4-hour days give no OVT in Kentucky. Adding a 2-hour seventh day makes
        // exactly those 2 hours OVT, although the week is still only 26 hours.
        assertEquals(0, hours(week("KY", "", sixDays), "OVT"), 0.001);
        Map seventh = week("KY", "", new int[][] {{0, 8, 12}, {1, 8, 12}, {2, 8, 12}, {3, 8, 12}, {4, 8, 12}, {5, 8, 12}, {6, 8, 10}});
        assertEquals(2, hours(seventh, "OVT"), 0.001);
    }

    @Test
    public void holidayBenefitsDependOnWagesAndService() throws Exception {
        Store store = new TimecardStore("S1");
        // Hourly employees get one holiday and salaried employees get two, both given as date
        // strings in the store's format.
        store.doSetHolidaysForHourlyEmployees(new String[] {"20240704"});
        store.doSetHolidaysForSalariedEmployees(new String[] {"20240704", "20240705"});
        Employee hourly = TimecardTest.employee("E1");
        hourly.setHireDate(at(1, 2, 9));
        // A full-time hourly employee with months of service gets one HOL benefit of 480 minutes,
        // which is 8 hours.
        BenefitTimecardTransaction[] benefits = TimecardSummary.getHolidaysBenefit(hourly, store, "20240706");
        assertEquals(1, benefits.length);
        assertEquals("HOL", benefits[0].getBenefitCode());
        assertEquals(480, benefits[0].getMinutes().intValue());
        hourly.setPartTime();
        // Part-time status gives half of that, 240 minutes.
        assertEquals(240, TimecardSummary.getHolidaysBenefit(hourly, store, "20240706")[0].getMinutes().intValue());
        hourly.setHireDate(at(6, 1, 9)); // not 60 days by July 4
        assertEquals(0, TimecardSummary.getHolidaysBenefit(hourly, store, "20240706").length);
        // With the same short service, temporary status still gives no benefit.
        hourly.setTemporary();
        assertEquals(0, TimecardSummary.getHolidaysBenefit(hourly, store, "20240706").length);

        Employee salaried = TimecardTest.employee("E2");
        salaried.setWagesSalaried();
        salaried.setHireDate(at(7, 1, 9));
        // A salaried employee hired only days before still gets one benefit for each of the two
        // salaried holidays.
        assertEquals(2, TimecardSummary.getHolidaysBenefit(salaried, store, "20240706").length);
    }

    @Test
    public void payCyclesAndFiscalDatesFollowTheSeedInTimecardCfg() throws Exception {
        // The seed is a Saturday at its last second, and each cycle-1 date is expected to fall on
        // a Saturday a multiple of 14 days away from it.
        Date seed = new GregorianCalendar(2024, Calendar.JANUARY, 6, 23, 59, 59).getTime();
        StoreCycleDataMgr cycles = StoreCycleDataMgr.getInstance();
        Calendar cycle1 = Calendar.getInstance();
        cycle1.setTime(cycles.getLastCycle1Date());
        assertEquals(Calendar.SATURDAY, cycle1.get(Calendar.DAY_OF_WEEK));
        // Dividing by DAY and rounding absorbs daylight-saving hour shifts before the modulo 14 is
        // taken.
        assertEquals(0, Math.round((cycle1.getTimeInMillis() - seed.getTime()) / (double) DAY) % 14);
        // The two pay cycles are offset from each other, so their last dates are exactly 7 days
        // apart.
        assertEquals(7, Math.round(Math.abs(cycles.getLastCycle1Date().getTime() - cycles.getLastCycle2Date().getTime()) / (double) DAY));

        // A mid-week date maps to the Saturday that ends its week, at noon.
        assertEquals(at(7, 6, 12), FiscalDate.computeWeekEndingDate(at(7, 3, 9)));
        // A week-ending string that is not a Saturday gives null, while a Saturday gives that day
        // at noon.
        assertNull(FiscalDate.verifyWeekEndingDate("07/05/24"));
        assertEquals(at(7, 6, 12), FiscalDate.verifyWeekEndingDate("07/06/24"));

        Store store = new TimecardStore("S1");
        Calendar periodEnd = Calendar.getInstance();
        // Under cycle 1 the week ending at(1, 13, 12) is week 1 of a two-week period that ends one
        // week later. The next Saturday is week code 2, and a date that is not a week end gives
        // -1.
        periodEnd.setTime(FiscalDate.getPeriodEndDateForWeekEndDate(at(1, 13, 12), store));
        assertEquals(20, periodEnd.get(Calendar.DAY_OF_MONTH));
        assertEquals(1, FiscalDate.getWeekCodeForWeekEndDate(at(1, 13, 12), store));
        assertEquals(2, FiscalDate.getWeekCodeForWeekEndDate(at(1, 20, 12), store));
        assertEquals(-1, FiscalDate.getWeekCodeForWeekEndDate(at(1, 19, 12), store));
        Calendar after = Calendar.getInstance();
        after.setTime(cycles.getLastCycle1Date());
        after.add(Calendar.DATE, 7);
        // Counting from the last cycle-1 date, one week later is code 1 and two weeks later is
        // code 2, so the codes repeat every 14 days.
        assertEquals(1, FiscalDate.getWeekCodeForWeekEndDate(FiscalDate.computeWeekEndingDate(after.getTime()), store));
        after.add(Calendar.DATE, 7);
        assertEquals(2, FiscalDate.getWeekCodeForWeekEndDate(FiscalDate.computeWeekEndingDate(after.getTime()), store));
        // Under cycle 2 the week ending at(1, 20, 12) belongs to a period that ends one week after
        // it, a week later than the cycle-1 period that contains the same week.
        store.doSetPayCycle(Store.PAY_CYCLE_2);
        periodEnd.setTime(FiscalDate.getPeriodEndDateForWeekEndDate(at(1, 20, 12), store));
        assertEquals(27, periodEnd.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void worksheetRowsRollUpFromCompanyToEmployees() {
        // Each row names its parent id and its own id. The empty parent marks the company row,
        // followed by region, district and store rows, and employee rows hang off the store id.
        PayrollWorksheet sheet = new PayrollWorksheet(at(7, 6, 12));
        sheet.addRow(new PayrollWorksheetRow("", "GRAND", "80.00", "5.00", "8.00"));
        sheet.addRow(new PayrollWorksheetRow("GRAND", "R1", "80.00", "5.00", "8.00"));
        sheet.addRow(new PayrollWorksheetRow("R1", "D1", "80.00", "5.00", "8.00"));
        sheet.addRow(new PayrollWorksheetRow("D1", "S1", "80.00", "5.00", "8.00"));
        sheet.addEmployeeRow(new PayrollWorksheetEmployeeRow(new PayrollWorksheetRow("S1", "S1-E1", "40.00", "5.00", "8.00"), "Ann Lee", "Sales", "E1"));
        sheet.addEmployeeRow(new PayrollWorksheetEmployeeRow(new PayrollWorksheetRow("S1", "S1-E2", "40.00", "0.00", "0.00"), "Bo Kim", "Sales", "E2"));

        // Totals come back as the formatted strings they were added with.
        assertEquals("80.00", sheet.getCompanyTotals().getRegularHours());
        assertEquals("D1", sheet.getDistricts(sheet.getRegions()[0].getId())[0].getId());
        assertEquals("S1", sheet.getStores("D1")[0].getId());
        assertEquals("5.00", sheet.getStoreTotals("S1").getOvertimeHours());
        assertEquals(2, sheet.getEmployees("S1").length);
        assertEquals("Ann Lee", sheet.getEmployees("S1")[0].getName());
        // Ids that have no rows give null, not an empty array.
        assertNull(sheet.getEmployees("S2"));
        assertNull(sheet.getStores("D2"));
    }
}
