package com.zentelio.cr.logging;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

/**
 * Queues the entries that pass the filter level; MsgRecThread calls recordMsg every pause to
 * append their file lines to the log file (default ../log/error.log).
 */
public class LoggingFileServices extends LoggingServices implements ILoggingFileServices {

  private Vector queue = new Vector();
  private int filterLevel = 4;
  private File logFile = new File(DEFAULT_LOGFILEPATH, DEFAULT_LOGFILENAME);
  private MsgRecThread recThread;

  public LoggingFileServices() {
    recThread = new MsgRecThread(SLEEP_TIME, this);
    recThread.start();
  }

  /**
   * A bare file name is placed in the default log directory; a path is used as given.
   */
  public void setLogFile(String fileName) {
    if (fileName != null) {
      File file = new File(fileName);
      logFile = file.getParent() == null ? new File(DEFAULT_LOGFILEPATH, fileName) : file;
    }
  }

  /**
   * Milliseconds between two writes.
   */
  public void setPause(int pause) {
    recThread.setDelay(pause);
  }

  public void setFilterLevel(int filterLevel) {
    if ((filterLevel >= 1) && (filterLevel <= 4)) {
      this.filterLevel = filterLevel;
    }
  }

  public void logMsg(LoggingInfo infoItem) {
    if (infoItem.getSeverity() <= filterLevel) {
      queue.addElement(infoItem);
    }
  }

  public synchronized boolean recordMsg() {
    if (queue.isEmpty()) {
      return true;
    }
    try {
      if (logFile.getParentFile() != null) {
        logFile.getParentFile().mkdirs();
      }
      FileWriter out = new FileWriter(logFile, true);
      try {
        while (!queue.isEmpty()) {
          out.write(((LoggingInfo)queue.firstElement()).getFileString());
          queue.removeElementAt(0);
        }
      } finally {
        out.close();
      }
      return true;
    } catch (IOException ex) {
      System.err.println("Unable to write log file " + logFile + " -> " + ex.getMessage());
      return false;
    }
  }
}
