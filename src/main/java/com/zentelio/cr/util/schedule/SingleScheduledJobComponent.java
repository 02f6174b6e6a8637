/*
 * Builds one job and one schedule from classes named in configuration, initializes both from the
 * same configuration, and adds them as a ScheduledJob so the inherited component persists and
 * schedules it. The superclass constructor runs first, so persistence and the scheduler exist
 * before this init runs. A failure to set up the job or the schedule ends the process, while a
 * failed add is only logged.
 */
package com.zentelio.cr.util.schedule;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.logging.LoggingServices;

import java.rmi.RemoteException;
import java.util.Properties;

/**
 *  This component is used to initiate a job from scheduling information in a
 * config file. */
public class SingleScheduledJobComponent extends ScheduledComponent {

  static final long serialVersionUID = -365974625795668667L;

	

  public SingleScheduledJobComponent(Properties props) throws RemoteException {
    super(props);
    this.init();
  }

	

  public void init() {
    ConfigMgr config = getConfigManager();
    
    // Get the job and initialize.
    ConfigurableJob job = (ConfigurableJob)config.getObject("JOB_CLASS");
    // A null JOB_CLASS object fails here with a NullPointerException, which is caught and handled
    // like any other init failure.
    try {
      job.initConfig(getConfigManager());
    }
    catch(Exception e) {
      LoggingServices.getCurrent().logMsg(getClass().getName(), "init", "Unable to initialize job from configuration.", "See exception.", 1, e);
      System.exit(-1);
    }
    // Get the schedule and initialize.
    ConfigurableJobSchedule schedule = (ConfigurableJobSchedule)config.getObject("SCHEDULE_CLASS");
    try {
      schedule.initConfig(getConfigManager());
    }
    catch(Exception e) {
      LoggingServices.getCurrent().logMsg(getClass().getName(), "init", "Unable to initialize schedule from configuration.", "See exception.", 1, e);
      System.exit(-1);
    }
    // Put the job in the scheduler.
    ScheduledJob scheduledJob = new ScheduledJob();
    scheduledJob.setJob(job);
    scheduledJob.setJobSchedule(schedule);

    try {
      // Adding under the job's name replaces a same-named job that the superclass already
      // reloaded. The file and memory persistence maps and the scheduler are keyed by that name,
      // so a restart keeps a single entry.
      this.add(scheduledJob);
    }
    catch(RemoteException ex) {
      LoggingServices.getCurrent().logMsg(SingleScheduledJobComponent.class.getName()
                                          ,"init", "Unable to add message job to this component."
                                          ,"Check persistence class specified in config file."
                                          ,2, ex);
    }

  }
}
