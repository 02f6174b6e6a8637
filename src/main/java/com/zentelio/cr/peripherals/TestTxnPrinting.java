/*
 * Times repeated receipt prints on the JPOSPrinter singleton. The repeat count is read from a
 * properties file before the per-iteration arrays are sized. The printer is opened once; each
 * iteration then claims it, enables it, begins transaction printing, prints a receipt and ends the
 * transaction, storing each step's returned time at the iteration index. The collected times are
 * printed once whether the run finishes or fails, and the printer is closed after the run either
 * way.
 */
package com.zentelio.cr.peripherals;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Properties;

import jpos.JposException;

/**
 *  The purpose of this test is to measure the time it takes to print
 *  a single txn receipt.
 */
public class TestTxnPrinting {

    /**
     * The two fixed text lines printed on every receipt.
     */
    private String s1 = new String("Hello Sam");
    private String s2 = new String("How's Raleigh");
    /**
     * One slot per iteration, indexed by the loop counter; slots for iterations that never ran
     * stay 0.
     */
    private long[] claims;
    private long[] enables;
    private long[] beginT;
    private long[] endT;
    private long[] receipts;
    /**
     * Set only by readProperties, which must run before the constructor sizes the arrays.
     */
    private int loops;
    /**
     * Index of the last iteration that got past beginTransactionPrint; dumpTimes prints rows 0
     * through this index.
     */
    private int completed;

    public TestTxnPrinting() {

        readProperties();
        claims = new long[loops];
        enables = new long[loops];
        beginT = new long[loops];
        endT = new long[loops];
        receipts = new long[loops];
        // The printed flag makes dumpTimes run exactly once: after a successful start() it has
        // already run, and otherwise the finally block prints whatever was recorded. The returns
        // in the catch blocks still run the finally block, so stop() closes the printer after a
        // JposException or FileNotFoundException too.
        boolean printed = false;
        try {
            start();
            dumpTimes();
            printed = true;
        }
        catch (JposException e) {
            e.printStackTrace();
            System.out.println(e.getErrorCode());
            System.out.println(e.getErrorCodeExtended());
            if (e.getOrigException() != null) {
                System.out.println(e.getOrigException().getMessage());
            }
            System.out.println(e.getMessage());
            return;
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
            System.out.println(e.getMessage());
            return;
        }
        finally {
            if (!printed) {
                dumpTimes();
            }
            stop();
        }
    }

    /**
     * Reads REPEAT_COUNT from testJPOS.properties in the working directory. A missing file, a
     * missing key (parseInt(null) throws) or a non-integer value all fall back to 200 loops, and
     * the finally line reports the count used either way.
     */
    private void readProperties() {
        Properties props = new Properties();
        FileInputStream in = null;
        try {
            in = new FileInputStream("testJPOS.properties");
            props.load(in);
            in.close();
            loops = Integer.parseInt(props.getProperty("REPEAT_COUNT"));
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
            System.out.println("Property file not found");
            loops = 200;
            return;
        }
        catch (Exception e) { // problem converting property value to integer
            loops = 200;
            return;
        }
        finally {
            System.out.println("Number of iteration set to: " + loops);
        }

    }

    private void dumpTimes() {
        // Both bounds are needed. completed caps the rows at the last started iteration, and i <
        // loops keeps a run with loops at 0 from reading index 0 of zero-length arrays. If
        // iteration 3 fails in printReceipt, rows 0 to 3 print and row 3 shows 0 for End Txn and
        // Receipt.
        for (int i = 0; i <= completed && i < loops; i++) {
            System.out.print(i + " Claim: " + claims[i]);
            System.out.print(" Enable: " + enables[i]);
            System.out.print(" Begin Txn: " + beginT[i]);
            System.out.print(" End Txn: " + endT[i]);
            System.out.println(" Receipt: " + receipts[i]);
        }
    }

    private void start() throws JposException, FileNotFoundException {
        System.out.println("TestTxnPrinting is starting...");
        long openTime = JPOSPrinter.getJPOSPrinter().open();
        System.out.println("Printer Open Time: " + openTime);
        TimeInterval ta = null;
        for (int i = 0; i < loops; i++) {
            // The interval starts before claim and stops after endTransactionPrint, so receipts[i]
            // covers the whole iteration, console output included.
            ta = new TimeInterval();
            claims[i] = JPOSPrinter.getJPOSPrinter().claim(3000);
            enables[i] = JPOSPrinter.getJPOSPrinter().setDeviceEnabled(true);
            beginT[i] = JPOSPrinter.getJPOSPrinter().beginTransactionPrint();
            // Set only after the first three steps succeed, so a failure in claim or enable leaves
            // completed at the previous index (0 on the first pass).
            completed = i;
            System.out.println("Claim time: " + claims[i]);
            System.out.println("Enable time: " + enables[i]);
            System.out.println("Enable Transaction Printing Time: " + beginT[i]);
            System.out.flush();
            printReceipt();
            System.out.println("Begin end transaction print...");
            System.out.flush();
            endT[i] = JPOSPrinter.getJPOSPrinter().endTransactionPrint();
            receipts[i] = ta.stop();
            System.out.println("Time to End transaction print : " + endT[i] + " milli-seconds" );
            System.out.println(i + " iteration time: " + receipts[i] + "\n\n\n");
            System.out.flush();

        }
    }

    private void printReceipt() throws JposException, FileNotFoundException {

        // setBitMap2 must come before printBitMap2; the time printBitMap2 returns is printed on
        // the same receipt.
        JPOSPrinter.getJPOSPrinter().setBitMap2(); // graphic
        long t = JPOSPrinter.getJPOSPrinter().printBitMap2();
        JPOSPrinter.getJPOSPrinter().println(s1);
        JPOSPrinter.getJPOSPrinter().println(s2);
        JPOSPrinter.getJPOSPrinter().println("Logo print: " + t);
        // feed blank lines before cutting
        JPOSPrinter.getJPOSPrinter().println("");
        JPOSPrinter.getJPOSPrinter().println("");
        JPOSPrinter.getJPOSPrinter().println("");
        JPOSPrinter.getJPOSPrinter().println("");
        JPOSPrinter.getJPOSPrinter().println("");
        JPOSPrinter.getJPOSPrinter().println("");
        JPOSPrinter.getJPOSPrinter().cutPaper(90);
    }

    /**
     * Failures while closing are only printed, so the constructor's finally block cannot throw a
     * JposException.
     */
    private void stop() {
        try {
            System.out.println("Close called..." );
            System.out.flush();
            long time = JPOSPrinter.getJPOSPrinter().close();
            System.out.println("Close completed: " + time);
            System.out.flush();
        }
        catch (JposException e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args) {
        new TestTxnPrinting();
    }
}
