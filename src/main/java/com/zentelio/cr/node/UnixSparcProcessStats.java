/*
 * Looks up a process by a substring of its ps listing line and reports its PID, CPU percentage and
 * resident memory by running ps commands and parsing their text. getPID scans /usr/ucb/ps -auxww
 * output. getCPUPercent and getActualMemory each call getPID first, then run a second ps and pick
 * the line whose second field equals that PID. Any exception, or a PID of 0, gives a result of 0.
 * Each method closes the stream and destroys the child process in its finally block.
 */
package com.zentelio.cr.node;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

public class UnixSparcProcessStats implements IProcessStats {

    private String grep = null;

    public UnixSparcProcessStats(String grepString) {
        grep = grepString;
    }

    public int getPID() {
        InputStream in = null;
        Process process = null;
        try {

            String sLine;
            StringTokenizer tok;

            int thePID = 0;
            // The ww flags ask ps not to truncate lines, so the grep string is matched against the
            // full command line.
            process = Runtime.getRuntime().exec("/usr/ucb/ps -auxww");

            in = process.getInputStream();

            BufferedReader reader = new BufferedReader(new InputStreamReader(in));

            // The loop doesn't stop at a match: each matching line overwrites thePID, so the last
            // match wins, and 0 remains if nothing matches.
            while ((sLine = reader.readLine()) != null) {
                if (sLine.indexOf(grep) != -1) {
                    // the PID is the second column of the ps output
                    tok = new StringTokenizer(sLine, " ");
                    // Skips the first token and parses the second, so 'user 4321 0.3 ...' yields
                    // 4321; runs of spaces produce no empty tokens.
                    for (int i = 0; i < 2; i++) {
                        if (i == 1) {
                            thePID = Integer.parseInt(tok.nextToken());
                        } else {
                            tok.nextToken();
                        }
                    }
                }
            }
            return thePID;
        } catch (Exception ex) {
            System.err.println("UnixSparcProcessStats.getPID()->" + ex);
            return 0;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ioe) {
                    System.err.println("UnixSparcProcessStats.getPID()->" + ioe);
                }
            }

            if (process != null) {
                process.destroy();
            }
        }
    }

    public double getCPUPercent() {
        InputStream in = null;
        Process process = null;
        try {
            // A PID of 0 means no match or a failed lookup, so no second ps run is made.
            int pid = this.getPID();
            if (pid == 0) {
                return 0.0;
            }

            String sLine;
            String sPid;

            double theCPU = 0;

            sPid = pid + "";

            process = Runtime.getRuntime().exec("/usr/ucb/ps -aux");

            in = process.getInputStream();

            BufferedReader reader = new BufferedReader(new InputStreamReader(in));

            while ((sLine = reader.readLine()) != null) {
                // column compares the whole second field, so PID 12 does not match a line for PID
                // 123.
                if (sPid.equals(column(sLine, 1))) {
                    // %CPU column at a fixed position in the ps output
                    String cpu = sLine.substring(15, 19);
                    // The characters at offsets 15 to 18 are trimmed and parsed; a shorter line or
                    // non-numeric text throws, and the catch returns 0.0.
                    theCPU = Double.parseDouble(cpu.trim());
                    break;
                }
            }
            return theCPU;
        } catch (Exception ex) {
            System.err.println("UnixSparcProcessStats.getCPUPercent()->" + ex);
            return 0.0;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ioe) {
                    System.err.println("UnixSparcProcessStats.getCPUPercent()->" + ioe);
                }
            }

            if (process != null) {
                process.destroy();
            }
        }
    }

    public double getMemoryPercent() {
        return 0;
    }

    public int getActualMemory() {
        InputStream in = null;
        Process process = null;
        try {
            int pid = this.getPID();
            if (pid == 0) {
                return 0;
            }

            String sLine;
            int end;
            String sPid;
            String memory;
            int theMemory = 0;

            sPid = pid + "";

            process = Runtime.getRuntime().exec("ps -eo rss,pid");

            in = process.getInputStream();

            BufferedReader reader = new BufferedReader(new InputStreamReader(in));

            while ((sLine = reader.readLine()) != null) {
                // Lines of the 'rss pid' output whose second field isn't the PID are skipped, the
                // header included.
                if (!sPid.equals(column(sLine, 1))) {
                    continue;
                }
                sLine = sLine.trim();
                // The first field is the RSS value: '  2048 4321' trims to '2048 4321', the first
                // space is at 4, and 2048 is parsed.
                end = sLine.indexOf(" ");
                memory = sLine.substring(0, end);
                theMemory = Integer.parseInt(memory.trim());
                break;
            }
            return theMemory;
        } catch (Exception ex) {
            System.err.println("UnixSparcProcessStats.getActualMemory()->" + ex);
            return 0;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ioe) {
                    System.err.println("UnixSparcProcessStats.getActualMemory()->" + ioe);
                }
            }

            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * Returns the whitespace-separated token at zero-based position index, or null for a line with
     * too few tokens; callers use sPid.equals, so null simply fails to match.
     */
    private static String column(String line, int index) {
        StringTokenizer tok = new StringTokenizer(line);
        for (int i = 0; i < index && tok.hasMoreTokens(); i++) {
            tok.nextToken();
        }
        return tok.hasMoreTokens() ? tok.nextToken() : null;
    }

    public static void main(String[] args) {
        // args[0] is the grep string; getPID runs three times here, since the CPU and memory calls
        // each repeat it.
        UnixSparcProcessStats stats = new UnixSparcProcessStats(args[0]);

        int id = stats.getPID();
        System.out.println("PID: " + id);
        double cpu = stats.getCPUPercent();
        System.out.println("CPU: " + cpu);
        int memory = stats.getActualMemory();
        System.out.println("Memory: " + memory);
    }
}
