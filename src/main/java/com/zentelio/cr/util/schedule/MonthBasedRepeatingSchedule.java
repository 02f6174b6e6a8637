/*
 * Repeats every N calendar months from a start date, computing each run by adding months to the
 * original start.
 */
package com.zentelio.cr.util.schedule;

import java.util.Calendar;
import java.util.Date;

public class MonthBasedRepeatingSchedule extends DelayBasedRepeatingSchedule {

  static final long serialVersionUID = -1403855910840344342L;
  protected int monthlyInterval;

  /**
   * Constructor repeating every month.
   */
  public MonthBasedRepeatingSchedule(Date startDate) {
    this(startDate, 1);
  }

  public MonthBasedRepeatingSchedule(Date startDate, int monthlyInterval) {
    super();
    if (monthlyInterval <= 0) throw new IllegalArgumentException("interval cannot be zero");
    // Set directly because the no-argument super constructor leaves startTime at Long.MAX_VALUE.
    this.startTime = startDate.getTime();
    this.monthlyInterval = monthlyInterval;
  }

  public int getMonthsToDelay() {
    return this.monthlyInterval;
  }

  public long getNextScheduledTime(long currentTime) {

    Calendar firstRun = Calendar.getInstance();
    firstRun.setTime(new Date(startTime));
    Calendar now = Calendar.getInstance();
    now.setTime(new Date(currentTime));
    if (now.before(firstRun)) return startTime;

    int months = 0;
    // Each candidate is recomputed from startTime, so day clamping does not drift: a January 31
    // start gives February 28 or 29, then March 31. A time equal to a run returns the following
    // run.
    while (now.after(firstRun) || now.equals(firstRun)) {
      months += monthlyInterval;
      firstRun.setTime(new Date(startTime));
      firstRun.add(Calendar.MONTH, months);
    }

    return firstRun.getTime().getTime();
  }

}
