package com.zentelio.cr.node;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class UnixServerStats implements IServerStats {
  public UnixServerStats() {
  }

  public double getFreeCPUPercent() {
    Process process = null;
    try {
      // Takes two samples one second apart.
      process = Runtime.getRuntime().exec("vmstat 1 2");
      InputStream in = process.getInputStream();
      BufferedReader reader = new BufferedReader(new InputStreamReader(in));
      // Reads the fourth line, which is the second sample. The value is its "id" column, found by
      // the header on the second line (the last column on Solaris, followed by wa and st on Linux).
      reader.readLine();
      String header = reader.readLine();
      reader.readLine();
      String sLine = reader.readLine();
      int column = java.util.Arrays.asList(header.trim().split("\\s+")).indexOf("id");
      String cpu = sLine.trim().split("\\s+")[column];
      System.out.println("CPU: " + cpu);
      in.close();
      return new Double(cpu).doubleValue();
    }
    catch (Exception ex) {
      System.err.println("UnixServerStats.getFreeCPUPercent()->" + ex);
    }
    finally {
      if (process != null) {
        try {
          process.getInputStream().close();
        }
        catch (java.io.IOException e) {
        }
        process.destroy();
      }
    }
    // Any failure, including missing output, reports 0.0.
    return 0.0;
  }
  public static void main(String[] args) {
    UnixServerStats stats = new UnixServerStats();
    double cpu = stats.getFreeCPUPercent();
    System.out.println("CPU: " + cpu);
  }
}
