package com.zentelio.cr.logging;

/**
 * The process-wide logger. A component sets it from its LOGGING_IMPL key; until one does,
 * getCurrent() gives a default that prints each entry's file line, severities 1 and 2 to
 * System.err and the rest to System.out.
 */
public abstract class LoggingServices {

  private static LoggingServices current;

  public static synchronized LoggingServices getCurrent() {
    if (current == null) {
      current = new LoggingServices() {
        private int filterLevel = 4;

        public void logMsg(LoggingInfo infoItem) {
          if (infoItem.getSeverity() <= filterLevel) {
            (infoItem.getSeverity() <= 2 ? System.err : System.out).print(infoItem.getFileString());
          }
        }

        public void setFilterLevel(int filterLevel) {
          this.filterLevel = filterLevel;
        }
      };
    }
    return current;
  }

  public static synchronized void setCurrent(LoggingServices services) {
    current = services;
  }

  public abstract void logMsg(LoggingInfo infoItem);

  public abstract void setFilterLevel(int filterLevel);

  public void logMsg(String message) {
    logMsg(new LoggingInfo(message));
  }

  public void logMsg(String message, Exception e) {
    logMsg(new LoggingInfo(message, e));
  }

  public void logMsg(String className, String method, String message, String fix, int severity) {
    logMsg(new LoggingInfo(className, method, message, fix, severity));
  }

  public void logMsg(String className, String method, String message, String fix, int severity, Exception e) {
    logMsg(new LoggingInfo(className, method, message, fix, severity, e));
  }
}
