package com.zentelio.cr.util.schedule;

import com.zentelio.cr.config.ConfigMgr;

/**
 *  Represents a superclass that performes persistence.  Allows all
 * persistence abstracted out of ScheduledComponent.  This way different
 * utilities, classes and other components can all use a different type
 * of persistence. */
public abstract class ScheduledJobPersistenceServices {
	
	
	private static ScheduledJobPersistenceServices instance = null;
	
	
	
	/**
	 *  Return a ScheduledJobPersistenceServices implementation that has been
	 * set as the one to use as the current ScheduledJobPersistenceServices. */
	public static ScheduledJobPersistenceServices getCurrent() {
		return instance;
	}
	
	
	
	/**
	 *  Set the instance of the ScheduledJobPersistenceServices that should be
	 * used as the current persitence implementation. */
	public static void setCurrent(ScheduledJobPersistenceServices instance) {
		ScheduledJobPersistenceServices.instance = instance;
	}
	
	
	
  /**
   *  Initialize persistence implementation withportions of config that
   * pertain to this particular type of persistence.
   */
  public abstract void init(ConfigMgr config) throws Exception;


  /**
   *  Returns an array of String names representing each ScheduledJob that
   * must be performed. */
  public abstract String[] getScheduledJobList() throws Exception;


  /**
   *  Load and individual ScheduledJob using it's specific name. 
   */
  public abstract ScheduledJob getScheduledJob(String jobName) throws Exception;


  /**
   *  Remove a ScheduledJob out of persistence. 
   */
  public abstract void removeScheduledJob(String jobName) throws Exception;


  /**
   *  Add a ScheduledJob to persistence. 
   */
  public abstract void addScheduledJob(ScheduledJob job) throws Exception;

}
