/*
 * Holds one employee's scheduling profile for a store and uses it to judge that employee for
 * shifts. The profile covers preferred and backup roles, weekly preferred and unavailable time
 * ranges filed by weekday, one-off unavailable special requests, and preferred and maximum working
 * minutes. Public setters reject null, call executeRule with the method name and value, and only
 * then call a do method that changes state and sets the modified flag; do methods skip the rules.
 * Weekly ranges are templates that are projected onto concrete dates when a date span is queried,
 * and getWarningsForWorkingShift feeds getRatingForShift, which scores an employee only when no
 * error is found.
 */
package com.zentelio.cr.scheduling;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.employee.Employee;
import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.store.Store;
import com.zentelio.cr.util.ArrayTools;
import com.zentelio.cr.util.RatedErrorMessage;
import com.zentelio.cr.util.ResourceManager;

import java.io.Serializable;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Instances order by their employees through compareTo; subclasses supply the concrete TimeRange
 * used for span queries through createTimeRange.
 */
public abstract class EmployeeResource extends BusinessObject implements Serializable, Comparable {
  private static final long serialVersionUID = -6659327855705042114L;

  private Store store;
  private Employee employee;

  /**
   * doAddPreferredRole marks each role as preferred before storing it. An equal role can sit in
   * both this list and backupRoles, since adding to one list never removes from the other.
   */
  private Vector preferredRoles = new Vector();
  private Vector backupRoles = new Vector();
  /**
   * Both minute totals start at 0; the setters compare with equals, so setting the current value
   * skips the rule call and changes nothing.
   */
  private Integer preferredMinutes = new Integer(0);
  private Integer maximumMinutes = new Integer(0);
  
  private Vector preferredMonday = new Vector();
  private Vector preferredTuesday = new Vector();
  private Vector preferredWednesday = new Vector();
  private Vector preferredThursday = new Vector();
  private Vector preferredFriday = new Vector();
  private Vector preferredSaturday = new Vector();
  private Vector preferredSunday = new Vector();

  /**
   * Per-weekday view built in the private constructor, with index 0 for Sunday to match
   * Calendar.DAY_OF_WEEK minus 1. Its elements are the same Vector objects as the named fields, so
   * a change through either is seen by both.
   */
  private Vector[] preferred;

  private Vector unavailableMonday = new Vector();
  private Vector unavailableTuesday = new Vector();
  private Vector unavailableWednesday = new Vector();
  private Vector unavailableThursday = new Vector();
  private Vector unavailableFriday = new Vector();
  private Vector unavailableSaturday = new Vector();
  private Vector unavailableSunday = new Vector();
  private Vector[] unavailable;
  /**
   * One-off unavailable ranges, not filed by weekday; queries match them by date overlap instead.
   */
  private Vector unavailableSpecialRequests = new Vector();
  static ResourceBundle res = ResourceManager.getResourceBundle();
  /**
   * The pattern is looked up in the resource bundle by this key, so a bundle without it makes
   * construction fail with MissingResourceException.
   */
  SimpleDateFormat df = new SimpleDateFormat(res.getString("EEE, MM/dd/yyyy HH:mm"));

    /**
     * Reached only through the public constructor, which calls it first so the day arrays exist
     * before any other method uses them.
     */
    private EmployeeResource(){
        unavailable = new Vector[]{
            unavailableSunday,
            unavailableMonday,
            unavailableTuesday,
            unavailableWednesday,
            unavailableThursday,
            unavailableFriday,
            unavailableSaturday
          };
          preferred = new Vector[]{
            preferredSunday,
            preferredMonday,
            preferredTuesday,
            preferredWednesday,
            preferredThursday,
            preferredFriday,
            preferredSaturday
          };
    }

  public EmployeeResource(Employee employee) {
    this();
    this.employee = employee;
  }
  
  public String getId() {
    return employee.getId();
  }

  public Employee getEmployee() {
    return this.employee;
  }

  public Store getStore() {
    return this.store;
  }

  /**
   * Returns a sorted copy, relying on Role being Comparable; the stored order is left as it is.
   */
  public Role[] getPreferredRoles() {

    Role[] roles = (Role[])
      preferredRoles.toArray(new Role[preferredRoles.size()]);
    Arrays.sort(roles);
    return roles;
  }

  public Role[] getBackupRoles() {
    Role[] roles = (Role[])
      backupRoles.toArray(new Role[backupRoles.size()]);
    Arrays.sort(roles);
    return roles;
  }

  /**
   * Backup roles come first, then preferred roles, each sorted separately; a role held in both
   * lists appears twice, and getAllRoleIds repeats its id likewise.
   */
  public Role[] getAllRoles() {
    return (Role[]) ArrayTools.joinArrays(getBackupRoles(), getPreferredRoles());
  }

  public String[] getAllRoleIds() {
    Role[] roles = getAllRoles();
    String[] roleIds = new String[roles.length];
    for (int i = 0; i < roles.length; i++) {
      roleIds[i] = roles[i].getRoleId();
    }
    return roleIds;
  }

  /**
   * Matching uses Role.equals, but the stored entry is returned rather than the argument, so
   * callers see the employee's own strength and preferred flag. The preferred list is searched
   * first.
   */
  public Role getRole(Role role) {
    if (preferredRoles.contains(role)) {
      return (Role) preferredRoles.get(preferredRoles.indexOf(role));
    }
    else if (backupRoles.contains(role)) {
      return (Role) backupRoles.get(backupRoles.indexOf(role));
    }
    else {
      return null;
    }
  }

  public Role getPreferredRole(Role role) {
    if (preferredRoles.contains(role)) {
      return (Role) preferredRoles.get(preferredRoles.indexOf(role));
    }
    else {
      return null;
    }
  }

  /**
   * When the role is in both lists, the entry with the higher strength wins and a tie returns the
   * backup entry; preferred strength 3 against backup strength 3 gives the backup.
   */
  public Role getStrongestRole(Role role) {
    Role preferred = null;
    Role backup = null;
    if (preferredRoles.contains(role)) {
      preferred = (Role) preferredRoles.get(preferredRoles.indexOf(role));
    }
    if (backupRoles.contains(role)) {
      backup = (Role) backupRoles.get(backupRoles.indexOf(role));
    }
    if (preferred == null && backup == null) {
      return null;
    }
    else if (preferred == null) {
      return backup;
    }
    else if (backup == null) {
      return preferred;
    }
    else { // both preferred and backup not null - choose strongest
      return (preferred.getRoleStrength().intValue() >
              backup.getRoleStrength().intValue()
              ? preferred : backup);
    }
  }

  public Role getBackupRole(Role role) {
    if (backupRoles.contains(role)) {
      return (Role) backupRoles.get(backupRoles.indexOf(role));
    }
    else {
      return null;
    }
  }

  public Integer getPreferredMinutes() {
    return preferredMinutes;
  }

  /**
   * Hours are unpadded and minutes padded to two digits: 125 gives 2:05 and 605 gives 10:05.
   * Digits follow the default locale's number format.
   */
  public String getPreferredMinutesFormated() {
    int totalMin = getPreferredMinutes().intValue();
    int hours = totalMin/60;
    int minutes = totalMin % 60;
    NumberFormat formato = NumberFormat.getInstance();
    formato.setMinimumIntegerDigits(2);
    return hours + ":" + formato.format(minutes);
  }

  /**
   * Integer division drops the remainder, so 90 minutes reports 1 hour.
   */
  public Integer getPreferredHours() {
    return new Integer(preferredMinutes.intValue() / 60);
  }

  public Integer getMaximumMinutes() {
    return maximumMinutes;
  }

  public Integer getMaximumHours() {
    return new Integer(maximumMinutes.intValue() / 60);
  }

  // dayOfWeek has Sunday = 0
  public TimeRange[] getPreferred(int dayOfWeek) {
    // The index must be 0 to 6 or the array access throws. The returned array holds the stored
    // TimeRange objects themselves, not copies.
    return (TimeRange[]) preferred[dayOfWeek].toArray(
                           new TimeRange[preferred[dayOfWeek].size()]);
  }
  
  public TimeRange[] getPreferred(Date date) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);
    // Calendar.DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting 1 gives the Sunday
    // = 0 index; the default time zone decides which weekday a Date falls on.
    return getPreferred(calendar.get(Calendar.DAY_OF_WEEK) - 1);
  }

  /**
   * Concatenates Sunday through Saturday in that order, without sorting.
   */
  public TimeRange[] getPreferred() {
    Vector allPreferred = new Vector();
    for (int i = 0; i < 7; i++) {
      allPreferred.addAll(preferred[i]);
    }
    return (TimeRange[]) allPreferred.toArray(
                           new TimeRange[allPreferred.size()]);
  }

  /**
   * Projects the weekly preferred templates onto the begin date and, when the end lies on another
   * day of the year, onto the end date as well, then keeps those crossing the requested span. A
   * span from Friday 22:00 to Saturday 02:00 checks the Friday and Saturday templates; days
   * strictly between begin and end are not projected.
   */
  public TimeRange[] getPreferred(Date beginRangeDate, Date endRangeDate) {
    TimeRange[] regularPreferredForDate = null;
    TimeRange[] regularPreferredForDate1 = getRegularPreferredForDate(beginRangeDate);
    Calendar beginRangeCal = Calendar.getInstance();
    beginRangeCal.setTime(beginRangeDate);
    Calendar endRangeCal = Calendar.getInstance();
    endRangeCal.setTime(endRangeDate);
    if (beginRangeCal.get(Calendar.DAY_OF_YEAR) !=
        endRangeCal.get(Calendar.DAY_OF_YEAR)) {
      TimeRange[] regularPreferredForDate2 = getRegularPreferredForDate(endRangeDate);
      regularPreferredForDate = (TimeRange[]) ArrayTools.joinArrays(regularPreferredForDate1,
                                                              regularPreferredForDate2);
    }
    else {
      regularPreferredForDate = regularPreferredForDate1;
    }
    TimeRange[] regularPreferred = TimeRange.getRangesCrossingRange(
        createTimeRange(beginRangeDate, endRangeDate), regularPreferredForDate);
    return regularPreferred;
  }

  /**
   * Builds the probe range passed to TimeRange.getRangesCrossingRange in every date-span query and
   * overlap check.
   */
  public abstract TimeRange createTimeRange(Date begin, Date end);

  // dayOfWeek has Sunday = 0
  public TimeRange[] getUnavailable(int dayOfWeek) {
    return (TimeRange[]) unavailable[dayOfWeek].toArray(
      new TimeRange[unavailable[dayOfWeek].size()]);
  }

  /**
   * Maps the templates for the date's weekday onto that date: Calendar.set(year, month, day)
   * replaces only the date fields and keeps the time of day, so a Monday 09:00 to 13:00 template
   * becomes 09:00 to 13:00 on the given Monday. doSetTimeRange is called on the stored range
   * objects themselves, because the array shares them with the weekday Vector.
   */
  private TimeRange[] getRegularUnavailableForDate(Date beginDate) {
    Calendar beginCal = Calendar.getInstance();
    beginCal.setTime(beginDate);
    int dayX = beginCal.get(Calendar.DAY_OF_WEEK) - 1;
    TimeRange[] unavailablesForDay = getUnavailable(dayX);
    for (int i = 0; i < unavailablesForDay.length; i++) {
      Calendar adjBeginCal = unavailablesForDay[i].getBeginCalendar();
      adjBeginCal.set(beginCal.get(Calendar.YEAR), beginCal.get(Calendar.MONTH), beginCal.get(Calendar.DAY_OF_MONTH));
      Calendar adjEndCal = unavailablesForDay[i].getEndCalendar();
      adjEndCal.set(beginCal.get(Calendar.YEAR), beginCal.get(Calendar.MONTH), beginCal.get(Calendar.DAY_OF_MONTH));
      unavailablesForDay[i].doSetTimeRange(adjBeginCal.getTime(), adjEndCal.getTime());
    }
    return unavailablesForDay;
  }

  /**
   * Same projection as getRegularUnavailableForDate, applied to the preferred templates.
   */
  private TimeRange[] getRegularPreferredForDate(Date beginDate) {
    Calendar beginCal = Calendar.getInstance();
    beginCal.setTime(beginDate);
    int dayX = beginCal.get(Calendar.DAY_OF_WEEK) - 1;
    TimeRange[] preferredForDay = getPreferred(dayX);
    for (int i = 0; i < preferredForDay.length; i++) {
      Calendar adjBeginCal = preferredForDay[i].getBeginCalendar();
      adjBeginCal.set(beginCal.get(Calendar.YEAR), beginCal.get(Calendar.MONTH), beginCal.get(Calendar.DAY_OF_MONTH));
      Calendar adjEndCal = preferredForDay[i].getEndCalendar();
      adjEndCal.set(beginCal.get(Calendar.YEAR), beginCal.get(Calendar.MONTH), beginCal.get(Calendar.DAY_OF_MONTH));
      preferredForDay[i].doSetTimeRange(adjBeginCal.getTime(), adjEndCal.getTime());
    }
    return preferredForDay;
  }

  
  /**
   * Weekly unavailability for the span comes first in the result, followed by the one-off requests
   * that cross it.
   */
  public TimeRange[] getUnavailable(Date beginRangeDate, Date endRangeDate) {
  	TimeRange[] unavailTimeRanges = (TimeRange[]) ArrayTools.joinArrays(
                       getRegularUnavailable(beginRangeDate, endRangeDate),
                       getUnavailableSpecialRequests(beginRangeDate, endRangeDate));
  	return unavailTimeRanges;
  }
  
  /**
   * Same begin-day and end-day projection as getPreferred(Date, Date), applied to the unavailable
   * templates.
   */
  public TimeRange[] getRegularUnavailable(Date beginRangeDate, Date endRangeDate) {
    TimeRange[] regularUnavailableForDate = null;
    TimeRange[] regularUnavailableForDate1 = getRegularUnavailableForDate(beginRangeDate);
    Calendar beginRangeCal = Calendar.getInstance();
    beginRangeCal.setTime(beginRangeDate);
    Calendar endRangeCal = Calendar.getInstance();
    endRangeCal.setTime(endRangeDate);
    if (beginRangeCal.get(Calendar.DAY_OF_YEAR) !=
        endRangeCal.get(Calendar.DAY_OF_YEAR)) {
      TimeRange[] regularUnavailableForDate2 = getRegularUnavailableForDate(endRangeDate);
      regularUnavailableForDate = (TimeRange[]) ArrayTools.joinArrays(regularUnavailableForDate1,
                                                                      regularUnavailableForDate2);
    }
    else {
      regularUnavailableForDate = regularUnavailableForDate1;
    }
    TimeRange[] regularUnavailable = TimeRange.getRangesCrossingRange(
      createTimeRange(beginRangeDate, endRangeDate), regularUnavailableForDate);
    return regularUnavailable;
  }

  /**
   * Filters the sorted special requests down to those crossing the span built by createTimeRange.
   */
  public TimeRange[] getUnavailableSpecialRequests(Date beginRangeDate, Date endRangeDate) {
    Calendar beginRangeCal = Calendar.getInstance();
    beginRangeCal.setTime(beginRangeDate);
    Calendar endRangeCal = Calendar.getInstance();
    endRangeCal.setTime(endRangeDate);
    TimeRange[] specialUnavailable = TimeRange.getRangesCrossingRange(
      createTimeRange(beginRangeDate, endRangeDate), getUnavailableSpecialRequests());
    return specialUnavailable;
  }

  public TimeRange[] getUnavailable() {
    Vector allUnavailable = new Vector();
    for (int i = 0; i < 7; i++) {
      allUnavailable.addAll(unavailable[i]);
    }
    return (TimeRange[]) allUnavailable.toArray(
                         new TimeRange[allUnavailable.size()]);
  }

    /**
     * Unavailable templates are gathered before preferred ones, then
     * TimeRange.OrderByDaysComparator decides the final order.
     */
    public TimeRange[] getPreferredAndUnavailable() {

        Vector all = new Vector();
        for (int i = 0; i < 7; i++) {
          all.addAll(unavailable[i]);
        }
        for (int i = 0; i < 7; i++) {
          all.addAll(preferred[i]);
        }
        TimeRange[] preferredAndUnavailable = (TimeRange []) all.toArray(new TimeRange[all.size()]);
         Arrays.sort(preferredAndUnavailable, new TimeRange.OrderByDaysComparator());
        return preferredAndUnavailable;
    }

  /**
   * Sorts a copy using TimeRange's natural order.
   */
  public TimeRange[] getUnavailableSpecialRequests() {
    TimeRange[] requests = (TimeRange[])
      unavailableSpecialRequests.toArray(
        new TimeRange[unavailableSpecialRequests.size()]);
    Arrays.sort(requests);
    return requests;
  }

  /**
   * Set by each do method that changes roles, minutes, time ranges or special requests; doSetStore
   * and doSetEmployee leave it untouched, and only setModified clears it.
   */
  private boolean isModified;
  public boolean isModified() {
    return isModified;
  }
  public void setModified(boolean isModified) {
    this.isModified = isModified;
  }

  /*
   * Restriction Business Rules
   */
  public void setStore(Store store) throws BusinessRuleException {
    // Rules run only when there is no store yet or the new one differs by equals, so setting the
    // current store again is a silent no-op.
    checkForNullParameter("setStore", store);
    if (this.store == null || !this.store.equals(store)) {
      executeRule("setStore", store);
      doSetStore(store);
    }
  }

  /**
   * If executeRule throws BusinessRuleException, doSetPreferredMinutes never runs and the old
   * value stays.
   */
  public void setPreferredMinutes(Integer preferredMinutes) throws BusinessRuleException {
    checkForNullParameter("setPreferredMinutes", preferredMinutes);
    if (!this.preferredMinutes.equals(preferredMinutes)) {
      executeRule("setPreferredMinutes", preferredMinutes);
      doSetPreferredMinutes(preferredMinutes);
    }
  }
  /**
   * Hours become minutes before delegating, so 8 becomes 480; the rule that runs is the one named
   * setPreferredMinutes, not setPreferredHours.
   */
  public void setPreferredHours(Integer preferredHours) throws BusinessRuleException {
    checkForNullParameter("setPreferredHours", preferredHours);
    this.setPreferredMinutes(new Integer(preferredHours.intValue() * 60));
  }

  public void setMaximumMinutes(Integer maximumMinutes) throws BusinessRuleException {
    checkForNullParameter("setMaximumMinutes", maximumMinutes);
    if (!this.maximumMinutes.equals(maximumMinutes)) {
      // The limit is the number of minutes in a week, 60 × 24 × 7 = 10080. It is checked before
      // the rule, and only when the value differs from the current one.
      if (maximumMinutes.intValue() > (60 * 24 * 7)) {
        throw new BusinessRuleException("Maximum value out of range, largest possible value is 168");
      }
      executeRule("setMaximumMinutes", maximumMinutes);
      doSetMaximumMinutes(maximumMinutes);
    }
  }

  public void setMaximumHours(Integer maximumHours) throws BusinessRuleException {
    checkForNullParameter("setmaximumHours", maximumHours);
    // 9 hours becomes 540 minutes; any value whose minute total exceeds 10080 is refused by
    // setMaximumMinutes.
    this.setMaximumMinutes(new Integer(maximumHours.intValue() * 60));
  }

  /**
   * The flag already set on the role, not the caller, decides which list receives it.
   */
  public void addRole(Role role) throws BusinessRuleException {
    if (role.getRolePreferred()) {
      addPreferredRole(role);
    }
    else {
      addBackupRole(role);
    }
  }

  private void addPreferredRole(Role role) throws BusinessRuleException {
    checkForNullParameter("addPreferredRole", role);
    executeRule("addPreferredRole", role);
    // Removing an equal entry first means re-adding a role replaces the stored entry with the
    // argument instead of leaving a duplicate.
    doRemovePreferredRole(role);
    doAddPreferredRole(role);
  }

  /**
   * The role's flag, not where the role is stored, decides which list is searched.
   */
  public void removeRole(Role role) throws BusinessRuleException {
    if (role.getRolePreferred()) {
      removePreferredRole(role);
    }
    else {
      removeBackupRole(role);
    }
  }

  private void removePreferredRole(Role role) throws BusinessRuleException {
    checkForNullParameter("removePreferredRole", role);
    // Removing a role that is not held is a no-op and runs no rule.
    if (preferredRoles.contains(role)) {
      executeRule("removePreferredRole", role);
      doRemovePreferredRole(role);
    }
  }

  private void addBackupRole(Role role) throws BusinessRuleException {
    checkForNullParameter("addBackupRole", role);
    executeRule("addBackupRole", role);
    doRemoveBackupRole(role);
    doAddBackupRole(role);
  }

  private void removeBackupRole(Role role) throws BusinessRuleException {
    checkForNullParameter("removeBackupRole", role);
    if (backupRoles.contains(role)) {
      executeRule("removeBackupRole", role);
      doRemoveBackupRole(role);
    }
  }

  /**
   * The weekday comes from the range's begin time with Sunday = 0, so a range starting Saturday
   * 23:00 is filed under day 6 even if it ends on Sunday.
   */
  public void addTimeRange(TimeRange range) throws BusinessRuleException {
    checkForNullParameter("addTimeRange", range);
    {
      int day = range.getBeginCalendar().get(Calendar.DAY_OF_WEEK) - 1;
      if (range.getPreferred()) {
        addPreferredTimeRange(day, range);
      }
      else {
        addUnavailableTimeRange(day, range);
      }
    }
  }

  private void addUnavailableTimeRange(int day, TimeRange range) throws BusinessRuleException {
    checkForNullParameter("addUnavailableTimeRange", range);
    // Adding an equal range again is a silent no-op. Otherwise the range must not cross any
    // preferred or unavailable template projected onto its begin date; either overlap throws
    // before the rule runs.
    if (!unavailable[day].contains(range)) {
      if (TimeRange.getRangesCrossingRange(range,
            getRegularPreferredForDate(range.getBeginTime())).length > 0) {
        // could probably make business rule do this
        throw new BusinessRuleException("This time range overlaps an existing" +
                                        " preferred time range");
      }
      else if (TimeRange.getRangesCrossingRange(range,
                 getRegularUnavailableForDate(range.getBeginTime())).length > 0) {
        // could probably make business rule do this
        throw new BusinessRuleException("This time range overlaps with " +
                                        "a regularly unavailable range");
      }
      else {
        // The rule receives the day index and the range together as a two-element array.
        executeRule("addUnavailable", new Object[]{new Integer(day), range});
        doAddUnavailable(day, range);
      }
    }
  }

  private void addPreferredTimeRange(int day, TimeRange range) throws BusinessRuleException {
    checkForNullParameter("addPreferredTimeRange", range);
    // The same two overlap checks as for unavailable ranges, so through these methods preferred
    // and unavailable templates cannot cross each other on the same date.
    if (!preferred[day].contains(range)) {
      if (TimeRange.getRangesCrossingRange(range,
            getRegularPreferredForDate(range.getBeginTime())).length > 0) {
        // could probably make business rule do this
        throw new BusinessRuleException("This time range overlaps an existing" +
                                        " preferred time range");
      }
      else if (TimeRange.getRangesCrossingRange(range,
                 getRegularUnavailableForDate(range.getBeginTime())).length > 0) {
        // could probably make business rule do this
        throw new BusinessRuleException("This time range overlaps with " +
                                        "a regularly unavailable range");
      }
      else {
        executeRule("addPreferred", new Object[]{new Integer(day), range});
        doAddPreferred(day, range);
      }
    }
  }

  /**
   * Searches the list named by the range's preferred flag, under the weekday of its begin time.
   */
  public void removeTimeRange(TimeRange range) throws BusinessRuleException {
    int day = range.getBeginCalendar().get(Calendar.DAY_OF_WEEK) - 1;
    if (range.getPreferred()) {
      removePreferredTimeRange(day, range);
    }
    else {
      removeUnavailableTimeRange(day, range);
    }
  }

  private void removeUnavailableTimeRange(int day, TimeRange range) throws BusinessRuleException {
    checkForNullParameter("removeUnavailableTimeRange", range);
    // Absent ranges are ignored and no rule runs.
    if (unavailable[day].contains(range)) {
      executeRule("removeUnavailable", new Object[]{new Integer(day), range});
      doRemoveUnavailable(day, range);
    }
  }

  private void removePreferredTimeRange(int day, TimeRange range) throws BusinessRuleException {
    checkForNullParameter("removePreferredTimeRange", range);
    if (preferred[day].contains(range)) {
      executeRule("removePreferred", new Object[]{new Integer(day), range});
      doRemovePreferred(day, range);
    }
  }

  public void addSpecialRequest(TimeRange range) throws BusinessRuleException {
    checkForNullParameter("addSpecialRequest", range);
    // Only existing special requests are checked for overlap; weekly templates are not consulted
    // here.
    if (TimeRange.getRangesCrossingRange(range,
          getUnavailableSpecialRequests()).length > 0) {
      // could probably make business rule do this
      throw new BusinessRuleException("This time range overlaps an existing" +
                                      " special request");
    }
    executeRule("addSpecialRequest", range);
    doAddSpecialRequest(range);
  }

  public void removeSpecialRequest(TimeRange range) throws BusinessRuleException {
    checkForNullParameter("removeSpecialRequest", range);
    if (unavailableSpecialRequests.contains(range)) {
      executeRule("removeSpecialRequest", range);
      doRemoveSpecialRequest(range);
    }
  }

  /*
   * Do methods
   */

  public void doSetEmployee(Employee employee) {
    // Do methods bypass business rules, and each one ignores null instead of failing.
    if (employee == null) return;
    this.employee = employee;
  }

  public void doAddPreferredRole(Role role) {
    if (role == null) return;
    // The role's flag is forced to match its list, which addRole and removeRole read later.
    role.doSetRolePreferred(true);
    preferredRoles.add(role);
    isModified = true;
  }

  public void doRemovePreferredRole(Role role) {
    if (role == null) return;
    // Vector.remove drops only the first equal element.
    preferredRoles.remove(role);
    isModified = true;
  }

  public void doAddBackupRole(Role role) {
    if (role == null) return;
    role.doSetRolePreferred(false);
    backupRoles.add(role);
    isModified = true;
  }

  public void doRemoveBackupRole(Role role) {
    if (role == null) return;
    backupRoles.remove(role);
    isModified = true;
  }

  public void doSetPreferredMinutes(Integer preferredMinutes) {
    if (preferredMinutes == null) return;
    this.preferredMinutes = preferredMinutes;
    isModified = true;
  }

  public void doSetMaximumMinutes(Integer maximumMinutes) {
    if (maximumMinutes == null) return;
    this.maximumMinutes = maximumMinutes;
    isModified = true;
  }

  public void doSetStore(Store store) {
    // Unlike the other do methods, store and employee changes do not set isModified.
    if (store == null) return;
    this.store = store;
  }

  public void doAddPreferred(int day, TimeRange range) {
    if (range == null) return;
    // The flag is forced true so that removeTimeRange looks in the preferred list for it later;
    // day must be 0 to 6.
    range.doSetPreferred(true);
    preferred[day].add(range);
    isModified = true;
  }

  public void doRemovePreferred(int day, TimeRange range) {
    if (range == null) return;
    preferred[day].remove(range);
    isModified = true;
  }

  public void doAddUnavailable(int day, TimeRange range) {
    if (range == null) return;
    // The flag is forced false so that removeTimeRange looks in the unavailable list for it later.
    range.doSetPreferred(false);

    unavailable[day].add(range);
    isModified = true;
  }

  public void doRemoveUnavailable(int day, TimeRange range) {
    if (range == null) return;
    unavailable[day].remove(range);
    isModified = true;
  }

  public void doRemoveSpecialRequest(TimeRange range) {
    if (range == null) return;
    unavailableSpecialRequests.remove(range);
    isModified = true;
  }

  public void doAddSpecialRequest(TimeRange range) {
    if (range == null) return;
    unavailableSpecialRequests.add(range);
    isModified = true;
  }

  /**
   * Collects messages for placing this employee on the shift: HARD_ERROR for termination,
   * overlapping scheduled time or a missing role, SOFT_ERROR for the other cases.
   */
  public RatedErrorMessage[] getWarningsForWorkingShift(Shift shift, Schedule schedule) {
    System.out.println("working on employee: " + employee.getShortName());
    Vector warnings = new Vector();
    if (this.getEmployee() != null) {
      if (this.getEmployee().isEmploymentStatusTerminated()) {
        warnings.add(new RatedErrorMessage(RatedErrorMessage.HARD_ERROR,
                                           res.getString("The employee has been terminated") ));
      }
    }
    else {
      System.out.println("fatal: employee in emp resource is null");
    }
	// Times the schedule already holds for this employee id; any crossing with the shift's range
	// adds a hard error.
	TimeRange[] timeRangesWorking = schedule.getTimesScheduled(this.getId());
	if (timeRangesWorking.length>0) {
      System.out.println("employee has already been scheduled for some shifts, testing to see if they overlap...");
      TimeRange[] timeRangesConflicting = TimeRange.getRangesCrossingRange(shift.getTimeRange(), timeRangesWorking);
      if (timeRangesConflicting.length>0) {
        System.out.println("employee already working during this time");
        warnings.add(new RatedErrorMessage(RatedErrorMessage.HARD_ERROR,
                                           res.getString("The employee is already scheduled elsewhere during some of this shift.") ));
      }
    }
    // Read before the role checks and used for the maximum-minutes test below.
    long alreadyScheduled = schedule.getMinutesScheduled(this.employee.getId());

    // The role checks form one chain, so at most one role message is added, the first that
    // applies: missing role, strongest entry too weak, backup only, preferred entry too weak. A
    // shift needing strength 3, against preferred strength 2 and backup strength 4, gives
    // strongest 4, passes the first three tests and gets the fourth message.
    if (this.getRole(shift.getRole()) == null) {
      warnings.add(new RatedErrorMessage(RatedErrorMessage.HARD_ERROR,
                                         res.getString("The employee cannot perform the role the shift requires.") ));
    }
    else if (this.getStrongestRole(shift.getRole()).getRoleStrength().intValue() <
             shift.getRole().getRoleStrength().intValue()) {
      warnings.add(new RatedErrorMessage(RatedErrorMessage.SOFT_ERROR,
                                         res.getString("The employee does not have a high enough strength rating in the role the shift requires.") ));
    }
    else if (this.getPreferredRole(shift.getRole()) == null) {
      warnings.add(new RatedErrorMessage(RatedErrorMessage.SOFT_ERROR,
                                         res.getString("The employee performs this role only as a backup.")));
    }
    else if (this.getPreferredRole(shift.getRole()).getRoleStrength().intValue() <
             shift.getRole().getRoleStrength().intValue()) {
      warnings.add(new RatedErrorMessage(RatedErrorMessage.SOFT_ERROR,
                                         res.getString("The employee has the strength to perform this role only as a backup.")));
    }

    // The whole shift is counted on top of minutes already scheduled: maximum 2400, 2160 scheduled
    // and a 480-minute shift give 2640 > 2400 and a soft warning. With the default maximum of 0, a
    // shift of positive length with nothing scheduled triggers it.
    if ((alreadyScheduled + shift.getTimeRange().getDurationInMinutes()) > this.getMaximumMinutes().intValue())
    {
      warnings.add(new RatedErrorMessage(RatedErrorMessage.SOFT_ERROR,
                                         res.getString("The employee will work more than the maximum allowed time.")));
    }

    // Weekly templates for the shift's begin and end days are checked here and one-off requests
    // below, each adding its own soft message.
    if (this.getRegularUnavailable(shift.getTimeRange().getBeginTime(),
                                   shift.getTimeRange().getEndTime()).length > 0) {
      warnings.add(new RatedErrorMessage(RatedErrorMessage.SOFT_ERROR,
                                         res.getString("The employee has asked (on a regular basis) not to work during this time.")));
    }

    if (this.getUnavailableSpecialRequests(shift.getTimeRange().getBeginTime(),
                                           shift.getTimeRange().getEndTime()).length > 0) {
      warnings.add(new RatedErrorMessage(RatedErrorMessage.SOFT_ERROR,
                                         res.getString("The employee has asked (as a special case) not to work during this time.")));
    }

    return (RatedErrorMessage[]) warnings.toArray(new RatedErrorMessage[
      warnings.size()]);
  }

  /*
   * Returns null when any error was found for the shift, otherwise a rating
   * where higher values mark a more desirable employee for the shift.
   */
  public Integer getRatingForShift(Shift shift, Schedule schedule) {
    // contains compares each message with an AnyError instance through equals, so which messages
    // cause a null rating is decided by that class's equality.
    RatedErrorMessage[] messages = this.getWarningsForWorkingShift(shift, schedule);
    List list = Arrays.asList(messages);
    if (list.contains
        (new RatedErrorMessage().new AnyError())) {
      System.out.println("an error was found...");
      System.out.println("errors len: " + messages.length);
        return null;
    }
    // Scores add up: 10000 for holding the shift's role as preferred, 1000 when a weekly preferred
    // range crosses the shift, and up to plus or minus 1000 for distance from preferred minutes,
    // so results run from -998 to 12001.
    int rating = 1;
    // Membership uses Role.equals against the sorted copy of the preferred roles.
    if (Arrays.asList(this.getPreferredRoles()).contains(shift.getRole())) {
      rating += 10000;
    }
    if (this.getPreferred(shift.getTimeRange().getBeginTime(),
                          shift.getTimeRange().getEndTime()).length > 0) {
      rating += 1000;
    }
    // Skipped when preferred minutes are 0, which also keeps the divisions below from dividing by
    // zero.
    if (this.getPreferredMinutes().intValue()!=0) {
       double alreadyScheduled = schedule.getMinutesScheduled(this.employee.getId());
       if (alreadyScheduled < this.getPreferredMinutes().intValue()) {
            // Under target the bonus shrinks in a straight line: preferred 2400 with 600 scheduled
            // gives (int)(1000 × (1 − 0.25)) = 750.
            int scheduledToDesiredFactor = (int)(1000 * (1 - 
                    (alreadyScheduled/this.getPreferredMinutes().intValue())));
           rating += scheduledToDesiredFactor;
        } else { // scheduled at or beyond the preferred minutes, rating goes down
               // Over target the penalty grows: 3600 scheduled against 2400 gives −1000 × 0.5 =
               // −500; at twice the target or more it is held at −999.
               int scheduledToDesiredFactor = (int)(-1000 * (
                     ( alreadyScheduled/this.getPreferredMinutes().intValue()  ) -1 ));
               if(scheduledToDesiredFactor > -999 ){
                rating += scheduledToDesiredFactor;
               } else{
                rating -= 999;
               }
        }
    }
    return new Integer(rating);
  }

  public int compareTo(Object compareTo) {
    // Any other kind of object makes this instance compare as greater by returning 1; otherwise
    // the order follows Employee.compareTo.
    if (!(compareTo instanceof EmployeeResource)) return 1;
    else
     return this.getEmployee().compareTo(((EmployeeResource)compareTo).getEmployee());
  }
}
