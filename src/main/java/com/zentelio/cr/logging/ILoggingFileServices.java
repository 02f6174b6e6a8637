package com.zentelio.cr.logging;

import java.io.File;

public interface ILoggingFileServices {

  /**
   * Pause between recordMsg calls in MsgRecThread, in milliseconds: 5 * 1000 = 5000.
   */
  public static final long SLEEP_TIME =
      5 * 1000;// set the sleep delay for msgRecord Thread to 5 sec

  /**
   * Relative to the working directory: one level up, then "log".
   */
  public static final String DEFAULT_LOGFILEPATH = ".."
      + File.separatorChar + "log";
  public static final String DEFAULT_LOGFILENAME = "error.log";

  // This method is called repeatedly by the msgRecord thread.
  public boolean recordMsg();

}
