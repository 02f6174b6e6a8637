/*
 * Scheduled component that, when constructed, builds one script job per name listed under
 * SCHEDULED_SCRIPTS. For each name it reads the script path and schedule settings and builds a
 * JobSchedule, either reflectively or from a stored config object. It then pairs that schedule
 * with a ScriptJob in a ScheduledJob and adds it. A job whose settings fail is printed and skipped
 * while the rest are still added.
 */
package com.zentelio.cr.util.schedule;

import com.zentelio.cr.config.ConfigMgr;

import java.lang.reflect.Constructor;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.StringTokenizer;

public class DefaultScriptScheduledComponent extends ScheduledComponent {

  /**
   * Main Constructor
   * @param props Properties
   * @throws RemoteException
   */
  public DefaultScriptScheduledComponent(Properties props)
      throws RemoteException {
    super(props);
    initScheduledScripts();
  }


  /**
   * Set all the Scripts to Execute
   */
  private void initScheduledScripts() {

    ConfigMgr configMgr = getConfigManager();
    // Names are split on commas without trimming, so "a, b" looks up keys beginning with " b.".
    StringTokenizer tokens = new StringTokenizer(configMgr.
        getString("SCHEDULED_SCRIPTS"), ",");
    while (tokens.hasMoreTokens()) {
      try {
        String jobName = tokens.nextToken();
        String scriptPath = configMgr.getString(jobName + ".SCRIPT_PATH");
        String firstDateText = configMgr.getString(jobName + ".START_DATE");
        String delayAmountText = configMgr.getString(jobName + ".AMOUNT_TO_DELAY");
        JobSchedule jobSchedule = null;
        // A start date plus an amount selects a schedule class with a (Date, int) constructor,
        // such as HourBasedRepeatingSchedule with amount 2 for every two hours; a date alone uses
        // a (Date) constructor; neither uses the stored JOB_SCHEDULE object.
        if (firstDateText.length() > 0 && delayAmountText.length() > 0) {
          //MM/dd/yyyy HH:mm
          Date firstDate = new SimpleDateFormat("MM/dd/yyyy HH:mm")
              .parse(firstDateText);
          Integer amount = new Integer(delayAmountText);
          String jobScheduleText = configMgr.getString(jobName + ".JOB_SCHEDULE");
          // The JOB_SCHEDULE class is resolved through the system class loader without running its
          // static initializer yet.
          Class jobScheduleClass = Class.forName(jobScheduleText, false, ClassLoader.getSystemClassLoader());
          Constructor constructor = jobScheduleClass.getConstructor(new Class[] {Date.class, int.class});
          jobSchedule = (JobSchedule) constructor.newInstance(new Object[] {firstDate, amount});
        }
        else if(firstDateText.length() > 0){
          Date firstDate = new SimpleDateFormat("MM/dd/yyyy HH:mm")
                 .parse(firstDateText);
          String jobScheduleText = configMgr.getString(jobName + ".JOB_SCHEDULE");
          Class jobScheduleClass = Class.forName(jobScheduleText, false, ClassLoader.getSystemClassLoader());
          Constructor constructor = jobScheduleClass.getConstructor(new Class[] {Date.class});
          jobSchedule = (JobSchedule) constructor.newInstance(new Object[] {firstDate});
        }
        else {
          jobSchedule = (JobSchedule) configMgr.getObject(jobName + ".JOB_SCHEDULE");
        }
        ScheduledJob aScheduledJob = new ScheduledJob();
        aScheduledJob.setJobSchedule(jobSchedule);
        aScheduledJob.setJob(new ScriptJob(jobName, scriptPath));
        add(aScheduledJob);
      } catch (Exception ex) {
        //jobs that are not configured correctly are skipped
        ex.printStackTrace();
      }
    }//End of While
  } //End of initScheduledScripts()

} //End of Class
