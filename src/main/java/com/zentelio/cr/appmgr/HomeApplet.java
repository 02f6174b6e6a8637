/*
 * The home screen shows the HOME menu for the current operator and an unmasked edit line, and
 * echoes each typed value in the centre label as its class name and value. The THEME button swaps
 * the buttons for one per configured theme and starts the idle timeout. Picking a theme ends that
 * timeout and applies it. HELP is passed to the global bar as a HELP_CMD key press, as if the help
 * key had been pressed.
 */
package com.zentelio.cr.appmgr;

import com.zentelio.cr.appmgr.mask.MaskConstants;
import com.zentelio.cr.appmgr.mask.QuantifiedInput;
import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.swing.CMSApplet;
import com.zentelio.cr.swing.NonFocusableButton;
import com.zentelio.cr.swing.event.CMSActionEvent;
import com.zentelio.cr.user.User;
import com.zentelio.cr.util.HTML;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JLabel;

/**
 * The home screen (xml/model.xml): the HOME menu of xml/menu.xml. THEME lists the themes of
 * theme.cfg to pick from (back home after TIMEOUT_WAIT idle seconds); HELP shows this screen's
 * help. What is entered on the edit line is shown with its type.
 */
public class HomeApplet extends CMSApplet {
    /**
     * Starts as a single space rather than empty so the label keeps its line height before any
     * entry arrives.
     */
    private JLabel lblEntry = new JLabel(" ", JLabel.CENTER);

    public void init() {
        // Font and colour are read once here, so a later theme change reaches this label only when
        // the screen is built again.
        lblEntry.setFont(theAppMgr.getTheme().getLabelFont());
        lblEntry.setForeground(theAppMgr.getTheme().getMsgTextColor());
        add(lblEntry, BorderLayout.CENTER);
    }

    public void start() {
        setBackground(theAppMgr.getBackgroundColor());
        // The OPERATOR state object must be a User or null, or the cast fails.
        theAppMgr.showMenu("HOME", (User) theAppMgr.getStateObject("OPERATOR"));
        theAppMgr.setSingleEditArea(res.getString("Select an option"), null, MaskConstants.NO_MASK);
    }

    /**
     * AppManager.setLocale calls it on the screen shown: the prompt takes the new language.
     */
    public void setLocale(Locale aLocale) {
        super.setLocale(aLocale);
        theAppMgr.setSingleEditArea(res.getString("Select an option"), null, MaskConstants.NO_MASK);
    }

    /**
     * Ends any timeout the THEME list started, so it cannot fire after the screen is left.
     */
    public void stop() {
        theAppMgr.endTimeOut();
    }

    public String getScreenName() {
        return res.getString("Home");
    }

    public String getVersion() {
        return Version.VERSION;
    }

    public void appButtonEvent(CMSActionEvent anEvent) {
        // Every command is consumed here, including ones this screen ignores.
        anEvent.consume();
        if (anEvent.getActionCommand().equals("THEME")) {
            ThemeManager themeMgr = new ThemeManager();
            String[] ids = themeMgr.getThemeIds();
            JButton[] btns = new JButton[ids.length];
            for (int i = 0; i < ids.length; i++) {
                btns[i] = new NonFocusableButton(HTML.formatLabeltoHTML(themeMgr.getThemeName(ids[i]),
                        theAppMgr.getTheme().getButtonFont(), theAppMgr.getTheme().getButtonTextColor()));
                // The theme id is the action command, which the two-argument appButtonEvent passes
                // to ThemeManager.getTheme.
                btns[i].setActionCommand(ids[i]);
            }
            theAppMgr.setButtons("THEME", btns);
            theAppMgr.startTimeOut();
        } else if (anEvent.getActionCommand().equals("HELP")) {
            theAppMgr.getMainFrame().getGlobalBar().applicationKeyPressed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "HELP_CMD"));
        }
    }

    /**
     * A theme picked from the THEME list.
     */
    public void appButtonEvent(String header, CMSActionEvent anEvent) {
        anEvent.consume();
        // The timeout is ended before the theme is applied, so a theme that fails to load still
        // stops it.
        theAppMgr.endTimeOut();
        try {
            theAppMgr.setTheme(new ThemeManager().getTheme(anEvent.getActionCommand()));
        } catch (Exception ex) {
            theAppMgr.showExceptionDlg(ex);
        }
    }

    private void showEntry(Object entry) {
        // A null entry throws NullPointerException at getClass.
        lblEntry.setText(entry.getClass().getName() + ": " + entry);
    }

    /**
     * Each overload ends here, so the typed Integer 5 shows as "java.lang.Integer: 5".
     */
    public void editAreaEvent(String command, Object aObject) {
        showEntry(aObject);
    }

    public void editAreaEvent(String command, String aString) {
        showEntry(aString);
    }

    public void editAreaEvent(String command, Date aDate) {
        showEntry(aDate);
    }

    public void editAreaEvent(String command, Integer anInteger) {
        showEntry(anInteger);
    }

    public void editAreaEvent(String command, Double aDouble) {
        showEntry(aDouble);
    }

    public void editAreaEvent(String command, ArmCurrency aCurrency) {
        showEntry(aCurrency);
    }

    public void editAreaEvent(String command, QuantifiedInput aQuantifiedInput) {
        showEntry(aQuantifiedInput);
    }
}
