/*
 * Wraps one JavaPOS POSPrinter for receipt printing as a lazily created shared instance. Callers
 * follow the JavaPOS order: open, claim, enable, then print, with close at the end. setBitMap2
 * must load the logo before printBitMap2 can print it. Each timed method starts a TimeInterval
 * just before the device call and returns its stop value.
 */
package com.zentelio.cr.peripherals;

import java.io.File;
import java.io.FileNotFoundException;

import com.zentelio.cr.config.ConfigMgr;

import jpos.JposException;
import jpos.POSPrinter;
import jpos.POSPrinterConst;

/**
 * The shared JavaPOS receipt printer of TestTxnPrinting. Its logical name (LOGICAL_PRINTER_NAME)
 * and logo (HEADER_LOGO) come from JPOS_peripherals.cfg. The timed calls return the milliseconds
 * they took.
 */
public class JPOSPrinter implements POSPrinterConst {

    private static JPOSPrinter jposPrinter;

    private POSPrinter printer = new POSPrinter();
    private String logicalName;
    private String logoFile;

    private JPOSPrinter() {
        ConfigMgr cm = new ConfigMgr("JPOS_peripherals.cfg");
        logicalName = cm.getString("LOGICAL_PRINTER_NAME");
        logoFile = cm.getString("HEADER_LOGO");
    }

    public static JPOSPrinter getJPOSPrinter() {
        if (jposPrinter == null) {
            // Created on the first request; later calls return the same object, so the config is
            // read once.
            jposPrinter = new JPOSPrinter();
        }
        return jposPrinter;
    }

    public long open() throws JposException {
        TimeInterval t = new TimeInterval();
        printer.open(logicalName);
        return t.stop();
    }

    public long claim(int timeout) throws JposException {
        TimeInterval t = new TimeInterval();
        printer.claim(timeout);
        return t.stop();
    }

    public long setDeviceEnabled(boolean enabled) throws JposException {
        TimeInterval t = new TimeInterval();
        printer.setDeviceEnabled(enabled);
        return t.stop();
    }

    public long beginTransactionPrint() throws JposException {
        TimeInterval t = new TimeInterval();
        // PTR_TP_TRANSACTION starts buffering receipt output; endTransactionPrint sends
        // PTR_TP_NORMAL to print what was buffered, so the two calls must be paired.
        printer.transactionPrint(PTR_S_RECEIPT, PTR_TP_TRANSACTION);
        return t.stop();
    }

    public long endTransactionPrint() throws JposException {
        TimeInterval t = new TimeInterval();
        printer.transactionPrint(PTR_S_RECEIPT, PTR_TP_NORMAL);
        return t.stop();
    }

    public long close() throws JposException {
        TimeInterval t = new TimeInterval();
        printer.close();
        return t.stop();
    }

    /**
     * Loads the logo file into the printer's bitmap 2.
     */
    public void setBitMap2() throws JposException, FileNotFoundException {
        // Checks the path first, so a missing or null logo gives a FileNotFoundException rather
        // than a device error.
        if (logoFile == null || !new File(logoFile).isFile()) {
            throw new FileNotFoundException("Logo file not found: " + logoFile);
        }
        printer.setBitmap(2, PTR_S_RECEIPT, logoFile, PTR_BM_ASIS, PTR_BM_CENTER);
    }

    public long printBitMap2() throws JposException {
        TimeInterval t = new TimeInterval();
        // The JavaPOS escape sequence ESC|2B prints stored bitmap number 2, the one setBitMap2
        // loaded.
        printer.printNormal(PTR_S_RECEIPT, "\u001b|2B");
        return t.stop();
    }

    public void println(String s) throws JposException {
        printer.printNormal(PTR_S_RECEIPT, s + "\n");
    }

    public void cutPaper(int percent) throws JposException {
        printer.cutPaper(percent);
    }
}
