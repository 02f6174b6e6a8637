/*
 * Serializable front for receipt printing that either forwards to the static CMSPrinter methods
 * or, in dummy mode, skips the hardware. In dummy mode the device operations (open, reclaim,
 * release, cut, barcode, logos) return true or do nothing. The header and footer methods still
 * produce a PrintReady in dummy mode, but through CMSPrinter.printStringArray instead of the
 * device-specific formatters. The mode is fixed at construction.
 */
package com.zentelio.cr.receipt;

import com.zentelio.cr.appmgr.IReceiptAppManager;

import java.io.Serializable;

import jpos.JposException;

/**
 * The class represents printer on Client/Server side
 * When you run application in dummy peripheral model then you don't need to create any peripheral, you just need  to create instance of dummy peripheral
 *
 */
public class CMSPrinterManager implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable as long as it is unchanged.
     */
    private static final long serialVersionUID = -191592788381845194L;
    /**
     * Defaults to false with the no-argument constructor, so real CMSPrinter calls are made.
     */
    private boolean isDummyPrinter;

    public CMSPrinterManager() {
    }

    public CMSPrinterManager(boolean isDummyPrinter) {
        this.isDummyPrinter = isDummyPrinter;
    }

    /**
     * Dummy mode reports success without touching any device; otherwise the result of
     * CMSPrinter.openDevice is returned.
     */
    public boolean openDevice(String Name, IReceiptAppManager app)
            throws Exception {
        if (isDummyPrinter) {
            return true;
        } else {
            return CMSPrinter.openDevice(Name, app);
        }
    }

    /**
     * Same pattern as openDevice: true in dummy mode, otherwise the real reclaim result.
     */
    public boolean reclaim(IReceiptAppManager app) throws Exception {
        if (isDummyPrinter) {
            return true;
        } else {
            return CMSPrinter.reclaim(app);
        }
    }

    /**
     * In dummy mode this and the other void device methods below do nothing.
     */
    public void release() {
        if (isDummyPrinter) {
        } else {
            CMSPrinter.release();
        }
    }

    public void cut() throws JposException {
        if (isDummyPrinter) {
        } else {
            CMSPrinter.cut();
        }
    }

    public void barcode(String value) throws JposException {
        if (isDummyPrinter) {
        } else {
            CMSPrinter.barcode(value);
        }
    }

    public void logoHeader(String logoFileName) throws JposException,
            Exception {
        if (isDummyPrinter) {
        } else {
            CMSPrinter.logoHeader(logoFileName);
        }
    }

    public void logoFooter(String logoFileName) throws JposException,
            Exception {
        if (isDummyPrinter) {
        } else {
            CMSPrinter.logoFooter(logoFileName);
        }
    }

    public void logo(String logoFileName) throws JposException, Exception {
        if (isDummyPrinter) {
        } else {
            CMSPrinter.logo(logoFileName);
        }
    }

    /**
     * In dummy mode the lines go to printStringArray with the first flag true for the expanded
     * variants and false for the plain ones; the second flag is always false.
     */
    public PrintReady CMSheaderExpanded(String[] exHeader)
            throws JposException, Exception {
        if (isDummyPrinter) {
            return CMSPrinter.printStringArray(exHeader, true, false);
        } else {
            return CMSPrinter.CMSheaderExpanded(exHeader);
        }
    }

    public PrintReady CMSheader(String[] header) throws JposException,
            Exception {
        if (isDummyPrinter) {
            return CMSPrinter.printStringArray(header, false, false);
        } else {
            return CMSPrinter.CMSheader(header);
        }
    }

    public PrintReady CMSfooter(String[] footer) throws JposException,
            Exception {
        if (isDummyPrinter) {
            return CMSPrinter.printStringArray(footer, false, false);
        } else {
            return CMSPrinter.CMSfooter(footer);
        }
    }

    public PrintReady CMSfooterExpanded(String[] footerExpanded)
            throws JposException, Exception {
        if (isDummyPrinter) {
            return CMSPrinter.printStringArray(footerExpanded, true, false);
        } else {
            return CMSPrinter.CMSfooterExpanded(footerExpanded);
        }
    }
}
