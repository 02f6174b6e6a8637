/*
 * Drives one shared JavaPOS MICR device through static methods. openDevice opens it once, asking
 * the user through the app manager whether to retry after each failure. reclaim claims it with a
 * 2000 ms timeout, again retrying on the user's consent, and then enables it. release gives up the
 * claim, so the expected order is open, reclaim, use, release. The ForTest variants make a single
 * attempt with no dialog and only log failures.
 */
package com.zentelio.cr.receipt;

import com.zentelio.cr.appmgr.IReceiptAppManager;
import com.zentelio.cr.logging.LoggingServices;
import com.zentelio.cr.util.ResourceManager;

import java.util.ResourceBundle;

import jpos.JposConst;
import jpos.JposException;
import jpos.MICR;
import jpos.MICRConst;
import jpos.POSPrinterConst;

public class CMSMICR implements JposConst, MICRConst, POSPrinterConst {
    /**
     * One device object for the whole JVM; every method here acts on it.
     */
    private static MICR varMICR = new MICR();
    /**
     * Set only after a successful open and never cleared here, so every later openDevice call does
     * nothing.
     */
    private static IReceiptAppManager theAppMgr = null;
    public static final String CRLF = new String("\n");
    public static final String ESC = new String(new char[]{0x001B});
    
    public static MICR getInstance() {
        return varMICR;
    }
    
    public static void openDevice(String Name, IReceiptAppManager app) throws Exception {
        System.out.println("*******METHOD MICR openDevice() called:**********");
        // Skips opening when a previous open succeeded or no app manager is given. The single &
        // evaluates both sides but gives the same result as && for booleans.
        if(theAppMgr == null & app != null) {
            System.out.println("*******OPENING MICR**********");
            boolean opened = false;
            boolean responseToContinue = true;
            // opened is never set to true, so the loop ends only when responseToContinue turns
            // false, either after a successful open or when the user declines to retry.
            while(!opened & responseToContinue) {
                try {
                    varMICR.open(Name);
                    theAppMgr = app;
                    responseToContinue = false;
                }
                catch(JposException e) {
                    LoggingServices.getCurrent().logMsg("com.zentelio.receipt.CMSMICR", "openDevice()", "Cannot open MICR on printer.", "N/A", 2);
                    System.out.println("OPEN MICR Printer Code e -> "+e);
                    System.out.println("OPEN MICR PrinterError Code -> "+e.getErrorCode());
                    System.out.println("OPEN MICR PrinterExt Error Code -> "+e.getErrorCodeExtended());
                    System.out.println("OPEN MICR Message -> "+e.getMessage());
                    System.out.println("OPEN MICR Localized Message -> "+e.getLocalizedMessage());
                    /* Show error message. */
                    ResourceBundle res = ResourceManager.getResourceBundle();
                    // The bundle keys are the English phrases themselves; a key missing from the
                    // bundle makes getString throw MissingResourceException, which leaves this
                    // method.
                    String errMessage = res.getString("Printer MICR Error:  ") + e.getMessage() + res.getString(".   Do you wish to try again?");
                    // A true answer repeats the open attempt; false gives up without throwing,
                    // leaving theAppMgr null.
                    responseToContinue = app.showOptionDlg(res.getString("Printer MICR Error."), errMessage);
                }
            }
        }
    }
    
    
    /**
     * Loops until the claim succeeds or the user declines. If the user declines, the method
     * returns normally with the device neither claimed nor enabled.
     */
    public static void reclaim(IReceiptAppManager app) throws Exception {
        System.out.println("*******METHOD MICR reclaim() called:**********");
        boolean claimed                 = false;
        boolean responseToContinue      = true;
                while(!claimed & responseToContinue) {
                    try {
                        varMICR.claim(2000);
                        claimed = true;
                    }
                    catch(JposException e) {
                        LoggingServices.getCurrent().logMsg("com.zentelio.receipt.CMSMICR", "openDevice()", "Cannot Re-claim MICR on printer.", "N/A", 2);
                        System.out.println("RE-CLAIM MICR Printer Code e -> "+e);
                        System.out.println("RE-CLAIM MICR PrinterError Code -> "+e.getErrorCode());
                        System.out.println("RE-CLAIM MICR PrinterExt Error Code -> "+e.getErrorCodeExtended());
                        System.out.println("RE-CLAIM MICR Localized Message -> "+e.getLocalizedMessage());
                        /* Show error message. */
                        ResourceBundle res = ResourceManager.getResourceBundle();
                        String errMessage = res.getString("Printer MICR Error:  ") + e.getMessage() + res.getString(".   Do you wish to try again?");
                        // The dialog title is passed as a literal here, whereas openDevice looks
                        // it up in the bundle.
                        responseToContinue = app.showOptionDlg("Printer MICR Error.", errMessage);
                    }
                }
        try {
            // Enabling is attempted only after a successful claim; an enable failure is logged and
            // not reported to the caller.
            if(claimed == true){
                varMICR.setDeviceEnabled(true);
            }
        }
        catch(JposException e) {
        	LoggingServices.getCurrent().logMsg("com.zentelio.receipt.CMSMICR", "openDevice()", "Cannot Re-Enable MICR on printer.", "N/A", 2);
            System.out.println("RE-ENABLE MICR Printer Code e -> "+e);
            System.out.println("RE-ENABLE MICR PrinterError Code -> "+e.getErrorCode());
            System.out.println("RE-ENABLE MICR PrinterExt Error Code -> "+e.getErrorCodeExtended());
            System.out.println("RE-ENABLE MICR Message -> "+e.getMessage());
            System.out.println("RE-ENABLE MICR Localized Message -> "+e.getLocalizedMessage());
        }
    }
    
    /**
     * Releases only if currently claimed; any JposException is logged and swallowed, so callers
     * cannot tell whether the release succeeded.
     */
    public static void release() {
        System.out.println("*******METHOD MICR release() called:**********");
                try {
                    if(varMICR.getClaimed())
                    varMICR.release();
                }
                catch(JposException e) {
                	LoggingServices.getCurrent().logMsg("com.zentelio.receipt.CMSMICR", "release()", "Cannot release MICR on printer.", "N/A", 2);
                    System.out.println("RELEASE MICR Printer Code e -> "+e);
                    System.out.println("RELEASE MICR PrinterError Code -> "+e.getErrorCode());
                    System.out.println("RELEASE MICR PrinterExt Error Code -> "+e.getErrorCodeExtended());
                    System.out.println("RELEASE MICR Message -> "+e.getMessage());
                    System.out.println("RELEASE MICR Localized Message -> "+e.getLocalizedMessage());
                }
    }
    /**
     * Single open attempt without a dialog. It does not set theAppMgr, so a later openDevice would
     * still try to open.
     */
    public static void openDeviceForTest(String Name) throws Exception {
        System.out.println("*******METHOD MICR openDeviceForTest() called:**********");
                System.out.println("*******OPENING MICR**********");
                try {
                    varMICR.open(Name);
                }
                catch(JposException e) {
                    LoggingServices.getCurrent().logMsg("com.zentelio.receipt.CMSMICR", "openDevice()", "Cannot open MICR on printer.", "N/A", 2);
                    System.out.println("OPEN MICR Printer Code e -> "+e);
                    System.out.println("OPEN MICR PrinterError Code -> "+e.getErrorCode());
                    System.out.println("OPEN MICR PrinterExt Error Code -> "+e.getErrorCodeExtended());
                    System.out.println("OPEN MICR Message -> "+e.getMessage());
                    System.out.println("OPEN MICR Localized Message -> "+e.getLocalizedMessage());
                    ResourceBundle res = ResourceManager.getResourceBundle();
                    String errMessage = res.getString("Printer MICR Error:  ") + e.getMessage() + res.getString(".   Do you wish to try again?");
                }

    }
    
    /**
     * Single claim attempt with the same 2000 ms timeout, then enables on success; claim and
     * enable errors are only logged.
     */
    public static void reclaimForTest() throws Exception {
        System.out.println("*******METHOD MICR reclaim() called:**********");
        boolean claimed                 = false;
                try {
                    varMICR.claim(2000);
                    claimed = true;
                }
                catch(JposException e) {
                    LoggingServices.getCurrent().logMsg("com.zentelio.receipt.CMSMICR", "openDevice()", "Cannot Re-claim MICR on printer.", "N/A", 2);
                    System.out.println("RE-CLAIM MICR Printer Code e -> "+e);
                    System.out.println("RE-CLAIM MICR PrinterError Code -> "+e.getErrorCode());
                    System.out.println("RE-CLAIM MICR PrinterExt Error Code -> "+e.getErrorCodeExtended());
                    System.out.println("RE-CLAIM MICR Localized Message -> "+e.getLocalizedMessage());
                    ResourceBundle res = ResourceManager.getResourceBundle();
                    String errMessage = res.getString("Printer MICR Error:  ") + e.getMessage() + res.getString(".   Do you wish to try again?");
                }
            try {
                if(claimed == true)
                {
                    varMICR.setDeviceEnabled(true);
                }
            }
            catch(JposException e) {
                LoggingServices.getCurrent().logMsg("com.zentelio.receipt.CMSMICR", "openDevice()", "Cannot Re-Enable MICR on printer.", "N/A", 2);
                System.out.println("RE-ENABLE MICR Printer Code e -> "+e);
                System.out.println("RE-ENABLE MICR PrinterError Code -> "+e.getErrorCode());
                System.out.println("RE-ENABLE MICR PrinterExt Error Code -> "+e.getErrorCodeExtended());
                System.out.println("RE-ENABLE MICR Message -> "+e.getMessage());
                System.out.println("RE-ENABLE MICR Localized Message -> "+e.getLocalizedMessage());
            }
    }
}
