package com.zentelio.cr.util.schedule;

import java.util.Date;

public class DelayBasedRepeatingSchedule extends BaseJobSchedule {

  static final long serialVersionUID = -1403855910840344340L;
  /**
   * OBJECT VARIABLES
   */
  protected long startTime = Long.MAX_VALUE;
  //default is a second
  protected long delay = 1000;

  /**
   * Constructor hidden.
   */
  protected DelayBasedRepeatingSchedule() {
  }

  /**
   * Constructor - Sets up fields.
   *
   * @param startDate the first time.
   * @param delay the delay
   */
  public DelayBasedRepeatingSchedule(Date startDate, long delay) {

    startTime = startDate.getTime();
    this.delay = delay;
  }

  /**
   * Get the Delay
   * @return long
   */
  public long getDelay() {
    return delay;
  }

  /**
   * Get the Start Time
   * @return long
   */
  public long getStartTime() {
    return startTime;
  }

  /**
   * Get the Next Scheduled Time
   * @param currentTime long
   * @return long
   */
  public long getNextScheduledTime(long currentTime) {

    long diff = currentTime - this.startTime;

    // has not run yet
    if (diff < 0) {
      return this.startTime;
    }

    long add = diff % this.delay;

    // exactly on a scheduled time
    if (add == 0) {
      return currentTime + this.delay;
    }

    return currentTime + (this.delay - add);
  }

  /**
   * isFinished
   * This schedule always repeats.
   *
   * @return boolean
   */
  public boolean isFinished() {
    return false;
  }

  /**
   * Test driver code
   *
   * @param args ignored
   */
  public static void main(String[] args) {

    System.out.println("Setting up job...");

    Job job = new Job() {
      public String getName() {return "Test Delay Job";}
      public void start() {System.out.println(getName() + ": It is now: " + new Date());}
    };

    Date now = new Date();
    System.out.println("Setting up schedule (every 10 seconds)...");
    JobSchedule schedule = new DelayBasedRepeatingSchedule(now, 10000);

    System.out.println("Setting up scheduler (5 second delay)...");
    Scheduler scheduler = new Scheduler();
    scheduler.setFirstTime(now);
    scheduler.setStartDelay(5000);

    System.out.println("Adding job/schedule to scheduler...");
    scheduler.schedule(job, schedule);

    System.out.println("Starting scheduler...");
    scheduler.start();
  } //End of main()
} //End of Class
