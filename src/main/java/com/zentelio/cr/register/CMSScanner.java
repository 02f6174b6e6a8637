/*
 * Connects a JavaPOS scanner, named in JPOS_peripherals.cfg, to one receiver of scanned labels.
 * The single instance opens and claims the device when it is first built, and adds itself as the
 * data listener. Registering a receiver then enables the device and its data events. Each data
 * event reads the label, passes it to the receiver as a string and re-arms the device, because
 * auto-disable switches it off after every read. JPOS errors are logged and printed rather than
 * thrown.
 */
package com.zentelio.cr.register;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.logging.LoggingServices;

import jpos.JposException;
import jpos.Scanner;
import jpos.events.DataEvent;
import jpos.events.DataListener;

/**
* <p/>
* Utility class which handles the scanned code.
*/
public class CMSScanner implements DataListener {

    /**
     * Lazily created single instance; see getInstance.
     */
    private static CMSScanner cmsScanner;

    private String scannerLogicalName;
    private boolean isJposScanner;
    private Scanner scanner;
    private ScannedDataReceiver dataReceiver;

    private CMSScanner() {

        ConfigMgr cm = new ConfigMgr("JPOS_peripherals.cfg");
        // Any value other than YES, case ignored, or no value stops setup here and leaves the
        // scanner null; registerScannedDataReceiver then does nothing.
        isJposScanner = "YES".equalsIgnoreCase(cm.getString("JPOS_SCANNER"));
        if (!isJposScanner) {
            return;
        }

        scannerLogicalName = cm.getString("SCANNER_LOGICAL_NAME");

        scanner = new Scanner();
        try {
            System.out.println("Opening JPOS scanner: " + scannerLogicalName);
            scanner.open(scannerLogicalName);
            // Waits up to 3000 milliseconds for exclusive access. If open or claim fails, the
            // error is only logged, and the listener below is not added.
            scanner.claim(3000);
            scanner.addDataListener(this);

        } catch (JposException e) {
            handleException(e);
        }


    }


    /**
     * Builds the instance on the first call, so the config is read and the device opened once;
     * later calls return that same object.
     */
    public static CMSScanner getInstance() {
        if (cmsScanner == null) {
            cmsScanner = new CMSScanner();
        }
        return cmsScanner;
    }


    /**
     * Only the first receiver is kept; later calls are ignored while one is set. The device is
     * enabled for reads only at that first registration.
     */
    public void registerScannedDataReceiver(ScannedDataReceiver dataReceiver) {
        if (!isJposScanner) {
            return;
        }

        if (this.dataReceiver == null) {
            System.out.println("A Data Receiver has registered with JPOS Scanner...");
            this.dataReceiver = dataReceiver;
            try {
                resetScanner();
            } catch (JposException e) {
                handleException(e);
            }


        }
    }

    /**
     * Reclaims the device if the claim was lost, then enables the device and its data events and
     * clears queued input so the next read starts fresh. With auto-disable on, the device shuts
     * off after each label, so this must run again after every read.
     */
    private void resetScanner() throws JposException {
        if (!scanner.getClaimed()) {
            scanner.claim(3000);
        }
        scanner.setDeviceEnabled(true);
        scanner.setAutoDisable(true);
        scanner.setDataEventEnabled(true);
        scanner.clearInput();
        scanner.setDecodeData(true);

    }

    //This event happens when the Scanner reads the barcode and sends it to java
    //via the JPOS DataListener framework.
    public void dataOccurred(DataEvent event) {
        try {
            // Decoded label bytes, because resetScanner turned decoding on, made into a String
            // with the platform charset.
            String data = new String(scanner.getScanDataLabel());
            dataReceiver.scannedDataEvent(data);
            // Re-arms only after the receiver returns. If reading fails, the catch below re-arms
            // instead, so the scanner is not left disabled.
            resetScanner();
            System.out.println("Scanner data: " + data);
        } catch (JposException je) {
            System.out.println("error on reading JPOS Scanner data: " + je);
            try {
                resetScanner();
            } catch (JposException re) {
                handleException(re);
            }
        }
    }


    /**
     * Writes the message, error code and extended code to both the application log and standard
     * output, with the stack trace; callers carry on afterwards.
     */
    private void handleException(JposException e) {
        LoggingServices.getCurrent().logMsg("JPOS Scanner Exception", e);
        LoggingServices.getCurrent().logMsg("Error Code: " + e.getErrorCode());
        LoggingServices.getCurrent().logMsg("Extended Error Code: " + e.getErrorCodeExtended());
        System.out.println("JPOS Scanner error: " + e.getMessage());
        System.out.println("Error Code: " + e.getErrorCode());
        System.out.println("Extended Error Code: " + e.getErrorCodeExtended());
        e.printStackTrace();
    }


}
