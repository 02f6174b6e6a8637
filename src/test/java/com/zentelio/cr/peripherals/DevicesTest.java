/*
 * Exercises the JavaPOS peripherals through the device services configured in jpos.xml, which
 * write output to files and read input from files in the shared tmp directory. Each test first
 * deletes the file it will inspect, drives a printer, line display, MICR reader or scanner through
 * the application classes, and then compares the file text or the values read back. Input is fed
 * by appending lines, and the MICR and scanner tests wait with timeouts for the device to pick
 * them up.
 */
package com.zentelio.cr.peripherals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.zentelio.cr.appmgr.AppletManager;
import com.zentelio.cr.appmgr.IReceiptAppManager;
import com.zentelio.cr.appmgr.Theme;
import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.receipt.CMSMICR;
import com.zentelio.cr.receipt.CMSPrinterManager;
import com.zentelio.cr.register.CMSScanner;
import com.zentelio.cr.register.ScannedDataReceiver;

import jpos.JposConst;
import jpos.JposException;
import jpos.MICR;

/**
 * The JavaPOS peripherals through the stand-in device services of jpos.xml (outputs and inputs
 * under files/prod/tmp).
 */
public class DevicesTest {

    /**
     * The path is relative to the working directory, so the tests must run from a sibling
     * directory of files.
     */
    private static final File TMP = new File("../files/prod/tmp");

    /**
     * ISO-8859-1 maps each byte to one char of the same value, so a byte such as 0x9C compares as
     * the char with that code.
     */
    private static String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(TMP, name).toPath()), "ISO-8859-1");
    }

    private static void feed(String name, String line) throws Exception {
        TMP.mkdirs();
        // Opened in append mode, so each call adds one line after those already fed.
        PrintStream out = new PrintStream(new FileOutputStream(new File(TMP, name), true));
        out.println(line);
        out.close();
    }

    @Test
    public void txnPrintingPrintsEachReceiptWithLogoAndCut() throws Exception {
        new File(TMP, "receipt_printer.out").delete();
        File props = new File("testJPOS.properties");
        // REPEAT_COUNT=2 is read from testJPOS.properties in the working directory, and two
        // receipts are expected; the file is deleted afterwards whatever the outcome.
        Files.write(props.toPath(), "REPEAT_COUNT=2\n".getBytes());
        try {
            new TestTxnPrinting();
        } finally {
            props.delete();
        }
        String out = read("receipt_printer.out");
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one is the
        // number of full receipts matched, here 2; the logo print line may carry any number.
        assertEquals(out, 2, out.split("\\[bitmap receipt_logo.bmp\\]\nHello Sam\nHow's Raleigh\nLogo print: \\d+\n\n\n\n\n\n\n\\[cut 90%\\]", -1).length - 1);
    }

    @Test
    public void lineDisplayShowsBothRowsInTheChosenCharacterSet() throws Exception {
        new File(TMP, "line_display.out").delete();
        LineDisplay display = LineDisplay.getLineDisplay();
        assertEquals("LineDisplay", display.getDisplayName());
        assertTrue(display.getCharacterSetList().contains("437"));
        display.setCharacterSet(437);
        display.displayText("Total");
        display.displayTextSecondRow((char) 163 + "8907.33");
        String[] lines = read("line_display.out").split("\n");
        // 163 is the pound sign, byte 0x9C in code page 437.
        assertEquals("|Total|\u009c8907.33|", lines[lines.length - 1]);
        try {
            // A character set not in the list must be refused with a JposException, after which
            // 999 is set.
            display.setCharacterSet(12345);
            fail();
        } catch (JposException e) {
            display.setCharacterSet(999);
        }
    }

    @Test
    public void printerManagerPrintsHeaderAndGivesUpWhenTheUserSaysNo() throws Exception {
        new File(TMP, "receipt_printer.out").delete();
        final List<String> asked = new ArrayList<String>();
        IReceiptAppManager app = new IReceiptAppManager() {
            public boolean showOptionDlg(String title, String message) {
                asked.add(message);
                return false;
            }
            public Object getGlobalObject(String aKey) { return null; }
            public boolean addGlobalObject(String aKey, Object aObject) { return false; }
            public void showErrorDlg(String msg) { }
            public Color getBackgroundColor() { return null; }
            public Theme getTheme() { return null; }
            public AppletManager getAppletManager() { return null; }
        };
        CMSPrinterManager printer = new CMSPrinterManager(false);
        // Opening an unknown device asks the user once, and the answer false makes the open fail.
        assertFalse(printer.openDevice("NoSuchPrinter", app));
        assertEquals(1, asked.size());
        assertTrue(printer.openDevice("POSPrinter", app));
        assertTrue(printer.reclaim(app));
        printer.CMSheaderExpanded(new String[] {"STORE 12"});
        printer.CMSheader(new String[] {"1 Main St", "Springfield"});
        printer.barcode("0123456789");
        printer.cut();
        printer.release();
        // The expected text holds the expanded header with its escape prefix, then the normal
        // header lines, the barcode and the cut marker, in call order.
        assertEquals("\u001b|2CSTORE 12\n1 Main St\nSpringfield\n[barcode 0123456789]\n[cut 90%]\n", read("receipt_printer.out"));
        // A manager built with true returns the footer text through getStringToPrint, one line per
        // entry.
        assertEquals("Springfield\n", new CMSPrinterManager(true).CMSfooter(new String[] {"Springfield"}).getStringToPrint());
    }

    @Test
    public void micrReadsTheFedCheckLine() throws Exception {
        new File(TMP, "micr.in").delete();
        CMSMICR.openDeviceForTest("MICR");
        CMSMICR.reclaimForTest();
        MICR micr = CMSMICR.getInstance();
        try {
            // With nothing fed, a 100 ms insertion wait must time out with JPOS_E_TIMEOUT.
            micr.beginInsertion(100);
            fail();
        } catch (JposException e) {
            assertEquals(JposConst.JPOS_E_TIMEOUT, e.getErrorCode());
        }
        // The fed line must yield the transit, account and serial numbers asserted below.
        feed("micr.in", "t021000021t 123456789o 0101");
        micr.beginInsertion(1000);
        micr.endInsertion();
        assertEquals("021000021", micr.getTransitNumber());
        assertEquals("123456789", micr.getAccountNumber());
        assertEquals("0101", micr.getSerialNumber());
        CMSMICR.release();
        micr.close();
    }

    @Test
    public void micrOpensOnTheTryTheUserAsksFor() throws Exception {
        // held open, so the first open fails until the user frees the device and says yes
        CMSMICR.openDeviceForTest("MICR");
        final MICR micr = CMSMICR.getInstance();
        IReceiptAppManager app = new IReceiptAppManager() {
            public boolean showOptionDlg(String title, String message) {
                try {
                    micr.close();
                } catch (JposException e) {
                    throw new RuntimeException(e);
                }
                return true;
            }
            public Object getGlobalObject(String aKey) { return null; }
            public boolean addGlobalObject(String aKey, Object aObject) { return false; }
            public void showErrorDlg(String msg) { }
            public Color getBackgroundColor() { return null; }
            public Theme getTheme() { return null; }
            public AppletManager getAppletManager() { return null; }
        };
        // The first open fails while the MICR is held; the dialog closes the held instance and
        // answers yes, so the retry opens it and leaves it idle.
        CMSMICR.openDevice("MICR", app);
        assertEquals(JposConst.JPOS_S_IDLE, micr.getState());
        micr.close();
    }

    @Test
    public void scannerHandsEachScanToTheReceiver() throws Exception {
        new File(TMP, "scanner.in").delete();
        ConfigMgr cfg = new ConfigMgr("JPOS_peripherals.cfg");
        // The finally block sets JPOS_SCANNER back to NO whatever the outcome.
        cfg.setString("JPOS_SCANNER", "YES");
        final List<String> scans = new ArrayList<String>();
        try {
            CMSScanner.getInstance().registerScannedDataReceiver(new ScannedDataReceiver() {
                public void scannedDataEvent(String data) {
                    // Scan events arrive on another thread, so the list is guarded by its own
                    // monitor, and notifyAll wakes the waiting test.
                    synchronized (scans) {
                        scans.add(data);
                        scans.notifyAll();
                    }
                }
            });
            feed("scanner.in", "0123456789012");
            feed("scanner.in", "4006381333931");
            synchronized (scans) {
                long end = System.currentTimeMillis() + 5000;
                // wait(100) releases the lock so the callback can add, and the loop rechecks size
                // and deadline, ending after 2 scans or 5 seconds.
                while (scans.size() < 2 && System.currentTimeMillis() < end) {
                    scans.wait(100);
                }
            }
            assertEquals("[0123456789012, 4006381333931]", scans.toString());
        } finally {
            cfg.setString("JPOS_SCANNER", "NO");
        }
    }
}
