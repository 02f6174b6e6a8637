/*
 * Reads statistics of one process by running ps and picking a value by its column header. getPID
 * takes the PID column of the first ps -ef line containing the grep string, and the CPU, memory
 * and size getters reuse that PID with ps aux. Any failure is printed and turns into 0, as does a
 * PID of 0.
 */
package com.zentelio.cr.node;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

public class UnixProcessStats implements IProcessStats {
  private String grep;
  public UnixProcessStats(String grepString) {
    grep = grepString;
  }

  public int getPID() {
    try {
      return Integer.parseInt(this.getPSValue("ps -ef", "PID", grep));
    } catch (Exception ex) {
      ex.printStackTrace();
      System.err.println("UnixProcessStats.getPID()->" + ex);
      ex.printStackTrace();
    }
    return 0;
  }

  public double getCPUPercent() {
    try { // %CPU
      int pid = getPID();
      if (pid == 0)
        return 0;
      // A PID of 0 means no match or a failed lookup, so no second ps is run.
      return Double.parseDouble(this.getPSValue("ps aux " + pid, "%CPU", null));
    } catch (Exception ex) {
      System.err.println("UnixProcessStats.getCPUPercent()->" + ex);
      ex.printStackTrace();
    }
    return 0.0;
  }

  public double getMemoryPercent() { //%MEM
    try {
      int pid = getPID();
      if (pid == 0)
        return 0;
      return Double.parseDouble(this.getPSValue("ps aux " + pid, "%MEM", null));
    } catch (Exception ex) {
      System.err.println("UnixProcessStats.getMemoryPercent()->" + ex);
      ex.printStackTrace();
    }
    return 0.0;
  }

  public int getActualMemory() {
    try { //SZ
      int pid = getPID();
      if (pid == 0)
        return 0;
      return Integer.parseInt(this.getPSValue("ps aux " + pid, "SZ", null));
    } catch (Exception ex) {
      System.err.println("UnixProcessStats.getActualMemory()->" + ex);
      ex.printStackTrace();
    }
    return 0;
  }

  /**
   * Runs the command and returns the value in the column named by header,
   * from the first data line that contains match (any line if match is null).
   */
  private String getPSValue(String execCommand, String header, String match) throws
      Exception {
    InputStream in = null;
    Process process = null;
    try {
      process = Runtime.getRuntime().exec(execCommand);
      in = process.getInputStream();
      BufferedReader reader = new BufferedReader(new InputStreamReader(in));
      // The first line names the columns; counting tokens until header finds its index, so PID in
      // UID PID PPID is 1, and a missing header leaves the index one past the last column so no
      // data line yields a value.
      String sLine = reader.readLine(); //Read header line
      int headerPosition = 0;
      StringTokenizer tok = new StringTokenizer(sLine, " ");
      while (tok.hasMoreTokens()) {
        if (header.equals(tok.nextToken()))
          break;
        headerPosition++;
      }

      while ( (sLine = reader.readLine()) != null) {
        // With a match string, lines not containing it as a substring are skipped; null keeps
        // every line.
        if ( (match != null) && (sLine.indexOf(match) <= -1))
          continue;
        tok = new StringTokenizer(sLine, " ");
        int tokenCount = tok.countTokens();
        // Runs of spaces separate the columns, and the token at the header's index is returned
        // from the first kept line.
        for (int i = 0; i < tokenCount; i++) {
          if (i == headerPosition)
            return (tok.nextToken());
          else
            tok.nextToken();
        }
      }
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException ioe) {
          System.err.println("UnixProcessStats.getPSValue()->" + ioe);
        }
      }
      // The process is destroyed whether or not a value was found.
      if (process != null)
        process.destroy();
    }

    // Reached when no kept line has enough columns; callers parse it as 0.
    return "0";
  }

  public static void main(String[] args) {
    // The first argument is the grep string that picks the process.
    UnixProcessStats stats = new UnixProcessStats(args[0]);

    int id = stats.getPID();
    System.out.println("PID: " + id);

    double cpu = stats.getCPUPercent();
    System.out.println("CPU: " + cpu);

    int memory = stats.getActualMemory();
    System.out.println("Memory: " + memory);
  }
}
