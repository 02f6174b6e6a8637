/*
 * Tests scheduling with concrete Shop subclasses whose factory methods return further Shop types.
 * Fixed dates come from a single week in July 2024. The tests cover rating and assigning shifts to
 * employees within their roles, availability and hour limits; assigning a large number of shifts;
 * and cloning a schedule into the next week.
 */
package com.zentelio.cr.scheduling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.zentelio.cr.employee.Employee;
import com.zentelio.cr.store.StoreDomainTest.ShopEmployee;

import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class ScheduleTest {

    public static class ShopRange extends TimeRange {
        public ShopRange(Date begin, Date end) {
            super(begin, end);
        }

        /**
         * Returns the subclass so that ranges this class creates are ShopRange too.
         */
        public TimeRange createTimeRange(Date begin, Date end) {
            return new ShopRange(begin, end);
        }
    }

    public static class ShopShift extends Shift {
        public TimeRange createTimeRange(Date begin, Date end) {
            return new ShopRange(begin, end);
        }

        public Shift createShift() {
            return new ShopShift();
        }
    }

    public static class ShopSchedule extends Schedule {
    }

    public static class ShopRole extends Role {
        /**
         * The label is given both to the super constructor and to setRoleLabel. Strength and sort
         * precedence are set from the arguments.
         */
        public ShopRole(String label, int strength, int precedence) throws Exception {
            super(label);
            setRoleLabel(label);
            setRoleStrength(new Integer(strength));
            doSetSortPrecedence(precedence);
        }
    }

    public static class ShopResource extends EmployeeResource {
        public ShopResource(Employee employee, Role role, int maxHours) throws Exception {
            super(employee);
            // The role is marked preferred before it is added to the resource.
            role.doSetRolePreferred(true);
            addRole(role);
            setMaximumHours(new Integer(maxHours));
        }

        public TimeRange createTimeRange(Date begin, Date end) {
            return new ShopRange(begin, end);
        }
    }

    /** July 2024: Sunday the 7th to Saturday the 13th. */
    static Date at(int day, int hour) {
        // Calendar months are zero-based, so 6 is July; minutes are always 0.
        return new GregorianCalendar(2024, 6, day, hour, 0).getTime();
    }

    static Shift shift(Schedule schedule, Role role, int day, int from, int to) throws Exception {
        Shift shift = new ShopShift();
        shift.setRole(role);
        shift.setTimeRange(at(day, from), at(day, to));
        schedule.addShift(shift);
        return shift;
    }

    static Schedule week() throws Exception {
        Schedule schedule = new ShopSchedule();
        // Covers Sunday the 7th at 00:00 to Saturday the 13th at 23:00, so every shift in the
        // tests falls inside the week.
        schedule.setTimeRange(at(7, 0), at(13, 23));
        return schedule;
    }

    static Employee employee(String id) throws Exception {
        Employee e = new ShopEmployee(id);
        e.setShortName(id);
        return e;
    }

    @Test
    public void shiftsGoToTheBestRatedAvailableEmployees() throws Exception {
        Role cashier = new ShopRole("Cashier", 1, 1);
        Role manager = new ShopRole("Manager", 3, 2);
        Schedule schedule = week();
        Shift mondayTill = shift(schedule, cashier, 8, 9, 13);
        Shift mondayFloor = shift(schedule, manager, 8, 9, 17);
        Shift tuesdayTill = shift(schedule, cashier, 9, 9, 13);

        // Ann's 4-hour maximum is used up exactly by the 9-to-13 Monday till shift.
        EmployeeResource ann = new ShopResource(employee("ann"), new ShopRole("Cashier", 1, 1), 4);
        EmployeeResource bo = new ShopResource(employee("bo"), new ShopRole("Manager", 3, 2), 40);
        EmployeeResource cy = new ShopResource(employee("cy"), new ShopRole("Cashier", 1, 1), 40);
        // July 1 2024 is a Monday, so this range covers Monday 8 to 12 and overlaps the 9-to-13
        // till shift on the 8th.
        TimeRange mondayMornings = new ShopRange(at(1, 8), at(1, 12));
        cy.addTimeRange(mondayMornings); // not preferred: unavailable every Monday 8-12

        EmployeeResource[] staff = {ann, bo, cy};
        // Ratings come back best first: ann has the role, her hours and no blocking range.
        Schedule.RatedResource[] rated = schedule.getRatedResourcesForShift(mondayTill, staff);
        assertSame(ann, rated[0].getEmployeeResource());
        assertEquals(0, rated[1].getRating()); // bo lacks the role, cy is unavailable
        assertEquals(1, schedule.getValidResourcesForShift(mondayTill, staff).length);

        // Assigns every shift in the schedule. Bo is the only manager for the 9-to-17 floor shift,
        // and cy takes Tuesday's till.
        schedule.assignShifts(staff);
        assertEquals("ann", mondayTill.getEmployee().getId());
        assertEquals("bo", mondayFloor.getEmployee().getId());
        // ann would pass her 4 hours
        assertEquals("cy", tuesdayTill.getEmployee().getId());
        // A progress of 1 means all three shifts were assigned.
        assertEquals(1f, schedule.getProgress(), 0f);
    }

    @Test
    public void manyShiftsAreOrderedAndAllAssigned() throws Exception {
        Role cashier = new ShopRole("Cashier", 1, 1);
        Schedule schedule = week();
        // 336 ten-minute shifts, 8:00 to 16:00 each day: enough for the sort to notice a comparator
        // that breaks its contract
        for (int day = 7; day <= 13; day++) {
            // 48 ten-minute shifts a day times 7 days gives 336 shifts.
            for (int minute = 0; minute < 8 * 60; minute += 10) {
                Shift shift = new ShopShift();
                shift.setRole(cashier);
                shift.doSetTimeRange(new ShopRange(new Date(at(day, 8).getTime() + minute * 60000L),
                        new Date(at(day, 8).getTime() + (minute + 10) * 60000L)));
                schedule.addShift(shift);
            }
        }
        schedule.assignShifts(new EmployeeResource[] {new ShopResource(employee("ann"), new ShopRole("Cashier", 1, 1), 60)});
        // 7 × 8 × 60 = 3360 minutes, or 56 hours, which fits within ann's 60-hour maximum, so
        // every shift goes to her.
        assertEquals(7 * 8 * 60, schedule.getMinutesScheduled("ann"));
    }

    @Test
    public void scheduleIsClonedToTheNextWeek() throws Exception {
        Role cashier = new ShopRole("Cashier", 1, 1);
        Schedule schedule = week();
        schedule.setId("W28");
        shift(schedule, cashier, 8, 9, 13).setEmployee(employee("ann"));

        // After the clone, the copy is moved to the following week. Its id becomes empty and its
        // shift's employee is cleared, while the original keeps ann on its shift.
        Schedule next = (Schedule) schedule.clone();
        assertNotNull(next);
        next.cloneToNewSchedulePeriod(at(14, 0), at(20, 23));
        assertEquals("", next.getId());
        Shift moved = next.getShifts()[0];
        // Monday the 8th at 9:00 moves to Monday the 15th at 9:00, keeping the same weekday and
        // time.
        assertEquals(at(15, 9), moved.getTimeRange().getBeginTime());
        assertNull(moved.getEmployee());
        assertEquals("ann", schedule.getShifts()[0].getEmployee().getId());
        assertNotNull(new ShopResource(employee("bo"), cashier, 40).clone());
    }
}
