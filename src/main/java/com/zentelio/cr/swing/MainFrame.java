/*
 * Builds the main window around a centre panel that holds one CMSApplet at a time, with the tool
 * bar and the global bar placed on the sides the anchor picks. The global bar and the frame both
 * listen for the tool bar's application keys. The frame handles the font and help-build commands,
 * and the bar handles home, help and paging. Theme, transition colour and locale are passed on to
 * the bars, and the mode field records which of the two modes is on, 0 meaning none.
 */
package com.zentelio.cr.swing;

import com.zentelio.cr.appmgr.AppManager;
import com.zentelio.cr.appmgr.Theme;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * The client's main window (USER_CONFIG GUI.MAINFRAME): the current screen in the middle, the
 * function-key tool bar at the side and the global bar at the top or bottom, as the anchor says.
 * Ctrl+Alt+F enters font mode, Ctrl+Alt+H help-build mode; toggleBuildHelpMode (Esc in either)
 * leaves the mode that is on.
 */
public class MainFrame extends JFrame implements IMainFrame {
    private ScrollableToolBarPanel appToolBar = new ScrollableToolBarPanel();
    private GlobalBar globalBar = new GlobalBar();
    private JPanel pnlScreen = new JPanel(new BorderLayout());
    private CMSApplet applet;
    private int anchor = BOTTOM_RIGHT_ANCHOR;
    /**
     * 0, FONT_MODE or BUILD_HELP_MODE; font mode can be entered only from 0.
     */
    private int mode;

    public MainFrame() {
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setSize(1024, 768);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(pnlScreen, BorderLayout.CENTER);
        appToolBar.addApplicationKeyListener(globalBar);
        appToolBar.addApplicationKeyListener(this);
        placeBars();
    }

    /**
     * Both bars are removed first so that this can run again on every anchor change. For example,
     * UPPER_LEFT_ANCHOR is neither right nor bottom, so the tool bar goes west and the global bar
     * goes north.
     */
    private void placeBars() {
        getContentPane().remove(appToolBar);
        getContentPane().remove(globalBar);
        boolean right = anchor == BOTTOM_RIGHT_ANCHOR || anchor == UPPER_RIGHT_ANCHOR;
        boolean bottom = anchor == BOTTOM_RIGHT_ANCHOR || anchor == BOTTOM_LEFT_ANCHOR;
        getContentPane().add(appToolBar, right ? BorderLayout.EAST : BorderLayout.WEST);
        getContentPane().add(globalBar, bottom ? BorderLayout.SOUTH : BorderLayout.NORTH);
        validate();
    }

    public void setAnchor(int anchor) throws Exception {
        this.anchor = anchor;
        appToolBar.setAnchor(anchor);
        globalBar.setAnchor(anchor);
        placeBars();
    }

    public int getAnchor() {
        return anchor;
    }

    public void setTheme(Theme theme) throws Exception {
        appToolBar.setTheme(theme);
        globalBar.setTheme(theme);
        getContentPane().setBackground(theme.getBackground());
        pnlScreen.setBackground(theme.getBackground());
        validate();
        repaint();
    }

    public void setTransitionColor(Color c) {
        appToolBar.setTransitionColor(c);
        globalBar.setTransitionColor(c);
    }

    public void setLocale(java.util.Locale loc) {
        super.setLocale(loc);
        // globalBar is still null if this runs from a superclass constructor, before the field
        // initializers.
        if (globalBar != null) {
            globalBar.setLocale(loc);
        }
    }

    /**
     * The screen replaces the one shown and is started.
     */
    public void showCMSApplet(CMSApplet applet) {
        // The old screen comes off the panel so the centre slot holds only the new one.
        if (this.applet != null) {
            pnlScreen.remove(this.applet);
        }
        this.applet = applet;
        pnlScreen.add(applet, BorderLayout.CENTER);
        applet.start();
        pnlScreen.revalidate();
        pnlScreen.repaint();
    }

    /**
     * Leaves font or help-build mode; with neither on, enters help-build mode.
     */
    public void toggleBuildHelpMode() {
        // Leaving either mode hides the glass pane, clears both mode labels and returns focus to
        // the edit line.
        if (mode != 0) {
            getGlassPane().setVisible(false);
            globalBar.toggleFontAnimation(false);
            globalBar.toggleBuildHelpAnimation(false);
            mode = 0;
            globalBar.setTextAreaFocus();
        } else {
            mode = BUILD_HELP_MODE;
            // Sends HELP_CMD through the current AppManager, the command that GlobalBar maps to
            // its help button.
            AppManager.getCurrent().actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "HELP_CMD"));
            globalBar.toggleBuildHelpAnimation(true);
        }
    }

    /**
     * AppManager.showHelp shows and hides the help pane itself.
     */
    public void showHelpPane(boolean helpPaneVisible) {
    }

    /**
     * As if F2 were pressed.
     */
    public void selectF2() {
        appToolBar.fireApplicationKeyEvent(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "1"));
    }

    public IGlobalBar getGlobalBar() {
        return globalBar;
    }

    public IAppToolbar getAppToolBar() {
        return appToolBar;
    }

    public void prevPage() {
        globalBar.doClickPageUp();
    }

    public void nextPage() {
        globalBar.doClickPageDown();
    }

    public int getCurrentPageNumber() {
        return 0;
    }

    public int getPageCount() {
        return 0;
    }

    public void applicationKeyPressed(ActionEvent ae) {
        String cmd = ae.getActionCommand();
        // FONT_CMD is ignored while any mode is on; each time font mode is entered, a new
        // FontGlassPane replaces the glass pane.
        if (cmd.equals("FONT_CMD") && mode == 0) {
            mode = FONT_MODE;
            FontGlassPane pane = new FontGlassPane();
            setGlassPane(pane);
            pane.setVisible(true);
            globalBar.toggleFontAnimation(true);
        } else if (cmd.equals("BUILD_HELP_CMD")) {
            toggleBuildHelpMode();
        }
    }
}
