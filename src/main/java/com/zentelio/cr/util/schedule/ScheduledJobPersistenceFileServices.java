package com.zentelio.cr.util.schedule;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.config.FileMgr;
import com.zentelio.cr.util.ObjectStore;

import java.io.File;
import java.util.HashMap;
import java.util.Set;

/**
 *  Class to provide persistence to and from a file on the harddrive.  This
 * particular implementation is good for when a sequencial list of stored jobs
 * is all that is needed. */
public class ScheduledJobPersistenceFileServices extends ScheduledJobPersistenceServices {
  
  
  private static final String tmpDir = FileMgr.getLocalDirectory("tmp");
  
  
  private String jobFileName;
  
  private static final boolean DEBUG = System.getProperty("DEBUG", "false").equalsIgnoreCase("true");
  
  
  // Hash of ScheduledJob objects.
  private HashMap allScheduledJobs = null;
  private ObjectStore jobStore = null;
  
  
  public void init(ConfigMgr config) throws Exception {
    jobFileName = (config.getString("REMOTE_NAME")).toLowerCase() + ".ser";
    loadScheduledJobs();
  }


  /**
   *  Return an array containing the names of all ScheduledJobs that must be
   * performed. */
  public String[] getScheduledJobList() {
    Set keys = allScheduledJobs.keySet();
    return (String[])keys.toArray(new String[keys.size()]);
  }


  public ScheduledJob getScheduledJob(String name) {
    return (ScheduledJob)allScheduledJobs.get(name);
  }
  
  
  /**
   *  Remove a specific ScheduledJob from the list of currently scheduled jobs
   * maintained in memory and indate our ObjectStore of the change.  The
   * ObjectStore will be used next time this component is restarted. */  
  public void removeScheduledJob(String name) throws Exception {
    allScheduledJobs.remove(name);
    storeScheduledJobs();
  }  
  
  
  public void addScheduledJob(ScheduledJob job) throws Exception {
    allScheduledJobs.put(job.getName(), job);
    storeScheduledJobs();
  }
  
  
  /**
   *  Load the HashMap of all currently scheduled jobs from the disk.  Set up
   * the ObjectStore to write any new ScheduledJob's to disk. */  
  private void loadScheduledJobs()
      throws Exception {
    if (jobStore == null) {
      jobStore = new ObjectStore(tmpDir + File.separator + this.jobFileName);
    }
    if (jobStore.exists()) {
      allScheduledJobs = (HashMap)jobStore.read();
    }
    else {
      allScheduledJobs = new HashMap();
    }
    if (DEBUG) System.out.println("ScheduledJob loaded: " + allScheduledJobs.size());
  }
  
  private synchronized void storeScheduledJobs()
      throws Exception {
    jobStore.write(allScheduledJobs);
  }
  
}
