package com.zentelio.cr.util.schedule;

import java.io.Serializable;

public interface JobSchedule extends Serializable {
  /**
   * Gets the next scheduled time after the given time.
   *
   * @param time the time to search from.
   *
   * @return the time, or <code>Long.MIN_VALUE</code> if never.
   */
  long getNextScheduledTime(long time);

  /**
   * Gets the next time the job will run, searching from the current time.
   *
   * @return the time, or <code>Long.MIN_VALUE</code> if never.
   */
  long getNextScheduledTime();

  /**
   * Determines if the schedule is finished. A schedule is finished if it will
   * not run again.
   *
   * @return true if finished.
   */
  boolean isFinished();
}
