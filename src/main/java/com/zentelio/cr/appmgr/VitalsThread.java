/*
 * A daemon thread that, once the caller starts it, repeatedly takes component and container vitals
 * from its parent, stamps both with one shared time, adds them to the parent's holder and saves
 * the holder. It then pauses for minutesPause minutes before the next pass.
 */
package com.zentelio.cr.appmgr;

import com.zentelio.cr.logging.LoggingServices;
import com.zentelio.cr.node.ComponentVitals;
import com.zentelio.cr.node.ContainerVitals;
import com.zentelio.cr.node.ContainerVitalsHolder;

import java.util.Date;

/**
 *  This thread is used to get and save the container vitals.
 * <p>Title: VitalsThread.java</p>
 */
public class VitalsThread extends Thread {

  private int minutesPause = 5;
  private IBrowserManager theParent;
  private int hoursHist = 0;

  /**
   * This is the constructor for the thread.
   * @param theParent
   * @param minutesPause
   * @param hours
   */
  public VitalsThread(IBrowserManager theParent, int minutesPause, int hours) {
    this.theParent = theParent;
    this.minutesPause = minutesPause;
    hoursHist = hours;
    setDaemon(true);
  }

  /**
   * run reads the field again before each sleep, so a new value takes effect from the next pause.
   */
  public void setMinutesPause(int minutesPause) {
    this.minutesPause = minutesPause;
  }

  public void setHoursHist(int hours) {
    hoursHist = hours;
  }

  /**
   * This retrieves and saves the container vitals.
   */
  public void run() {
    while (true) {
      try {
        Date now = new Date();
        ContainerVitalsHolder holder = theParent.getContainerVitalsHolder();

        ComponentVitals vitals = theParent.getComponentVitals();
        // Both records get the same Date, so the component and container entries of one pass share
        // a timestamp.
        vitals.setCreateDate(now);
        holder.addComponentVitals(vitals);

        ContainerVitals contVitals = theParent.getContainerVitals();
        // The container's transaction total is copied from the component snapshot taken in this
        // same pass.
        contVitals.setTotalTxns(vitals.getTotalTxnCount());
        contVitals.setCreateDate(now);
        holder.addContainerVitals(contVitals);

        theParent.saveContainerVitalsHolder(holder);
      }
      catch (Exception ex) {
        LoggingServices.getCurrent().logMsg(this.getClass().getName(), "run",
                                            "Exception", "See Exception",
                                            2, ex);
      }
      finally {
        try {
          // Sleeping in finally keeps the pace even after a failed pass, so errors are retried at
          // the normal interval. The default of 5 minutes gives 5 * 1000 * 60 = 300000 ms.
          sleep(minutesPause * 1000 * 60);
        }
        catch (Exception ex) {}
      }
    }
  }
}
