/*
 * Runs an external command as a scheduled job and echoes its combined output to standard output.
 * start trims the path and splits it on whitespace into program and arguments, so "run.sh -v" runs
 * run.sh with "-v". It reads lines until the output stream ends, and logs any IOException instead
 * of throwing it.
 */
package com.zentelio.cr.util.schedule;

import com.zentelio.cr.logging.LoggingServices;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;

public class ScriptJob implements com.zentelio.cr.util.schedule.Job, Serializable {

  static final long serialVersionUID = -3336461473282077506L;

  private String jobName = null;
  private String scriptPath = null;

  public ScriptJob(String jobName, String scriptPath) {
    this.jobName = jobName;
    this.scriptPath = scriptPath;
  }

  public String getName() {
    return jobName;
  }

  public void start() {
    try {
      // The error stream is read with the output, so a script that writes much to it cannot
      // block on a full pipe.
      Process process = new ProcessBuilder(scriptPath.trim().split("\\s+")).redirectErrorStream(true).start();
      InputStream in = process.getInputStream();
      BufferedReader reader = new BufferedReader(new InputStreamReader(in));
      String sLine = null;
      while ((sLine = reader.readLine()) != null) {
        // Blank lines are dropped, and each kept line is printed with an extra newline, so the
        // echoed output is double-spaced.
        if (sLine.length() != 0) {
          System.out.println(sLine + "\n");
        }
      }
    }
    catch(IOException ioe) {
      LoggingServices.getCurrent().logMsg("com.zentelio.cr.util.schedule.ScriptJob", "start()", "Failed to properly run scheduled script.", "Verify that the script path name is accurate and executable.", 2, ioe);
    }
  }

}
