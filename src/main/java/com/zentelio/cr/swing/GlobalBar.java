/*
 * Builds the bar holding the prompt, the single edit line, four navigation buttons and a row of
 * status labels, and passes what the operator enters to the AppManager. A screen calls
 * setSingleEdit to set the prompt, command and mask. Enter on the line, or textInputEvent, runs
 * submit, which verifies the text through MaskManager and hands command, text and verified object
 * to editAreaEvent. The buttons call the AppManager or the current applet's paging, and
 * applicationKeyPressed routes tool-bar commands through the same buttons. setAppMgr has to come
 * before any button press, submit or setSingleEdit, since all of them read appMgr.
 */
package com.zentelio.cr.swing;

import com.zentelio.cr.appmgr.AppManager;
import com.zentelio.cr.appmgr.Theme;
import com.zentelio.cr.appmgr.TimerThread;
import com.zentelio.cr.appmgr.mask.MaskConstants;
import com.zentelio.cr.appmgr.mask.MaskManager;
import com.zentelio.cr.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * The bar along the main window: the prompt and the single edit line, the home, help and page
 * buttons, and the status fields. Text entered on the edit line is checked by the mask the screen
 * asked for (MaskManager) and goes to AppManager.editAreaEvent as the mask's object.
 */
public class GlobalBar extends JPanel implements IGlobalBar {
    /**
     * The help toggle: selected while help is shown.
     */
    public static class HelpButton extends NonFocusableButton {
    }

    private AppManager appMgr;
    /**
     * Command and mask from the last setSingleEdit, sent along with each submitted entry; after
     * allocEditArea they are null and MaskConstants.NO_MASK. The mask also picks the verification
     * in submit and the echo character.
     */
    private String command;
    private int mask;
    private JLabel lblPrompt = new JLabel(" ");
    /**
     * A password field so that a protected mask can hide input behind '*'; with echo character 0
     * it shows text like a plain field.
     */
    private JPasswordField txtEdit = new JPasswordField();
    private NonFocusableButton btnHome = new NonFocusableButton();
    private HelpButton btnHelp = new HelpButton();
    private NonFocusableButton btnPageUp = new NonFocusableButton();
    private NonFocusableButton btnPageDown = new NonFocusableButton();
    private JLabel lblScreen = new JLabel();
    private JLabel lblStore = new JLabel();
    private JLabel lblRegister = new JLabel();
    private JLabel lblUser = new JLabel();
    private JLabel lblPendingBroken = new JLabel();
    private JLabel lblOnline = new JLabel();
    private JLabel lblMode = new JLabel();
    private JLabel lblMessage = new JLabel();
    private JLabel lblTime = new JLabel();
    private JPanel pnlButtons = new JPanel(new GridLayout(1, 4, 2, 0));
    private JPanel pnlEdit = new JPanel(new BorderLayout());
    private JPanel pnlStatus = new JPanel(new GridBagLayout());
    /**
     * Last state given to downTimeEvent, starting on-line; kept so setTheme and setLocale can
     * redraw the online label without being told again.
     */
    private boolean onLine = true;
    /** The pending and broken counts shown, relabelled by setLocale; null until shown. */
    private int[] pendingBroken;
    /**
     * These three flags are combined by showMode into the one mode label.
     */
    private boolean training;
    private boolean fontMode;
    private boolean buildHelpMode;
    /**
     * Null until setTheme; downTimeEvent colours the online label only once this is set.
     */
    private Theme theme;

    /**
     * Puts the buttons at the west, the prompt above the edit line in the centre, and the status
     * row with the message line beneath it at the south.
     */
    public GlobalBar() {
        super(new BorderLayout(4, 2));
        setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
        lblPrompt.setName("PROMPT");
        txtEdit.setName("EDIT");
        txtEdit.setEchoChar((char) 0);
        // Home is the window's go-home key (ScrollableToolBarPanel), not the caret's.
        txtEdit.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0), "none");
        txtEdit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                submit();
            }
        });
        btnHome.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                appMgr.goHome();
            }
        });
        btnHelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The selected flag is flipped here before showHelp reads it, so the button and
                // the help shown stay in step; toggleHelpButton flips the flag alone without
                // calling showHelp.
                btnHelp.setSelected(!btnHelp.isSelected());
                appMgr.showHelp(btnHelp.isSelected());
            }
        });
        btnPageUp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The applet's paging takes a mouse event, so clickOn builds one at this button.
                appMgr.getAppletManager().getCurrentCMSApplet().pageUp(clickOn(btnPageUp));
            }
        });
        btnPageDown.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                appMgr.getAppletManager().getCurrentCMSApplet().pageDown(clickOn(btnPageDown));
            }
        });
        pnlButtons.setOpaque(false);
        pnlButtons.add(btnHome);
        pnlButtons.add(btnHelp);
        pnlButtons.add(btnPageUp);
        pnlButtons.add(btnPageDown);
        pnlEdit.setOpaque(false);
        pnlEdit.add(lblPrompt, BorderLayout.NORTH);
        pnlEdit.add(txtEdit, BorderLayout.CENTER);
        pnlStatus.setOpaque(false);
        JLabel[] status = {lblScreen, lblStore, lblRegister, lblUser, lblPendingBroken, lblOnline, lblMode, lblTime};
        for (int i = 0; i < status.length; i++) {
            status[i].setName("STATUS");
            // Each field is as wide as its text, and the room left is shared out evenly.
            pnlStatus.add(status[i], new GridBagConstraints(i, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 4), 0, 0));
        }
        // The message label is kept out of the status row and gets a full-width line of its own
        // below it.
        lblMessage.setName("STATUS");
        add(pnlButtons, BorderLayout.WEST);
        add(pnlEdit, BorderLayout.CENTER);
        JPanel pnlSouth = new JPanel(new BorderLayout());
        pnlSouth.setOpaque(false);
        pnlSouth.add(pnlStatus, BorderLayout.CENTER);
        pnlSouth.add(lblMessage, BorderLayout.SOUTH);
        add(pnlSouth, BorderLayout.SOUTH);
        // Until this runs the buttons carry no text; setLocale fills in the button, mode and
        // online texts.
        setLocale(Locale.getDefault());
        new TimerThread(lblTime);
    }

    /**
     * One MOUSE_CLICKED event at the button's centre with no modifiers and a click count of 1; an
     * 80 by 30 button gives the point (40, 15).
     */
    private MouseEvent clickOn(JButton btn) {
        return new MouseEvent(btn, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, btn.getWidth() / 2, btn.getHeight() / 2, 1, false);
    }

    /**
     * Empty input goes on with no object. Input the mask refuses (the mask has told the operator
     * why) stays on the line, selected.
     */
    private void submit() {
        // getPassword returns a char array, which is turned into a String to verify and send.
        String text = new String(txtEdit.getPassword());
        Object obj = null;
        if (text.length() > 0) {
            // The mask's parsed object for the text, or null when the text fails the mask.
            obj = MaskManager.getInstance(appMgr).getMaskVerify(text, mask);
            if (obj == null) {
                // Selecting the refused text means the operator's next keystroke replaces it.
                txtEdit.selectAll();
                return;
            }
        }
        // The line is cleared before the event goes out, so a handler that calls setSingleEdit
        // during editAreaEvent keeps its new value instead of having it wiped afterwards.
        txtEdit.setText("");
        appMgr.editAreaEvent(command, text, obj, mask);
    }

    public void setAppMgr(AppManager appMgr) {
        this.appMgr = appMgr;
    }

    public void toggleTrainingAnimation(boolean setAnimate) {
        training = setAnimate;
        showMode();
    }

    public void toggleFontAnimation(boolean setAnimate) {
        fontMode = setAnimate;
        showMode();
    }

    public void toggleBuildHelpAnimation(boolean setAnimate) {
        buildHelpMode = setAnimate;
        showMode();
    }

    /**
     * Joins the names of the modes that are on with single spaces, then trims. With only font mode
     * on, the label gets the FONT MODE string with no leading space; with none on, the label is
     * empty.
     */
    private void showMode() {
        ResourceBundle res = ResourceManager.getResourceBundle(getLocale());
        String text = "";
        if (training) {
            text = res.getString("TRAINING");
        }
        if (fontMode) {
            text = text + " " + res.getString("FONT MODE");
        }
        if (buildHelpMode) {
            text = text + " " + res.getString("HELP BUILD MODE");
        }
        lblMode.setText(text.trim());
    }

    public void toggleHelpButton() {
        btnHelp.setSelected(!btnHelp.isSelected());
    }

    public void doClickPageUp() {
        btnPageUp.doClick();
    }

    public void doClickPageDown() {
        btnPageDown.doClick();
    }

    /**
     * Clears the prompt and the line; input then goes out with no command and no mask.
     */
    public void allocEditArea() {
        setSingleEdit(" ", null, null, MaskConstants.NO_MASK);
    }

    public void showLabScrollToolTip(MouseEvent evt, String tip) {
        CMSSwingUtilities.displayTransientToolTip(evt, tip);
    }

    /**
     * Shows the prompt and the initial value as the mask renders it; a protected mask hides what
     * is typed.
     */
    public void setSingleEdit(String prompt, String command, Object initialValue, int mask) {
        // These are stored first so that they are in place for the next submit, whatever the
        // screen shows.
        this.command = command;
        this.mask = mask;
        MaskManager maskMgr = MaskManager.getInstance(appMgr);
        // The initial value is checked against the mask before the prompt or the line changes.
        maskMgr.validateInitialValueType(initialValue, mask);
        lblPrompt.setText(prompt == null ? " " : prompt);
        txtEdit.setEchoChar(maskMgr.isMaskProtected(mask) ? '*' : (char) 0);
        txtEdit.setText(maskMgr.getRenderedValue(initialValue, mask));
        // Selecting the rendered value lets the operator overwrite it by typing.
        txtEdit.selectAll();
    }

    /**
     * Scanned input: as if typed and entered.
     */
    public void textInputEvent(String eventIn) {
        // Scanned text replaces whatever is on the line, then goes through the same verification
        // as typed input.
        txtEdit.setText(eventIn);
        submit();
    }

    public void setPendingBroken(int pendingCount, int brokenCount) {
        // Kept so setLocale can rebuild this text in a new language.
        pendingBroken = new int[] {pendingCount, brokenCount};
        ResourceBundle res = ResourceManager.getResourceBundle(getLocale());
        // Counts 3 and 1 give the Pending string, ": 3", two spaces, the Broken string and ": 1".
        lblPendingBroken.setText(res.getString("Pending") + ": " + pendingCount + "  " + res.getString("Broken") + ": " + brokenCount);
    }

    public void setScreenName(String nmIn) {
        lblScreen.setText(nmIn);
    }

    public void setStoreNum(String storeNum) {
        lblStore.setText(storeNum);
    }

    public void setUser(String user) {
        lblUser.setText(user);
    }

    public void setPassiveStatusMessage(String txtIn) {
        lblMessage.setText(txtIn);
    }

    public void setPassiveStatusMessageCleared() {
        lblMessage.setText("");
    }

    public void setRegister(String number) {
        lblRegister.setText(number);
    }

    public void setTextAreaFocus() {
        txtEdit.requestFocus();
    }

    public void setTextAreaEnabled(boolean enabled) {
        txtEdit.setEnabled(enabled);
    }

    public boolean isTextAreaEnabled() {
        return txtEdit.isEnabled();
    }

    /**
     * MainFrame puts the bar at the top or bottom for the anchor; the bar itself does not change.
     */
    public void setAnchor(int anchor) {
    }

    public void setTheme(Theme theme) throws Exception {
        // Stored before the rest so that downTimeEvent at the end can colour the online label.
        this.theme = theme;
        setBackground(theme.getBackground());
        lblPrompt.setFont(theme.getPromptAreaFont());
        lblPrompt.setForeground(theme.getPromptAreaColor());
        txtEdit.setFont(theme.getEditAreaFont());
        txtEdit.setForeground(theme.getSingleEditTextColor());
        txtEdit.setBackground(theme.getEditArea());
        // Each button draws the theme's up and pressed images behind centred text, with no filled
        // area, border or focus ring.
        JButton[] btns = {btnHome, btnHelp, btnPageUp, btnPageDown};
        for (int i = 0; i < btns.length; i++) {
            btns[i].setIcon(theme.getButtonUp());
            btns[i].setPressedIcon(theme.getButtonDown());
            btns[i].setContentAreaFilled(false);
            btns[i].setFont(theme.getButtonFont());
            btns[i].setForeground(theme.getButtonTextColor());
            btns[i].setBorderPainted(false);
            btns[i].setOpaque(false);
            btns[i].setFocusPainted(false);
            btns[i].setHorizontalTextPosition(JLabel.CENTER);
        }
        Font statusFont = theme.getStatusAreaFont();
        Color statusColor = theme.getStatusAreaTextColor();
        JLabel[] status = {lblScreen, lblStore, lblRegister, lblUser, lblPendingBroken, lblOnline, lblMode, lblTime, lblMessage};
        for (int i = 0; i < status.length; i++) {
            status[i].setFont(statusFont);
            status[i].setForeground(statusColor);
        }
        // Set after the loop so the warning colour overrides the shared status colour for the mode
        // label alone.
        lblMode.setForeground(theme.getColorSignalWarning());
        downTimeEvent(onLine);
    }

    /**
     * Relabels the buttons and rebuilds the mode, online and pending texts in the new locale. The
     * pending text is rebuilt only once counts have been shown.
     */
    public void setLocale(Locale locale) {
        super.setLocale(locale);
        ResourceBundle res = ResourceManager.getResourceBundle(locale);
        btnHome.setText(res.getString("Home"));
        btnHelp.setText(res.getString("Help"));
        btnPageUp.setText(res.getString("Page Up"));
        btnPageDown.setText(res.getString("Page Down"));
        showMode();
        downTimeEvent(onLine);
        if (pendingBroken != null) {
            setPendingBroken(pendingBroken[0], pendingBroken[1]);
        }
    }

    public void setTransitionColor(Color c) {
        setBackground(c);
    }

    /**
     * The text is always updated; the normal or danger colour is applied only after a theme has
     * been set.
     */
    public void downTimeEvent(boolean onLine) {
        this.onLine = onLine;
        ResourceBundle res = ResourceManager.getResourceBundle(getLocale());
        lblOnline.setText(res.getString(onLine ? "On-line" : "Off-line"));
        if (theme != null) {
            lblOnline.setForeground(onLine ? theme.getColorSignalNormal() : theme.getColorSignalDanger());
        }
    }

    public void workInProgressEvent(boolean inProgress) {
        // The cursor is set on the whole window; nothing happens while the bar is not inside a
        // window.
        Window w = SwingUtilities.getWindowAncestor(this);
        if (w != null) {
            w.setCursor(inProgress ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : Cursor.getDefaultCursor());
        }
    }

    /**
     * Tool-bar commands go through the same buttons as a mouse click, so help toggling and paging
     * run their listeners. Commands other than these four are ignored here.
     */
    public void applicationKeyPressed(ActionEvent ae) {
        String cmd = ae.getActionCommand();
        if (cmd.equals("HOME_CMD")) {
            btnHome.doClick();
        } else if (cmd.equals("HELP_CMD")) {
            btnHelp.doClick();
        } else if (cmd.equals("UP_CMD")) {
            doClickPageUp();
        } else if (cmd.equals("DOWN_CMD")) {
            doClickPageDown();
        }
    }
}
