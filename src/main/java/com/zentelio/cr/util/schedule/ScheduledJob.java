/*
 * Pairs a Job with the JobSchedule that times it in one serializable holder; its name is the job's
 * name, or null when no job is set.
 */
package com.zentelio.cr.util.schedule;

import java.io.Serializable;

public class ScheduledJob implements Serializable {

  static final long serialVersionUID = -4575999015945024189L;

  private Job job;
  private JobSchedule jobSchedule;

  /**
   * Leaves both parts null; a null schedule keeps the job out of the scheduler when it is added.
   */
  public ScheduledJob() {
    this(null, null);
  }

  public ScheduledJob(Job job, JobSchedule jobSchedule) {
    setJob(job);
    setJobSchedule(jobSchedule);
  }

  public void setJob(Job job) {
    this.job = job;
  }

  public void setJobSchedule(JobSchedule jobSchedule) {
    this.jobSchedule = jobSchedule;
  }

  public Job getJob() {
    return job;
  }

  public JobSchedule getJobSchedule() {
    return jobSchedule;
  }

  public String getName() {
    return (job != null ? job.getName() : null);
  }

}
