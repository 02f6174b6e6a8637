package com.zentelio.cr.scheduling;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.employee.Employee;
import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.util.ResourceManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;

/**
 *   A shift is a discreet period of time.  It is defined by a BeginTime and an EndTime.
 *   A shift is worked by an Employee in a particular Role.
 *   This object is not persistent, it is part of a Schedule object.
 * 
 *
 */

public abstract class Shift
  extends BusinessObject
  implements Comparable {

  private static final long serialVersionUID = -4013580421500560937L;
  private Employee employee = null;
  private TimeRange timeRange;
  private Role role;
  private String displayName = new String();
  private static ResourceBundle res = ResourceManager.getResourceBundle();

  public Shift() {}

  public Employee getEmployee() {
    return employee;
  }

  /**
   * Returns the TimeRange object associated with the Shift
   * The TimeRange contains a Begin and an EndTime
   * These values define the duration of the shift
   * 
   * @return TimeRange
   */
  public TimeRange getTimeRange() {
    return timeRange;
  }

  public Role getRole() {
    return role;
  }

  public String getDisplayName() {
    return this.displayName;
  }

  public void clearEmployee() {
    this.employee = null;
  }

  public void setEmployee(Employee employee) throws BusinessRuleException {
    checkForNullParameter("setEmployeeId", employee);
    // The rule runs only on a real change. Setting the same employee again skips executeRule and
    // doSetEmployee.
    if (this.employee == null || !(this.employee.equals(employee))) {
      executeRule("setEmployee", employee);
      doSetEmployee(employee);
    }
  }

  public void setDisplayName(String displayName) throws BusinessRuleException {
    checkForNullParameter("setDisplayName", displayName);
    // The name is trimmed before the comparison, so "A " and "A" count as unchanged and no rule
    // runs.
    displayName = displayName.trim();
    if (!(this.displayName.equals(displayName))) {
      executeRule("setDisplayName", displayName);
      doSetDisplayName(displayName);
    }
  }

  /**
   * 
   * @param timeRange
   * @throws BusinessRuleException
   */
  public void setTimeRange(TimeRange timeRange) throws BusinessRuleException {
    checkForNullParameter("setTimeRange", timeRange);
    if (this.timeRange == null || !this.timeRange.equals(timeRange)) {
      executeRule("setTimeRange", timeRange);
      doSetTimeRange(timeRange);
    }
  }

  /**
   * Convenience method
   * 
   * @link createTimeRange
   * @param beginDate
   * @param endDate
   * @throws BusinessRuleException
   */
  public void setTimeRange(Date beginDate, Date endDate)throws BusinessRuleException {
    checkForNullParameter("setTimeRange", beginDate);
    checkForNullParameter("setTimeRange", endDate);
    // Equal begin and end dates are accepted. Only a begin strictly after the end is rejected.
    if (beginDate.after(endDate)) {
      throw new BusinessRuleException("End date of shift cannot be before begin date of shift");
    }
    TimeRange timeRange = createTimeRange(beginDate, endDate);
    java.text.SimpleDateFormat df = new java.text.SimpleDateFormat(res.getString("MM/dd/yyy HH:mm"));
    System.out.println("setting time range on shift: " + df.format(beginDate) + " " + df.format(endDate));
    setTimeRange(timeRange);
  }

  /**
   * Should be implemented my the subclass to return
   * and instance of the TimeRange subclass
   * 
   * @param beginDate
   * @param endDate
   * @return
   */
  public abstract TimeRange createTimeRange(Date beginDate, Date endDate);

  /**
   * Returns true if the shift begins on the same calendar day as the given date.
   *
   * @param date
   */
  public boolean isShiftForDate(Date date) {
    Calendar inCal = Calendar.getInstance();
    inCal.setTime(date);
    // Both year and day-of-year must match. Day-of-year alone would also match the same date in
    // another year. Both calendars use the default time zone.
    if (getTimeRange().getBeginCalendar().get(Calendar.YEAR) == inCal.get(Calendar.YEAR)) {
      if (getTimeRange().getBeginCalendar().get(Calendar.DAY_OF_YEAR) == inCal.get(Calendar.DAY_OF_YEAR)) {
        return true;
      }
    }
    return false;
  }

  public void setRole(Role role) throws BusinessRuleException {
    checkForNullParameter("setRole", role);
    if (this.role == null || !this.role.equals(role)) {
      executeRule("setRole", role);
      doSetRole(role);
    }
  }

  /**
   * Moves the existing TimeRange in place through doSetTimeRange. No rule runs and seconds are not
   * normalized. A clone shares this TimeRange, so it moves too.
   */
  public void shiftMinutes(int deltaMinutes) {
    Calendar beginCal = Calendar.getInstance();
    beginCal.setTime(this.timeRange.getBeginTime());
    Calendar endCal = Calendar.getInstance();
    endCal.setTime(this.timeRange.getEndTime());
    beginCal.add(Calendar.MINUTE, deltaMinutes);
    endCal.add(Calendar.MINUTE, deltaMinutes);
    timeRange.doSetTimeRange(beginCal.getTime(), endCal.getTime());
    return;
  }

  /*
   * Set methods with no business rules
   */

  public void doSetEmployee(Employee employee) {
    if (employee == null) {
      return;
    }
    this.employee = employee;
  }

  public void doSetTimeRange(TimeRange timeRange) {
    if (timeRange == null) {
      return;
    }
    this.timeRange = timeRange;
  }

  public void doSetRole(Role role) {
    if (role == null) {
      return;
    }
    this.role = role;
  }

  public void doSetDisplayName(String displayName) {
    if (displayName == null) {
      return;
    }
    this.displayName = displayName;
  }

  public Object clone() {
    // The employee is not copied, so the clone starts unassigned. The TimeRange and Role objects
    // are shared, not copied.
    Shift shift = createShift();
    shift.doSetDisplayName(this.displayName);
    shift.doSetTimeRange(this.timeRange);
    shift.doSetRole(this.role);
    return shift;
  }

  public abstract Shift createShift();

  /**
   * Important that the method sorts by role first since the ShiftList
   * view depends on this behavior.  The shifts which are operate off
   * the roleID.  If the sort is not done in this order some rows will
   * not be placed in the correct row for the correct role and presented
   * to the user.
   */
  public int compareTo(Object object) {
    if (object instanceof Shift) {
      Shift shift = (Shift) object;
      // Role is compared first, so both shifts need a non-null role or this throws
      // NullPointerException.
      int roleCompare = this.role.compareTo(shift.getRole());
      if (roleCompare != 0) {
        return roleCompare;
      } else {
        return this.timeRange.compareTo(shift.getTimeRange());
      }
    } else {
      System.out.println("tried to compare this shift to a non-shift object: " + object.getClass());
      throw new ClassCastException();
    }
  }
}
