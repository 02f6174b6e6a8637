package com.zentelio.cr.logging;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Keeps entries in memory only; nothing is ever removed from infoTable.
 */
public class LoggingMemoryServices extends LoggingServices {

  private Hashtable infoTable = new Hashtable();
  protected int filterLevel;

  public LoggingMemoryServices() {
    this.filterLevel = 4;
  }

  public LoggingMemoryServices(int filterLevel) {
    // Out-of-range values fall back to 4, which lets every severity through.
    this.filterLevel = (filterLevel > 4) || (filterLevel < 1) ? 4 : filterLevel;
  }

  /**
   * setFilterLevel
   *
   * @param filterLevel int
   */
  public void setFilterLevel(int filterLevel) {
    // Unlike the constructor, out-of-range values are ignored here and the current level is kept.
    if ((filterLevel >= 1) && (filterLevel <= 4)) {
      this.filterLevel = filterLevel;
    }
  }

  /**
   * addInfoItem
   *
   * @param infoItem LoggingInfo
   */
  private void addInfoItem(LoggingInfo infoItem) {
    // Check if filterMode for this Logging Info item;
    if (infoItem.getSeverity() > filterLevel) { // If it exceeds the level it is
                                                // filtered
      return;
    }

    // Add the info item
    infoTable.put(genHashKey(infoItem), infoItem);

  }

  /**
   * genHashKey
   *
   * @param info LoggingInfo
   * @return String
   */
  private String genHashKey(LoggingInfo info) {
    // A null key makes Hashtable.put throw NullPointerException, so a null message or timestamp
    // is turned into text and the key is never null.
    if ((info.getMessage() == null) || (info.getTimeStamp() == null)) {
      return String.valueOf(info.getMessage()) + String.valueOf(info.getTimeStamp());
    }
    // The same message logged twice within one millisecond gives the same key, and the later
    // entry replaces the earlier.
    return info.getMessage() + info.getTimeStamp();
  }

  /**
   * logMsg
   *
   * @param infoItem LoggingInfo
   */
  public void logMsg(LoggingInfo infoItem) {
    addInfoItem(infoItem);
  }

  /**
   * logMsg
   *
   * @param message String
   */
  public void logMsg(String message) {
    LoggingInfo infoItem = new LoggingInfo(message);
    addInfoItem(infoItem);
  }

  /**
   * logMsg
   *
   * @param message String
   * @param e Exception
   */
  public void logMsg(String message, Exception e) {
    LoggingInfo infoItem = new LoggingInfo(message, e);
    addInfoItem(infoItem);
  }

  /**
   * logMsg
   *
   * @param className String
   * @param method String
   * @param message String
   * @param fix String
   * @param severity int
   */
  public void logMsg(String className, String method, String message,
      String fix, int severity) {
    LoggingInfo infoItem = new LoggingInfo(className, method, message, fix,
        severity);
    addInfoItem(infoItem);
  }

  /**
   * logMsg
   *
   * @param className String
   * @param method String
   * @param message String
   * @param fix String
   * @param severity int
   * @param e Exception
   */
  public void logMsg(String className, String method, String message,
      String fix, int severity, Exception e) {
    LoggingInfo infoItem = new LoggingInfo(className, method, message, fix,
        severity, e);
    addInfoItem(infoItem);
  }

  /**
   * processLogInfo
   */
  public void processLogInfo() {
    // Hashtable enumeration order has no relation to insertion order. Only the message is printed.
    Enumeration theInfo = infoTable.elements();
    while (theInfo.hasMoreElements()) {
      LoggingInfo currentItem = (LoggingInfo) theInfo.nextElement();
      System.out.println("Error Message -> " + currentItem.getMessage());
    }
  }
}
