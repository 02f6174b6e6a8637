/*
 * Holds a begin and end time for a shift or an unavailability, plus a free-text reason and a
 * preferred flag. Checked setters trim seconds through Schedule.normalizeSeconds, skip unchanged
 * values, run the matching business rule and then call the unchecked doSet method, which stores
 * the value without any rule. Equality, the isStartedBy test and overlap search all compare times
 * to the minute, using strings formatted with the bundle's yyyyMMddHHmm pattern. Subclasses supply
 * the concrete type through createTimeRange.
 */
package com.zentelio.cr.scheduling;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.util.ResourceManager;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Objects of this type will be associated with either Unavaialability
 * or a Shift assignment.  The times associated will bound either these
 * farmats HH:mm:ss or HH:mm:ss:SS  Method normalizeSeconds in the Schedule
 * Class will create the seconds if they do not exist.
 * This class is NOT persistent.
 */

public abstract class TimeRange
  extends BusinessObject
  implements Comparable {

  private static final long serialVersionUID = -5802233975795288850L;
  private Date beginTime;
  private Date endTime;
  //this is the reason associated with the unavailability
  private String reason;
  private boolean preferred = false;
  private static ResourceBundle res = ResourceManager.getResourceBundle();
  /**
   * Shared formatter that reduces a time to HH:mm, so the verbose methods can recognise the 00:00,
   * 11:59 and 23:59 boundaries.
   */
  private static java.text.SimpleDateFormat timeFormat = new java.text.SimpleDateFormat("HH:mm");

  /**
   * Fields start non-null (both times set to now, reason empty), so the equals calls in
   * setTimeRange and setReason never see null.
   */
  public TimeRange() {
    beginTime = new Date();
    endTime = new Date();
    reason = new String();
  }

  /**
   * Goes through doSetTimeRange, so no business rule runs and an end time before the begin time is
   * not rejected here.
   */
  protected TimeRange(Date beginTime, Date endTime) {
    this();
    beginTime = Schedule.normalizeSeconds(beginTime);
    endTime = Schedule.normalizeSeconds(endTime);
    doSetTimeRange(beginTime, endTime);
  }

  public Date getBeginTime() {
    return this.beginTime;
  }

  public Date getEndTime() {
    return this.endTime;
  }

  public Calendar getBeginCalendar() {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(this.beginTime);
    // Seconds are forced to 0 here and to 59 in getEndCalendar, so the pair covers whole minutes;
    // an end of 17:30 reads as 17:30:59. Milliseconds are left as they are.
    calendar.set(Calendar.SECOND, 0);
    return calendar;
  }

  public Calendar getEndCalendar() {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(this.endTime);
    calendar.set(Calendar.SECOND, 59);
    return calendar;
  }

  public int getDurationInMinutes() {
    // Uses the raw stored times, not the widened calendars, and integer division drops part
    // minutes: 90,500 ms gives 1.
    long durationInMiliseconds = this.getEndTime().getTime() - this.getBeginTime().getTime();
    return (int) (durationInMiliseconds / (1000 * 60));
  }

  public String getDurationFormated() {
    int hours = getDurationInMinutes() / 60;
    // IEEEremainder rounds the quotient to the nearest integer, so the remainder can be negative
    // and is folded back: for 100 minutes, 100/60 rounds to 2, the remainder is -20, minutes
    // become 40 and hours 1, giving "1:40".
    int remainder = (int) Math.IEEEremainder( (double) getDurationInMinutes(), (double) 60);
    int minutes = remainder < 0 ? 60 + remainder : remainder;
    NumberFormat nf = NumberFormat.getInstance();
    // Pads minutes to two digits, so 65 minutes gives "1:05".
    nf.setMinimumIntegerDigits(2);
    return new String(hours + ":" + nf.format(minutes));
  }

  public String getDurationFormatedVerbose() {
    // Patterns are looked up in the resource bundle, keyed by the pattern text itself, so a
    // localised bundle can replace them.
    java.text.SimpleDateFormat dayFormat = new java.text.SimpleDateFormat(res.getString("EEEEEEEE, MM/dd/yyyy"));
    java.text.SimpleDateFormat longFormat = new java.text.SimpleDateFormat(res.getString("EEEEEEEE, MM/dd/yyyy h:mm a"));
    String begin = timeFormat.format(this.getBeginTime());
    String end = timeFormat.format(this.getEndTime());
    // Only the HH:mm parts are checked, not the dates, so 00:00 to 11:59 gives "AM Only", 00:00 to
    // 23:59 gives "All Day" and 11:59 to 23:59 gives "PM Only" even if the end falls on another
    // day. Any other pair falls through to the full begin and end.
    if (begin.equals("00:00")) {
      if (end.equals("11:59")) {
        return dayFormat.format(this.getBeginTime()) + " AM Only";
      } else if (end.equals("23:59")) {
        return dayFormat.format(this.getBeginTime()) + " All Day";
      }
    } else if (begin.equals("11:59")) {
      if (end.equals("23:59")) {
        return dayFormat.format(this.getBeginTime()) + " PM Only";
      }
    }
    return new String(longFormat.format(this.getBeginTime()) + " To " + longFormat.format(this.getEndTime()));
  }

  /**
   * Same boundary rules as getDurationFormatedVerbose, but prints only the weekday, or the weekday
   * and time, with no date.
   */
  public String getDurationFormatedVerboseReOcurring() {
    java.text.SimpleDateFormat dayOnlyFormat = new java.text.SimpleDateFormat(res.getString("EEEEEEEE"));
    java.text.SimpleDateFormat dayAndTimeOnlyFormat = new java.text.SimpleDateFormat(res.getString("EEEEEEEE h:mm a"));
    String begin = timeFormat.format(this.getBeginTime());
    String end = timeFormat.format(this.getEndTime());
    if (begin.equals("00:00")) {
      if (end.equals("11:59")) {
        return dayOnlyFormat.format(this.getBeginTime()) + " AM Only";
      } else if (end.equals("23:59")) {
        return dayOnlyFormat.format(this.getBeginTime()) + " All Day";
      }
    } else if (begin.equals("11:59")) {
      if (end.equals("23:59")) {
        return dayOnlyFormat.format(this.getBeginTime()) + " PM Only";
      }
    }
    return new String(dayAndTimeOnlyFormat.format(this.getBeginTime()) + " To " + dayAndTimeOnlyFormat.format(this.getEndTime()));
  }

  public String getReason() {
    return this.reason;
  }

  public boolean getPreferred() {
    return this.preferred;
  }

  /**
   * Returns true if this range begins before the given date and time, compared to the minute.
   */
  public boolean isStartedBy(Date beginTime) {
    java.text.SimpleDateFormat dfCompareString = new java.text.SimpleDateFormat(res.getString("yyyyMMddHHmm"));
    // With the yyyyMMddHHmm pattern, fixed-width digits make string order match time order. The
    // test is strict, so a range beginning in the same minute returns false.
    if (dfCompareString.format(this.beginTime).compareTo(dfCompareString.format(beginTime)) < 0) {
      return true;
    } else {
      return false;
    }
  }

  public void setTimeRange(Date beginTime, Date endTime) throws BusinessRuleException {
    checkForNullParameter("setTimeRange", beginTime);
    checkForNullParameter("setTimeRange", endTime);
    // Normalising before the comparison means a call that differs only in trimmed precision counts
    // as unchanged, and no rule runs.
    beginTime = Schedule.normalizeSeconds(beginTime);
    endTime = Schedule.normalizeSeconds(endTime);
    if (!this.beginTime.equals(beginTime) || !this.endTime.equals(endTime)) {
      // Equal begin and end are allowed; only a begin after the end is rejected.
      if (beginTime.after(endTime)) {
        throw new BusinessRuleException("Begin date/time cannot be after end date/time");
      }
      // The rule receives both dates as one array, begin first.
      executeRule("setTimeRange", new Date[] { beginTime, endTime});
      doSetTimeRange(beginTime, endTime);
    }
  }

  /**
   * Has no rule and no order check. If either argument is null, neither field changes.
   */
  public void doSetTimeRange(Date beginTime, Date endTime) {
    if (beginTime == null || endTime == null) {
      return;
    }
    this.beginTime = beginTime;
    this.endTime = endTime;
    return;
  }

  public void setPreferred(boolean preferred) throws BusinessRuleException {
    if (this.preferred != preferred) {
      // The flag is boxed because executeRule takes an object.
      executeRule("setPreferred", new Boolean(preferred));
      doSetPreferred(preferred);
    }
  }

  public void setReason(String reason) throws BusinessRuleException {
    checkForNullParameter("setReason", reason);
    if (!this.reason.equals(reason)) {
      executeRule("setReason", reason);
      doSetReason(reason);
    }
  }

  public void doSetReason(String reason) {
    if (reason == null) {
      return;
    }
    this.reason = reason;
  }

  public void doSetPreferred(boolean preferred) {
    this.preferred = preferred;
  }

  /**
   * Returns the members of ranges that overlap range, in input order: either range begins at or
   * before the other's start and ends after that start, or it begins within [start, end). Ranges
   * that only touch are left out, so 09:00–12:00 against 12:00–13:00 fails both tests. An empty
   * array gives an empty result.
   */
  public static TimeRange[] getRangesCrossingRange(TimeRange range, TimeRange[] ranges) {
    Vector qualifyingRanges = new Vector();
    java.text.SimpleDateFormat df = new java.text.SimpleDateFormat(res.getString("yyyyMMddHHmm"));
    String newStart = df.format(range.getBeginTime());
    String newEnd = df.format(range.getEndTime());
    for (int i = 0; i < ranges.length; i++) {
      String oldStart = df.format(ranges[i].getBeginTime());
      String oldEnd = df.format(ranges[i].getEndTime());
      if (newStart.compareTo(oldStart) <= 0 && newEnd.compareTo(oldStart) > 0) { // starts at or before and ends after its start
        qualifyingRanges.add(ranges[i]);
      } else if (newStart.compareTo(oldStart) >= 0 && newStart.compareTo(oldEnd) < 0) { // starts during
        qualifyingRanges.add(ranges[i]);
      }
    }
    return (TimeRange[]) qualifyingRanges.toArray(new TimeRange[qualifyingRanges.size()]);
  }

  /**
   * Two ranges are equal when begin and end match to the minute; seconds and milliseconds are
   * ignored.
   */
  public boolean equals(Object anObject) {
    if (anObject instanceof TimeRange) {
      TimeRange thatRange = (TimeRange) anObject;
      java.text.SimpleDateFormat df = new java.text.SimpleDateFormat(res.getString("yyyyMMddHHmm"));
      if (df.format(getBeginTime()).equals(df.format(thatRange.getBeginTime()))) {
        if (df.format(getEndTime()).equals(df.format(thatRange.getEndTime()))) {
          return true;
        }
      }
    }
    return false;
  }

  public int compareTo(Object anObject) {
    if (anObject instanceof TimeRange) {
      // Returns 0 only when equals holds. Otherwise the begin times decide the order, and the end
      // times break a tie.
      if (this.equals(anObject)) {
        return 0;
      } else if (this.getBeginTime().before( ( (TimeRange) anObject).getBeginTime())) {
        return -1;
      } else if (this.getBeginTime().after( ( (TimeRange) anObject).getBeginTime())) {
        return 1;
      } else {
        // Reached only when the begin times are identical to the millisecond but equals failed.
        // The earlier end sorts first, and otherwise this range sorts after.
        return this.getEndTime().before( ( (TimeRange) anObject).getEndTime()) ? -1 : 1;
      }
    } else {
      System.out.println("tried to compare timerange to: " + anObject.getClass());
      throw new ClassCastException();
    }
  }

  public abstract TimeRange createTimeRange(Date beginDate, Date endDate);

  /**
   * Comparator for TimeRanges.
   * Compares TimeRange.  Value of the Comparator is that it will check against the days of the week first.
   * TimeRanges will be ordered to match the order of the week.
   */
  public static class OrderByDaysComparator
    implements Comparator {

    public OrderByDaysComparator() {}

    /**
     * if object1 is before object2
     * return -1
     * if object1 is after object2
     * return 1
     * if they are equal
     * return 0
     * @param object1
     * @param object2
     * @return
     */
    public int compare(Object object1, Object object2) throws ClassCastException {
      // Sorts by Calendar.DAY_OF_WEEK first (Sunday is 1, Saturday is 7), so a Sunday range comes
      // before a Monday range even when its date is later. The same weekday then falls back to the
      // full begin instant.
      if (object1 instanceof TimeRange && object2 instanceof TimeRange) {
        TimeRange range1 = (TimeRange) object1;
        TimeRange range2 = (TimeRange) object2;
        if (range1.getBeginCalendar().get(Calendar.DAY_OF_WEEK) < range2.getBeginCalendar().get(Calendar.DAY_OF_WEEK)) {
          return -1;
        } else if (range1.getBeginCalendar().get(Calendar.DAY_OF_WEEK) > range2.getBeginCalendar().get(Calendar.DAY_OF_WEEK)) {
          return 1;
        } else {
          if (range1.beginTime.before(range2.beginTime)) {
            return -1;
          } else if (range1.beginTime.after(range2.beginTime)) {
            return 1;
          } else {
            // End times are not consulted, so ranges with the same begin compare as 0.
            return 0;
          }
        }
      } else {
        // A null argument also lands here, because instanceof is false for null.
        throw new ClassCastException();
      }
    }
  }
}
