/*
 * A stub screen whose lifecycle methods do nothing, so tests can see what reached it. It counts
 * page-down clicks in pagesDown and keeps the value of the latest edit-area event in entry. An app
 * button event whose command is "FAIL" throws IllegalStateException, which lets a test see how a
 * failing screen is handled.
 */
package com.zentelio.cr.appmgr;

import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.swing.CMSApplet;
import com.zentelio.cr.swing.event.CMSActionEvent;

import java.awt.event.MouseEvent;
import java.util.Date;

/**
 * A screen other than home, keeping what the edit line sent it.
 */
public class TestScreen extends CMSApplet {
    Object entry;
    int pagesDown;

    public void init() {
    }

    public void start() {
    }

    public void stop() {
    }

    public String getScreenName() {
        return "Test";
    }

    public String getVersion() {
        return "1";
    }

    public void appButtonEvent(CMSActionEvent anEvent) {
        if (anEvent.getActionCommand().equals("FAIL")) throw new IllegalStateException("FAIL");
    }

    public void pageDown(MouseEvent e) {
        pagesDown++;
    }

    public void editAreaEvent(String command, Integer anInteger) {
        // The Integer, Date and ArmCurrency overloads all write the same field, so only the most
        // recent value survives, whatever its type.
        entry = anInteger;
    }

    public void editAreaEvent(String command, Date aDate) {
        entry = aDate;
    }

    public void editAreaEvent(String command, ArmCurrency aCurrency) {
        entry = aCurrency;
    }
}
