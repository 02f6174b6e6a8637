package com.zentelio.cr.util.schedule;

import com.zentelio.cr.config.ConfigMgr;

import java.util.Hashtable;

/**
 *  This class provides persistence management to any class that extends
 * ScheduledJobPersistenceServices.  This is a memory only persistence
 * implementation. */
public class ScheduledJobPersistenceMemoryServices extends ScheduledJobPersistenceServices {
  
	
	private Hashtable htScheduledJobs = new Hashtable();
  
	
  public ScheduledJob getScheduledJob(String jobName)
      throws Exception {
    return (ScheduledJob)htScheduledJobs.get(jobName);
  }


  public void removeScheduledJob(String jobName)
      throws Exception {
    htScheduledJobs.remove(jobName);
  }
  
  
  public void addScheduledJob(ScheduledJob job)
      throws Exception {
    htScheduledJobs.put(job.getName(), job);
  }


  public void init(ConfigMgr config) throws Exception {
    // No implementation.
  }


  public String[] getScheduledJobList() throws Exception {
    return (String[])htScheduledJobs.keySet().toArray(new String[htScheduledJobs.size()]);
  }
}
