/*
 * Supplies the current-time default search and reports finished when no next time (Long.MIN_VALUE)
 * exists.
 */
package com.zentelio.cr.util.schedule;

public abstract class BaseJobSchedule implements JobSchedule {

  static final long serialVersionUID = -6675362999151680720L;

  public long getNextScheduledTime() {
    return getNextScheduledTime(System.currentTimeMillis());
  }

  public boolean isFinished() {

    return getNextScheduledTime() == Long.MIN_VALUE;
  }
}
