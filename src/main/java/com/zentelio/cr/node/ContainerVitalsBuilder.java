/*
 * Builds ContainerVitals snapshots for one container from counters set through
 * setComponentInstanceCount and incConnection, JVM heap figures, time up since construction and an
 * error-log flag. When the STATS_CLASS system property names a class, the constructor loads it
 * reflectively as an IProcessStats. Each getVitalsInstance call then also copies that object's
 * PID, CPU, memory and actual memory figures.
 */
package com.zentelio.cr.node;

import com.zentelio.cr.config.FileMgr;

import java.io.File;
import java.lang.reflect.Constructor;

public class ContainerVitalsBuilder {
  /**
   * 
   * @param containerName String
   * @param UID String
   * @param errorFileName String
   */
  public ContainerVitalsBuilder(String containerName, String UID, String errorFileName) {
    this.containerName = containerName;
    this.UID = UID;
    this.errorLogFileName = errorFileName;
    startTime = System.currentTimeMillis();
    // The stats class needs a public constructor taking one String, which is given the UID system
    // property. If that property is absent, or loading fails, the problem is only printed and
    // processStats stays null, so vitals carry no process figures.
    try {
      String processClass = System.getProperty("STATS_CLASS");
      if (processClass != null) {
        Class cls = Class.forName(processClass);
        Constructor con = cls.getConstructor(String.class);
        String uid = System.getProperty("UID");
        if (uid == null) {
          System.err.println("UID property is not set.");
          this.processStats = null;
        } else {
          this.processStats = (IProcessStats)con.newInstance(uid);
          UID = this.processStats.getPID() + "";
        }
      }
    } catch (Exception ex) {
      System.err.println("Exception loadProcessClass->" + ex);
    }
  }

  /**
   * 
   * @return ContainerVitals
   */
  public ContainerVitals getVitalsInstance() {
    ContainerVitals vitals = new ContainerVitals(this.containerName, this.UID);
    if (this.processStats != null) {
      vitals.setPID(this.processStats.getPID());
      vitals.setCpuPercent(this.processStats.getCPUPercent());
      vitals.setMemoryPercent(this.processStats.getMemoryPercent());
      vitals.setActualMemory(this.processStats.getActualMemory());
    }
    vitals.setComponentInstanceCount(this.totalComponentCount);
    vitals.setTotalHeapMemory(Runtime.getRuntime().totalMemory());
    vitals.setFreeHeapMemory(Runtime.getRuntime().freeMemory());
    // Example: a builder made at 1,000 ms and called at 61,000 ms reports 60,000 ms up.
    vitals.setMillisUp(System.currentTimeMillis() - startTime);
    vitals.setExceptionOccured(hasErrorBeenLogged());
    vitals.setTotalTxns(this.totalTxn);
    return vitals;
  }

  /**
   * 
   * @param num int
   */
  public void setComponentInstanceCount(int num) {
    this.totalComponentCount = num;
  }

  /**
   * Each call adds one to the total reported as total transactions; no method here resets it.
   */
  public void incConnection() {
    this.totalTxn++;
  }

  /**
   * 
   * @return boolean
   */
  private boolean hasErrorBeenLogged() {
    try {
      // The path is built as "../log/" plus the error file name, and FileMgr.getAbsoluteFile
      // resolves it.
      File file = new File(FileMgr.getAbsoluteFile("../log" + '/' + this.errorLogFileName));
      // A missing or empty file means no error was logged; an exception while checking is reported
      // as an error having been logged.
      if (!file.exists()) {
        return false;
      }
      if (file.length() <= 0) {
        return false;
      }

    } catch (Exception ex) {
      System.err.println("Exception hasErrorBeenLogged()->" + ex);
      return true;
    }
    return true;
  }

  private IProcessStats processStats;
  private int totalComponentCount;
  private String containerName;
  private String UID;
  private long totalTxn = 0;
  private long startTime;
  private String errorLogFileName;
}
