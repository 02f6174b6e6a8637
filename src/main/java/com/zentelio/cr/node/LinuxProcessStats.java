/*
 * Reads statistics for one Linux process by running ps commands and taking a named column from
 * their text output. getPID scans the full process listing for the first line that contains the
 * search string given at construction and reads its PID column. The other metrics first call
 * getPID, then run ps for that pid and read one column (SZ, %CPU or %MEM). A PID of 0 means "not
 * found" and makes every metric return 0, and any exception is printed and also yields 0.
 */
package com.zentelio.cr.node;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

public class LinuxProcessStats implements IProcessStats {
  /**
   * Substring each ps -efl line is checked against; when null, getPID takes the PID of the first
   * process line listed.
   */
  private  String grep = null;

  public LinuxProcessStats(String grepString) {
    grep = grepString;
  }

  public int getActualMemory() {
    try {
      int pid = getPID();
      if (pid != 0) {
        // The SZ column of ps -o sz is parsed as an int; a non-numeric value goes to the catch and
        // returns 0.
        return Integer.parseInt(getPSValue("ps -p "+pid+" -o sz", "SZ", null));
      } else {
        return 0;
      }
    } catch (Exception ex) {
      System.err.println("LinuxProcessStats.getActualMemory()->" + ex);
      ex.printStackTrace();
      return 0;
    }

  }

  public double getCPUPercent() {
    try {
      int pid = getPID();
      if (pid != 0) {
        // ps up prints the user-oriented format, whose header holds both %CPU and %MEM, so one
        // command serves this method and getMemoryPercent.
        return Double.parseDouble(getPSValue("ps up " + pid, "%CPU", null));
      } else {
        return 0;
      }
    } catch (Exception ex) {
      System.err.println("LinuxProcessStats.getCPUPercent()->" + ex);
      ex.printStackTrace();
      return 0;
    }
  }

  public double getMemoryPercent() {
    try {
      int pid = getPID();
      if (pid != 0) {
        return Double.parseDouble(getPSValue("ps up " + pid, "%MEM", null));
      } else {
        return 0;
      }
    } catch (Exception ex) {
      System.err.println("LinuxProcessStats.getMemoryPercent()->" + ex);
      ex.printStackTrace();
      return 0;
    }
  }

  public int getPID() {
    try {
      // --cols 600 widens the listing so long command lines stay long enough to contain the search
      // string.
      return Integer.parseInt(getPSValue("ps -efl --cols 600", "PID", grep));
    } catch (Exception ex) {
      ex.printStackTrace();
      System.err.println("LinuxProcessStats.getPID()->" + ex);
      ex.printStackTrace();
      return 0;
    }
  }

  public static void main(String args[]) {
    // The search string comes from the first argument; running with none throws before any ps
    // call.
    LinuxProcessStats stats = new LinuxProcessStats(args[0]);
    int id = stats.getPID();
    System.out.println("PID: " + id);
    double cpu = stats.getCPUPercent();
    System.out.println("%CPU: " + cpu);
    double mem = stats.getMemoryPercent();
    System.out.println("%MEM: " + mem);
    int memory = stats.getActualMemory();
    System.out.println("Memory: " + memory);
  }

  /**
   * Runs the command and finds the column whose heading in the first output line equals header. It
   * returns that column from the first later line that contains match, or from any line when match is
   * null. It returns "0" when no line matches, and callers treat that as no process.
   */
  private String getPSValue(String execCommand, String header, String match) throws Exception {
    InputStream in = null;
    Process process = null;
    try {
      process = Runtime.getRuntime().exec(execCommand);
      in = process.getInputStream();
      BufferedReader reader = new BufferedReader(new InputStreamReader(in));
      String line = reader.readLine();
      StringTokenizer tokenizer = null;
      int headerPosition = 0;
      // StringTokenizer treats runs of spaces as one delimiter, so padded columns still count
      // once; a header line "F S UID PID" gives PID position 3.
      tokenizer = new StringTokenizer(line, " ");
      while (tokenizer.hasMoreTokens()) {
        if (header.equals(tokenizer.nextToken())) {
          break;
        } else {
          headerPosition++;
        }
      }
      while ((line = reader.readLine()) != null) {
        // Lines without the match text are skipped before any column is read.
        if ((match != null) && line.indexOf(match) <= -1) {
          continue;
        }
        tokenizer = new StringTokenizer(line, " ");
        for (int i = 0; i < tokenizer.countTokens(); i++) {
          if (i == headerPosition) {
            return tokenizer.nextToken();
          } else {
            tokenizer.nextToken();
          }
        }
      }
      // "0" parses as both an int and a double, so callers see 0 for no match.
      return "0";
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException ioe) {
          System.err.println("LinuxProcessStats.getPSValue()->" + ioe);
        }
      }
      if (process != null) {
        // The method can return at the first match, so destroying the process ends ps whether or
        // not its output was read to the end.
        process.destroy();
      }
    }
  }
}
