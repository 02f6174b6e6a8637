/*
 * Drives one receipt printer through JavaPOS with a single static POSPrinter that every method
 * shares. Callers open it by name with openDevice, claim and enable it with reclaim, print, and
 * then release it. The open and claim loops log each JposException and ask the user through the
 * app manager whether to try again. printStringArray wraps header and footer lines into a
 * PrintReady, and print then puts escape sequences before each line and sends the text to the
 * receipt station.
 */
package com.zentelio.cr.receipt;

import com.zentelio.cr.appmgr.IReceiptAppManager;
import com.zentelio.cr.logging.LoggingServices;
import com.zentelio.cr.util.ResourceManager;

import java.util.ResourceBundle;

import jpos.JposConst;
import jpos.JposException;
import jpos.POSPrinter;
import jpos.POSPrinterConst;

public class CMSPrinter implements JposConst, POSPrinterConst {
    /**
     * Static, so all callers in the process share one device and its open and claimed state.
     */
    private static POSPrinter varPrinter = new POSPrinter();
    /**
     * Set only after openDevice succeeds.
     */
    private static IReceiptAppManager theAppMgr = null;
    public static final String CRLF = new String("\n");
    /**
     * The escape character that starts the JavaPOS print escape sequences built in print.
     */
    public static final String ESC = new String(new char[]{0x001B});

    /**
     * Opens the printer; after a failure the user is asked whether to try again. False when the
     * user gives up.
     */
    public static boolean openDevice(String Name, IReceiptAppManager app) throws Exception {
        while (true) {
            try {
                // On failure the loop repeats until the open succeeds or the user declines in
                // askToRetry.
                varPrinter.open(Name);
                theAppMgr = app;
                return true;
            }
            catch(JposException e) {
                LoggingServices.getCurrent().logMsg("com.zentelio.cr.receipt.CMSPrinter", "openDevice()", "Cannot open printer.", "N/A", 2);
                if (!askToRetry(app, e)) {
                    return false;
                }
            }
        }
    }

    /**
     * Claims and enables the printer, asking the user whether to try again after a failed claim.
     */
    public static boolean reclaim(IReceiptAppManager app) throws Exception {
        while (true) {
            try {
                // Waits at most 2000 milliseconds for exclusive access; enabling comes second
                // because a device must be claimed before it can be enabled.
                varPrinter.claim(2000);
                varPrinter.setDeviceEnabled(true);
                return true;
            }
            catch(JposException e) {
                LoggingServices.getCurrent().logMsg("com.zentelio.cr.receipt.CMSPrinter", "reclaim()", "Cannot claim printer.", "N/A", 2);
                if (!askToRetry(app, e)) {
                    return false;
                }
            }
        }
    }

    private static boolean askToRetry(IReceiptAppManager app, JposException e) {
        ResourceBundle res = ResourceManager.getResourceBundle();
        String errMessage = res.getString("Printer Error:  ") + e.getMessage() + res.getString(".   Do you wish to try again?");
        // The answer from the option dialog becomes the retry decision for both openDevice and
        // reclaim.
        return app.showOptionDlg(res.getString("Printer Error."), errMessage);
    }

    public static void release() {
        try {
            // Released only while claimed; a failing release is logged and not rethrown, so
            // callers never get an exception from it.
            if(varPrinter.getClaimed())
                varPrinter.release();
        }
        catch(JposException e) {
            LoggingServices.getCurrent().logMsg("com.zentelio.cr.receipt.CMSPrinter", "release()", "Cannot release printer.", "N/A", 2);
        }
    }

    public static void cut() throws JposException {
        // The argument is the JavaPOS cut percentage, so 90 asks for a cut through 90 percent of
        // the paper.
        varPrinter.cutPaper(90);
    }

    public static void barcode(String value) throws JposException {
        // Prints value as a centered Code 39 bar code on the receipt with its text below; 50 and
        // 300 are the height and width in the printer's current map mode.
        varPrinter.printBarCode(PTR_S_RECEIPT, value, PTR_BCS_Code39, 50, 300, PTR_BC_CENTER, PTR_BC_TEXT_BELOW);
    }

    public static void logoHeader(String logoFileName) throws Exception {
        logo(logoFileName);
    }

    public static void logoFooter(String logoFileName) throws Exception {
        logo(logoFileName);
    }

    public static void logo(String logoFileName) throws Exception {
        // PTR_BM_ASIS prints the bitmap at its own size, centered on the receipt.
        varPrinter.printBitmap(PTR_S_RECEIPT, logoFileName, PTR_BM_ASIS, PTR_BM_CENTER);
    }

    public static PrintReady CMSheaderExpanded(String[] exHeader) throws Exception {
        return print(printStringArray(exHeader, true, false));
    }

    public static PrintReady CMSheader(String[] header) throws Exception {
        return print(printStringArray(header, false, false));
    }

    public static PrintReady CMSfooter(String[] footer) throws Exception {
        return print(printStringArray(footer, false, false));
    }

    public static PrintReady CMSfooterExpanded(String[] footerExpanded) throws Exception {
        return print(printStringArray(footerExpanded, true, false));
    }

    /**
     * The lines as one PrintReady, each line ending in CRLF; expanded prints them double width.
     * Nothing is sent to the printer.
     */
    public static PrintReady printStringArray(String[] lines, boolean expanded, boolean centered) {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < lines.length; i++) {
            text.append(lines[i]).append(CRLF);
        }
        PrintReady ready = new PrintReady(false, text.toString());
        ready.isFontDoubleWidth(expanded);
        ready.isCentered(centered);
        return ready;
    }

    private static PrintReady print(PrintReady ready) throws JposException {
        // ESC|2C selects double-wide characters and ESC|cA centers. Example: the text "A\nB\n"
        // with double width and no centering is sent as ESC|2CA, newline, ESC|2CB, newline.
        String prefix = (ready.isFontDoubleWidth() ? ESC + "|2C" : "") + (ready.isCentered() ? ESC + "|cA" : "");
        String[] lines = ready.getStringToPrint().split(CRLF);
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < lines.length; i++) {
            text.append(prefix).append(lines[i]).append(CRLF);
        }
        // All lines go out in a single printNormal call, and the same PrintReady is returned to
        // the caller.
        varPrinter.printNormal(PTR_S_RECEIPT, text.toString());
        return ready;
    }
}
