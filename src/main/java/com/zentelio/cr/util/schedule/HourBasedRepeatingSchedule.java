package com.zentelio.cr.util.schedule;

import java.util.Date;

public class HourBasedRepeatingSchedule extends DelayBasedRepeatingSchedule {
  static final long serialVersionUID = -1403855910840344341L;
  /**
   * Constructor.
   * @param startDate the first time.
   * @param hoursToDelay the delay in hours
   */
  public HourBasedRepeatingSchedule(Date startDate, int hoursToDelay) {

    super(startDate, (hoursToDelay * (60 * 60 * 1000L)));
  }

  /**
   * Get the Hours to Delay
   * @return the delay in hours
   */
  public int getHoursToDelay() {
    return (int) (this.delay / (60 * 60 * 1000));
  }

  /**
   * Test driver code
   *
   * @param args ignored
   */
  public static void main(String[] args) {
    System.out.println("Setting up job...");
    Job job = new Job() {
      public String getName() {
        return "Test Hourly Job";
      }

      public void start() {
        System.out.println(getName() + ": It is now: " + new Date());
      }
    };
    Date now = new Date();
    System.out.println("Setting up schedule (every hour)...");
    HourBasedRepeatingSchedule schedule = new HourBasedRepeatingSchedule(
        now, 1);
    System.out.println("Setting up scheduler...");
    Scheduler scheduler = new Scheduler();
    scheduler.setFirstTime(now);
    System.out.println("Adding job/schedule to scheduler...");
    scheduler.schedule(job, schedule);
    System.out.println("Starting scheduler...");
    scheduler.start();
  }
}
