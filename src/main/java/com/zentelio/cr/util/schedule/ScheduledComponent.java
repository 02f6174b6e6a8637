package com.zentelio.cr.util.schedule;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.logging.LoggingServices;
import com.zentelio.cr.node.CMSComponent;

import java.rmi.RemoteException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Properties;

/**
 *
 *  Component that schedules jobs.  Provided as a convenient base for
 * manually invoking jobs and scheduling jobs to be run at specified times.
 * This component does not provide the client to schedule a job.  The job
 * should be already written and packaged. */

public abstract class ScheduledComponent extends CMSComponent implements JobPerformer, IScheduledComponent {


  private ScheduledJobPersistenceServices persistenceServices = null;
  private Scheduler scheduler = null;


  /**
   *  Construct the scheduled component using the specified properties. */
  public ScheduledComponent(Properties props) throws RemoteException {
    super(props);
    init();
    startPersistence(getConfigManager());
    startScheduler(getConfigManager());
    boolean started = false;
    try {
      // Jobs persisted by an earlier run are scheduled again.
      String[] persisted = getList();
      for (int i = 0; i < persisted.length; i++) {
        ScheduledJob job = get(persisted[i]);
        if (job.getJobSchedule() != null) {
          scheduleJob(job);
        }
      }
      // Logs the next scheduled job when this component is started.
      perform(null);
      started = true;
    }
    finally {
      if (!started) {
        stopScheduler();
      }
    }
	}


  /**
   *  Bind this component to a specific name in the registry. */
  private void init() {
      System.out.println("Binding to RMIRegistry...");
    String theName = getConfigManager().getString("REMOTE_NAME");
    if (null != theName) {
      bind(theName, this);
    }
    else {
      LoggingServices.getCurrent().logMsg(this.getClass().getName(), "init()",
                                          "Could not find name to bind to in registry.",
                                          "Make sure " + getConfigFileForMessage() + " contains a REMOTE_NAME entry.",
                                          2);
    }
  }


  /**
   *  Ignore this from our super class. */
  protected void configEvent(String[] aKey) {

  }


  public void perform(Job job) throws RemoteException {
    String jobName = ((job != null) ? job.getName() : "<unknown job>");
    incConnection();
    long startTime = System.currentTimeMillis();
    try {
      if (job != null)
        job.start();
      ScheduledJob nextScheduled = getNextScheduled();
      LoggingServices.getCurrent().logMsg(getClass().getName(), "perform()",
                                          ((job != null) ?
                                           "Performed scheduled job \"" + jobName + "\" at " + new Date() + "." :
                                           "No job performed."),
                                          ((nextScheduled != null) ? "Next job \"" + nextScheduled.getName() +
                                           "\" scheduled at " +
                                           new Date(nextScheduled.getJobSchedule().getNextScheduledTime()) : "No more jobs are scheduled."),
                                          4);
    }
    catch (Exception ex) {
      LoggingServices.getCurrent().logMsg(getClass().getName(), "perform()",
                                          "Exception occurred while performing ScheduledJob name \"" + jobName + "\".",
                                          "Make sure job has executable privileges and necessary resources.",
                                          2);
      throw new RemoteException(ex.getMessage(), ex);
    }
    finally {
      addPerformance("perform", startTime);
      decConnection();
    }
  }


  /**
   *  Add a Job to this component with a time to be performed.  When a job is
   * added to the component it will be persisted and placed on the scheduling
   * queue if it has a JobSchedule. */
  public void add(ScheduledJob job) throws RemoteException {
    incConnection();
    long startTime = System.currentTimeMillis();
    try {
      persistenceServices.addScheduledJob(job);
      JobSchedule schedule = job.getJobSchedule();
      if(schedule != null)
      {
         scheduleJob(job);
      }
    }
    catch(Exception e) {
      throw new RemoteException(e.getMessage(), e);
    }
    finally {
      addPerformance("add", startTime);
      decConnection();
    }
  }


  /**
   *  Get a ScheduledJob stored in persistence. */
  public ScheduledJob get(String jobName) throws RemoteException {
    incConnection();
    long startTime = System.currentTimeMillis();
    try {
      return persistenceServices.getScheduledJob(jobName);
    }
    catch(Exception e) {
      throw new RemoteException(e.getMessage(), e);
    }
    finally {
      addPerformance("get", startTime);
      decConnection();
    }
  }


  /**
   *  Iterate through the list of scheduled jobs and determing the job
   * that next is scheduled to be run.  If no other job is scheduled to be
   * run, null is returned. */
  public ScheduledJob getNextScheduled() throws RemoteException {
    incConnection();
    long startTime = System.currentTimeMillis();
    try {
      ScheduledJob aJob = null;
      ScheduledJob next = null;
      long now = System.currentTimeMillis();
      long nextTime = Long.MAX_VALUE;
      String[] list = persistenceServices.getScheduledJobList();
      for (int i = list.length - 1; i >= 0; i--) {
        aJob = persistenceServices.getScheduledJob(list[i]);
        if (aJob.getJobSchedule() == null) {
          continue;
        }
        long jobTime = aJob.getJobSchedule().getNextScheduledTime();
        if (jobTime > now && jobTime < nextTime) {
          nextTime = jobTime;
          next = aJob;
        }
      }
      return next;
    }
    catch(Exception e) {
      throw new RemoteException(e.getMessage(), e);
    }
    finally {
      addPerformance("getNextScheduled", startTime);
      decConnection();
    }
  }


  public String[] getList() throws RemoteException {
    incConnection();
    long startTime = System.currentTimeMillis();
    try {
      return persistenceServices.getScheduledJobList();
    }
    catch(Exception e) {
      throw new RemoteException(e.getMessage(), e);
    }
    finally {
      addPerformance("getList", startTime);
      decConnection();
    }
  }


  public void remove(ScheduledJob job) throws RemoteException {
    remove(job.getName());
  }


  public void remove(String jobName) throws RemoteException {
    incConnection();
    long startTime = System.currentTimeMillis();
    try {
      persistenceServices.removeScheduledJob(jobName);
      removeJobFromSchedule(jobName);
    }
    catch(Exception e) {
      throw new RemoteException(e.getMessage(), e);
    }
    finally {
      addPerformance("remove", startTime);
      decConnection();
    }
  }


  /**
   *  Get the persistence implementation class from configuration and initialize
   * it for use.  If the implementation or initialization fails the error is
   * logged and the global persistence services are not set. */
  private void startPersistence(ConfigMgr config) {
    // Get the implementation class.
    persistenceServices = (ScheduledJobPersistenceServices)config.getObject("JOB_PERSISTENCE_IMPL");
    if (persistenceServices == null) {
      LoggingServices.getCurrent().logMsg(getClass().getName(), "startPersistence",
                                          "Could not get persistence implementation from config.",
                                          "Update " + getConfigFileForMessage() + " with implementation class.",
                                          2);
      return;
    }
    // Initialize persistence servies.
    try {
      persistenceServices.init(config);
    }
    catch (Exception e) {
      LoggingServices.getCurrent().logMsg(getClass().getName(), "startPersistence",
                                          "Could not initialize persistence implementation.",
                                          "See exception.",
                                          2, e);
      persistenceServices = null;
      return;
    }
    // Set global persistence servies.
    ScheduledJobPersistenceServices.setCurrent(persistenceServices);
  }


  /**
   *  Set up the scheduler that will be used to run and reschedule
   * scheduled jobs. */
  private void startScheduler(ConfigMgr config) {
    Calendar calendar	= GregorianCalendar.getInstance();
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    int scheduleDelayMinutes = config.getInt("SCHEDULE_DELAY");
    scheduler = new Scheduler();
    scheduler.setJobPerformer(this);
    scheduler.setStartDelay(scheduleDelayMinutes * 60000);
    scheduler.setFirstTime(calendar.getTime());
    scheduler.start();
  }


  /**
   *  Stop the scheduler of this component; the container stops it with the component. */
  public void stopScheduler() {
    scheduler.stop();
  }


  /**
   *  Schedule a job to run at specific time(s) using the scheduler assigned to
   * this component.  */
  protected void scheduleJob(ScheduledJob job) {
    scheduler.schedule(job.getJob(), job.getJobSchedule());
  }


  /**
   *  Remove a job from scheduling queue of a the schedule assigned to this
   * component. */
  protected void removeJobFromSchedule(String jobName) {
    scheduler.remove(jobName);
  }

  /**
   *  Get the config file associated with this component using config manager.
   * It's most useful in messages. */
  private String getConfigFileForMessage() {
    String configFileName = "ScheduledComponent config";
    try {
      configFileName = getConfigFile();
    }
    catch (Exception ex) { }
    return configFileName;
  }
}
