/*
 * Extends the browser and receipt manager views with what a screen needs from its window: the
 * parent frame, dialogs, the single edit line and its mask, the button area, the theme, and an
 * idle timeout that startTimeOut and endTimeOut bracket.
 */
package com.zentelio.cr.appmgr;

import com.zentelio.cr.swing.event.IEditArea;
import com.zentelio.cr.user.User;

import java.awt.Color;
import java.awt.Frame;

import javax.swing.JButton;

/**
 * The application manager as the screens, masks, dialogs and builders see it.
 */
public interface IApplicationManager extends IBrowserManager, IReceiptAppManager {
    public Frame getParentFrame();

    public Color getEditAreaColor();

    public void showExceptionDlg(Exception ex);

    public void registerSingleEditArea(IEditArea edit);

    public void unRegisterSingleEditArea(IEditArea edit);

    public JButton[] showMenu(String id, User user);

    public void setButtons(String header, JButton btns[]);

    public void setSingleEditArea(String message, String command, int mask);

    public void setTheme(Theme aTheme) throws Exception;

    public void startTimeOut();

    public void endTimeOut();
}
