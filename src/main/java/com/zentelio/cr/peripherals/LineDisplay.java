/*
 * Wraps one JavaPOS line display as a lazily created shared instance whose logical name is read
 * once from config. Every public display call goes through device(), which prepares the device the
 * first time and reuses it afterwards.
 */
package com.zentelio.cr.peripherals;

import com.zentelio.cr.config.ConfigMgr;

import jpos.JposException;
import jpos.LineDisplayConst;

/**
 * The shared JavaPOS line display of TestLineDisplay, named by LINE_DISPLAY_LOGICAL_NAME in
 * JPOS_peripherals.cfg. The device is opened, claimed and enabled on its first use.
 */
public class LineDisplay implements LineDisplayConst {

    private static LineDisplay lineDisplay;

    private jpos.LineDisplay display = new jpos.LineDisplay();
    private String displayName;
    /**
     * Becomes true only after open, claim and enable have all succeeded.
     */
    private boolean opened;

    private LineDisplay() {
        displayName = new ConfigMgr("JPOS_peripherals.cfg").getString("LINE_DISPLAY_LOGICAL_NAME");
    }

    public static LineDisplay getLineDisplay() {
        if (lineDisplay == null) {
            lineDisplay = new LineDisplay();
        }
        return lineDisplay;
    }

    private jpos.LineDisplay device() throws JposException {
        if (!opened) {
            display.open(displayName);
            try {
                // Waits up to 3000 milliseconds for exclusive access.
                display.claim(3000);
                display.setDeviceEnabled(true);
            } catch (JposException e) {
                try {
                    display.close();
                } catch (JposException ignored) {
                }
                throw e;
            }
            opened = true;
        }
        return display;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * The character sets the display supports, comma separated.
     */
    public String getCharacterSetList() throws JposException {
        return device().getCharacterSetList();
    }

    public void displayText(String s) throws JposException {
        device().displayTextAt(0, 0, s, DISP_DT_NORMAL);
    }

    public void displayTextSecondRow(String s) throws JposException {
        device().displayTextAt(1, 0, s, DISP_DT_NORMAL);
    }

    public void setCharacterSet(int characterSet) throws JposException {
        device().setCharacterSet(characterSet);
    }
}
