/*
 * Runs the desktop client: it builds the main window or dashboard, applies a theme, and sends
 * button clicks and edit-area input to whichever screen applet is current. Button presses go
 * through a role and permission check, then to the current applet, and, if the applet does not
 * consume them, to the StateManager, which may name the next applet to show. Text typed in the
 * global bar is either handed to a single registered edit area or turned into a typed object by
 * its input mask and passed to the applet. Shared state includes the saved menu parameters,
 * pending and broken transaction counts, the registered edit area and the last-activity time. The
 * constructor must finish, with its managers created in order, before any of the navigation
 * methods are used.
 */
package com.zentelio.cr.appmgr;

import com.zentelio.cr.appmgr.help.Help;
import com.zentelio.cr.appmgr.help.HelpGlassPane;
import com.zentelio.cr.appmgr.help.HelpManager;
import com.zentelio.cr.appmgr.mask.DynamicMaskAttributes;
import com.zentelio.cr.appmgr.mask.MaskConstants;
import com.zentelio.cr.appmgr.mask.MaskManager;
import com.zentelio.cr.appmgr.mask.QuantifiedInput;
import com.zentelio.cr.appmgr.menu.CMSMenuOption;
import com.zentelio.cr.appmgr.menu.MenuManager;
import com.zentelio.cr.appmgr.state.ModelEngine;
import com.zentelio.cr.appmgr.state.ModelException;
import com.zentelio.cr.appmgr.state.StateManager;
import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.config.FileMgr;
import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.dashboard.Dashboard;
import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.swing.CMSApplet;
import com.zentelio.cr.swing.IGlobalBar;
import com.zentelio.cr.swing.IMainFrame;
import com.zentelio.cr.swing.NonFocusableButton;
import com.zentelio.cr.swing.SetLookFeel;
import com.zentelio.cr.swing.dlg.InputDlg;
import com.zentelio.cr.swing.dlg.MsgDlg;
import com.zentelio.cr.swing.dlg.OptionDlg;
import com.zentelio.cr.swing.dlg.SplashScreen;
import com.zentelio.cr.swing.dlg.StatusDlg;
import com.zentelio.cr.swing.dlg.WaitDlg;
import com.zentelio.cr.swing.event.CMSActionEvent;
import com.zentelio.cr.swing.event.IEditArea;
import com.zentelio.cr.swing.event.IEditAreaEventListener;
import com.zentelio.cr.user.Location;
import com.zentelio.cr.user.User;
import com.zentelio.cr.util.DateUtil;
import com.zentelio.cr.util.ResourceManager;
import com.zentelio.cr.util.Trace;

import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URL;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class AppManager extends BrowserManager implements IApplicationManager, IObjectBuilderManager, ActionListener, IEditAreaEventListener {
    /**
     * Construction time of this manager; getElaspedTime measures from it.
     */
    private Date timeStarted = new java.util.Date();
    private IGlobalBar globalBar;
    private TimeOutThread timeoutThread;
    /**
     * Class name of the home applet read from the model at startup; goHome, setTheme and
     * showMainFrame return to it.
     */
    public String sDefaultApplet;
    /**
     * Optional home applet used by goHome while a cashier session state object exists; stays null
     * if pos.cfg cannot be read.
     */
    public String sCashierDefaultApplet;
    private ObjectBuilderManager bldrMgr;
    private final AppletManager appletMgr;
    private PendingTxnThread pendTxn = null;
    private StateManager stateManager;
    private StatusDlg dlgStatus;
    /**
     * Working directory at class load, used as the base of every path built by getLocalFile.
     */
    private static String rootDir = System.getProperty("user.dir");
    /**
     * Header passed to the applet with each button event; null selects the header-less
     * appButtonEvent overloads.
     */
    private String menuOptionsHeader;
    private Theme theme;
    private ThemeManager themeMgr;
    /**
     * Pending and broken counts are kept together because the global bar always shows both at
     * once.
     */
    private int brokenTxnCount;
    private int pendingTxnCount;
    /**
     * Time of the last button or edit-area event, read and written only through the synchronized
     * accessors so threads see a consistent value.
     */
    private Date lastActivityOccured = new Date();
    /**
     * The saveMenu fields record the last showMenu call so reShowMenu can rebuild the same menu,
     * for example after a locale change.
     */
    private String saveMenuId;
    private String saveMenuHeader;
    private User saveMenuUser;
    private Location saveMenuLocation;
    private int saveMenuButtonType;
    private Dashboard dashboard;

    /**
     * Edit areas that take all typed input away from the current applet; registerSingleEditArea
     * clears it before adding, so it holds at most one entry.
     */
    private Vector vRegEditArea = new Vector();
    /**
     * When false, goHome returns at once without leaving the current screen.
     */
    private boolean isHomeEnabled = true;

    static public AppManager getCurrent() {
        // The shared BrowserManager instance is assumed to be an AppManager; the cast throws
        // otherwise.
        return (AppManager) BrowserManager.getInstance();
    }

    static public void main(String args[]) {
        // Startup entry point: the look and feel is set before any window is made, the splash is
        // shown on the event thread with invokeAndWait so it is visible before loading starts, and
        // it is disposed only after the constructor has returned. A missing or failing SHOW_SPLASH
        // setting only prints an error and loading goes on.
        SetLookFeel.setLookAndFeel();
        ConfigMgr configMgr = new com.zentelio.cr.config.ConfigMgr(System.getProperty("USER_CONFIG"));
        IMainFrame mainFrame = (IMainFrame) configMgr.getObject("GUI.MAINFRAME");
        boolean useDashboard = false;

        final Frame frame = new Frame();
        frame.setIconImage(mainFrame.getIconImage());
        final SplashScreen ss = new SplashScreen(frame);

        try {
            if (configMgr.getString("SHOW_SPLASH").equalsIgnoreCase("TRUE")) {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        ss.show();
                        ss.setStatus(ResourceManager.getResourceBundle().getString("System loading...  Please wait."));
                    }
                });
            }
        } catch (Exception e) {
            System.out.println("ERROR main() on splash->" + e);
        }

        // Only a first argument of -dashboard, in any case, starts in dashboard mode; all other
        // arguments are ignored.
        if (args.length > 0 && "-dashboard".equalsIgnoreCase(args[0])) {
            useDashboard = true;
        }
        AppManager am = new AppManager(mainFrame, useDashboard);

        ss.dispose();
    }

    public AppManager(IMainFrame mainFrame, boolean useDashboard) {
        // Builds the application in a fixed order: home applet, optional cashier home, theme and
        // global bar, active window, then the managers, the pending-transaction thread and finally
        // the first visible window.
        super((Window) mainFrame);

        try {
            // Without a home applet navigation has no target, so the process exits with status -1.
            sDefaultApplet = ModelEngine.getHome();
        } catch (ModelException ex) {
            System.out.println("Unable to retreive home applet from model.ser. Shutting down..");
            System.exit(-1);
        }
        try {
            ConfigMgr m = new ConfigMgr("pos.cfg");
            sCashierDefaultApplet = m.getString("CASHIER_SESSION_HOME_APPLET");
        } catch (Exception ex1) {
        }
        // Themes
        themeMgr = new ThemeManager();
        // The theme is set on the main frame before its global bar is fetched and wired, and any
        // failure there also ends the process.
        theme = themeMgr.getDefaultTheme();
        try {
            getMainFrame().setTheme(theme);
            globalBar = getMainFrame().getGlobalBar();
            globalBar.setAppMgr(this);

            if (Boolean.TRUE.equals(getGlobalObject("TRAINING"))) {
                globalBar.toggleTrainingAnimation(true);
            }
            // The global bar listens for down-time events so it can reflect them.
            downTimeManager.addDownTimeListener(globalBar);

        } catch (Exception ex) {
            ex.printStackTrace();
            System.exit(-1);
        }

        if (useDashboard) {
            dashboard = new Dashboard(this);
            // The active window is chosen here so getParentFrame has a parent for dialogs before
            // any of them open.
            activeWindow = dashboard.getWindow();
        } else {
            activeWindow = (Window) getMainFrame();
        }
        timeoutThread = new TimeOutThread(this);
        System.out.println("%%% Allocating MenuManager %%%");
        MenuManager.setTheme(theme);

        System.out.println("%%% Allocating AppletManager %%%");
        appletMgr = new AppletManager(this);
        System.out.println("%%% Allocating StateManager %%%");
        // StateManager is given the AppletManager, so the applet manager must exist first.
        stateManager = new StateManager(appletMgr, this);
        System.out.println("%%% Allocate ObjectBuilderManager %%%");
        bldrMgr = new ObjectBuilderManager(this);
        try {
            ConfigMgr txnPosterCfg = new ConfigMgr("txnposter.cfg");
            // Pending and broken directories come from txnposter.cfg; if either lookup or the
            // thread start fails, the error is only printed and no count updates arrive.
            String pendingDir = FileMgr.getLocalDirectory(txnPosterCfg.getString("PENDING_DIRECTORY"));
            String brokenDir = FileMgr.getLocalDirectory(txnPosterCfg.getString("BROKEN_DIRECTORY"));
            pendTxn = new PendingTxnThread(pendingDir, brokenDir, this);
            pendTxn.start();
        } catch (Exception ex) {
            System.out.println("Exception PendingTxnThread()->" + ex);
        }

        if (useDashboard) {
            showDashboard();
        } else {
            showMainFrame();
        }
    }

    public void setAnchor(int anchor) throws Exception {
        getMainFrame().setAnchor(anchor);
    }

    public AppletManager getAppletManager() {
        return appletMgr;
    }

    public Color getBackgroundColor() {
        return theme.getBackground();
    }

    public void setButtons(JButton btns[]) {
        setButtons(null, btns);
    }

    /**
     * Setting buttons directly clears saveMenuId, so a later reShowMenu does not replace these
     * buttons with an older menu.
     */
    public void setButtons(String header, JButton btns[]) {
        saveMenuId = null;
        menuOptionsHeader = header;
        setAppBarButtons(btns);
    }

    public String getCallingApplet() {
        return appletMgr.getCallingCMSApplet();
    }

    public Dashboard getDashboard() {
        return dashboard;
    }

    public Color getEditAreaColor() {
        return theme.getEditArea();
    }

    public void setEditAreaFocus() {
        globalBar.setTextAreaFocus();
    }

    public long getElaspedTime() {
        Date date = new Date();
        return date.getTime() - timeStarted.getTime();
    }

    public void setHomeEnabled(boolean b) {
        isHomeEnabled = b;
    }

    public static String getLocalFile(String fileName) {
        // Joins rootDir and fileName, then turns every slash and backslash into the platform
        // separator. With rootDir /opt/app on Unix, ../log/client.out becomes
        // /opt/app\../log/client.out and then /opt/app/../log/client.out.
        String file = rootDir + "\\" + fileName;
        file = file.replace('/', File.separatorChar);
        return file.replace('\\', File.separatorChar);
    }

    @Override
    public void setBrokenTxnCount(int brokenTxnCount) {
        // The global bar is only repainted when the count really changes, and it is given the
        // current pending count alongside the new broken count.
        if (this.brokenTxnCount != brokenTxnCount) {
            this.brokenTxnCount = brokenTxnCount;
            globalBar.setPendingBroken(pendingTxnCount, brokenTxnCount);
        }
    }

    @Override
    public int getBrokenTxnCount() {
        return brokenTxnCount;
    }

    public synchronized void setLastActivityOccured(Date lastActivityOccured) {
        this.lastActivityOccured = lastActivityOccured;
    }

    public synchronized Date getLastActivityOccured() {
        return lastActivityOccured;
    }

    public void setLocale(Locale aLocale) {
        // The default locale is set first so the menu, resource bundle and applets below all pick
        // up the new language.
        Locale.setDefault(aLocale);
        MenuManager.setLocale(aLocale); // menu button labels get updated
        reShowMenu(); // and the menu shown takes them
        // set static reference to ResourceBundle
        CMSApplet.res = ResourceManager.getResourceBundle();
        if (appletMgr != null) {
            CMSApplet app = appletMgr.getCurrentCMSApplet();
            if (app != null) {
                app.setLocale(aLocale);
                globalBar.setScreenName(app.getScreenName());
            }
            // Applets are reloaded on a separate thread after a 500 ms pause, so setLocale returns
            // without waiting for the reload.
            final Thread thread = new Thread(new Runnable() {
                public void run() {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                    }
                    appletMgr.reloadApplets();
                }
            });
            thread.start();
        }
        if (getMainFrame() != null) {
            getMainFrame().setLocale(aLocale);
        }
        if (globalBar != null) {
            globalBar.setTextAreaFocus();
        }
    }

    public String getMenu() {
        return saveMenuId;
    }

    public Frame getParentFrame() {
        // The active window, which is the main frame or the dashboard window, must be a Frame or
        // this cast throws.
        return (Frame) super.getActiveWindow();
    }

    public void setPassiveStatusMessage(String sMessage) {
        globalBar.setPassiveStatusMessage(sMessage);
    }

    public void setPassiveStatusMessageCleared() {
        globalBar.setPassiveStatusMessageCleared();
    }

    @Override
    public void setPendingTxnCount(int pendingTxnCount) {
        // Same rule as setBrokenTxnCount: repaint only on change, always passing both counts.
        if (this.pendingTxnCount != pendingTxnCount) {
            this.pendingTxnCount = pendingTxnCount;
            globalBar.setPendingBroken(pendingTxnCount, brokenTxnCount);
        }
    }

    @Override
    public int getPendingTxnCount() {
        return pendingTxnCount;
    }

    public void setSingleEditArea(String Message) {
        globalBar.setSingleEdit(Message, null, null, MaskConstants.NO_MASK);
    }

    public void setSingleEditArea(String Message, String Command) {
        globalBar.setSingleEdit(Message, Command, null, MaskConstants.NO_MASK);
    }

    public void setSingleEditArea(String Message, String Command, int Mask) {
        globalBar.setSingleEdit(Message, Command, null, Mask);
    }

    public void setSingleEditArea(String Message, String Command, String initialValue) {
        globalBar.setSingleEdit(Message, Command, initialValue, MaskConstants.NO_MASK);
    }

    public void setSingleEditArea(String Message, String Command, Object initialValue, int mask) {
        globalBar.setSingleEdit(Message, Command, initialValue, mask);
    }

    public void setSingleEditAreaEnabled(boolean bFlag) {
        globalBar.setTextAreaEnabled(bFlag);
    }

    public void setTheme(Theme aTheme) throws Exception {
        // A null theme or the theme already in use changes nothing.
        if ((aTheme != null) && !aTheme.equals(theme)) {
            String currentApplet = appletMgr.getCurrentCMSApplet().getClass().getName();
            String title = ResourceManager.getResourceBundle().getString("Change Theme");
            String msg = ResourceManager.getResourceBundle().getString("Changing themes will automatically return you to Home.  Are you sure you want to continue?");
            // The user is asked to confirm only when the current screen is not already the home
            // applet; declining leaves the theme unchanged.
            if (!currentApplet.equals(sDefaultApplet) && !showOptionDlg(title, msg)) {
                return;
            }
            goHome();
            // goHome can refuse, when home is disabled or the current applet disallows it, so the
            // theme is applied only if the home applet is really showing now.
            if (!appletMgr.getCurrentCMSApplet().getClass().getName().equals(sDefaultApplet)) {
                return;
            }
            theme = aTheme;
            MenuManager.setTheme(aTheme); //Modify the menu buttons to use the new theme colour
            getMainFrame().setTheme(aTheme);
            CMSApplet.r = getMainFrame().getSize().getWidth() / 1024;
            // Applets are reloaded so they are rebuilt with the new theme, and home is shown again
            // from the reloaded set.
            appletMgr.reloadApplets();
            showApplet(sDefaultApplet);
            setEditAreaFocus();
        }
    }

    public Theme getTheme() {
        return theme;
    }

    public java.util.Date getTimeStarted() {
        return timeStarted;
    }

    public void setTransitionColor(Color theColor) {
        getMainFrame().setTransitionColor(theColor);
    }

    public void setUserDisplay(String sUser) {
        globalBar.setUser(sUser);
    }

    public void setWorkInProgress(boolean inProgress) {
        // When work ends, the current applet is repainted so it redraws after the busy state.
        globalBar.workInProgressEvent(inProgress);
        if (!inProgress) {
            if (appletMgr != null && appletMgr.getCurrentCMSApplet() != null) {
                appletMgr.getCurrentCMSApplet().repaint();
            }
        }
    }

    public void actionPerformed(ActionEvent anEvent) {
        // Any button press counts as user activity for the last-activity time.
        setLastActivityOccured(new Date());
        System.out.println("___Tim:  actionPerformed  = " + anEvent.getActionCommand());

        // HELP_CMD only opens the help glass pane over the current applet and returns before the
        // source is cast to JButton, so it need not be a button.
        if (anEvent.getActionCommand().equals("HELP_CMD")) {
            //show help
            HelpGlassPane gp = new HelpGlassPane(true);
            gp.setHelp(appletMgr.getCurrentCMSApplet().getClass().getName());
            ((JFrame) getMainFrame()).getRootPane().setGlassPane(gp);
            gp.setVisible(true);
            return;
        } // end show help section
        JButton btn = (JButton) anEvent.getSource();
        // The listener is removed while the click is handled and restored in the finally block, so
        // a second click on the same button arriving while the handler runs, for example while a
        // modal dialog it opened is pumping events, does not re-enter it.
        btn.removeActionListener(this);
        try {
        // Any object builder left from the previous action is cleaned up before the new action
        // starts.
        bldrMgr.cleanUpLastBuilder();
        BusinessRuleException bex = null;
        // Only menu buttons carry a menu option; other buttons skip both checks and bex stays
        // null.
        if (btn instanceof NonFocusableButton) {
            CMSMenuOption mopt = ((NonFocusableButton) btn).getMenuOption();
            if (mopt != null) {
                try {
                    // The role check runs first and the action check runs only if it passed, so
                    // bex holds at most the first failure.
                    MenuManager.testRoleSecurity(mopt, (User) getStateObject("OPERATOR"));
                } catch (BusinessRuleException businessRuleException) {
                    bex = businessRuleException;
                }

                if (bex == null) {
                    try {
                        // test for permission to execute this action
                        mopt.testIsActionAllowed();
                    } catch (BusinessRuleException businessRuleException) {
                        bex = businessRuleException;
                    }
                }
            }
        }
        CMSApplet app = appletMgr.getCurrentCMSApplet();
        CMSActionEvent cMSActionEvent = new CMSActionEvent(anEvent);
        // A failed check is not thrown: the exception goes to the applet with the event, letting
        // the applet decide how to react.
        if (menuOptionsHeader != null) {
            if (bex != null) {
                app.appButtonEvent(menuOptionsHeader, cMSActionEvent, bex);
            } else {
                app.appButtonEvent(menuOptionsHeader, cMSActionEvent);
            }
        } else {
            if (bex != null) {
                app.appButtonEvent(cMSActionEvent, bex);
            } else {
                app.appButtonEvent(cMSActionEvent);
            }
        }

        // Only events the applet leaves unconsumed reach the state machine, which may switch to
        // another applet.
        if (!cMSActionEvent.isConsumed()) {
            fireButtonEvent(anEvent.getActionCommand());
        }
        } finally {
            btn.addActionListener(this);
        }
    }

    public void buildObject(String Command, String ClassName, Object initValue) {
        bldrMgr.buildObject(appletMgr.getCurrentCMSApplet(), Command, ClassName, initValue);
    }

    public void buildObject(CMSApplet theApp, String Command, String ClassName, Object initValue) {
        bldrMgr.buildObject(theApp, Command, ClassName, initValue);
    }

    public void closeStatusDlg() {
        // Does nothing if the status dialog was never created; the dialog is hidden, not disposed,
        // so showStatusDlg can reuse it.
        if (dlgStatus == null) {
            return;
        }

        dlgStatus.setVisible(false);
    }

    public void editAreaEvent(String Command, String dataEntered,
            Object obj, int mask) {
        System.out.println("___Tim: editAreaEvent = " + Command);
        setLastActivityOccured(new Date());
        // test to see if the event should go to a single registered object
        boolean bRegister = false;
        // A registered edit area gets the command and object but not the raw text or mask, and the
        // applet then gets nothing.
        Enumeration enm = vRegEditArea.elements();
        while (enm.hasMoreElements()) {
            bRegister = true;
            IEditArea edit = (IEditArea) enm.nextElement();
            edit.EditAreaEvent(Command, obj);
        }
        if (!bRegister) {
            CMSApplet app = appletMgr.getCurrentCMSApplet();
            // Empty input is treated as a click with no target, except with INPUT_IS_OPTIONAL_MASK,
            // where it still reaches editAreaEvent.
            if ((dataEntered.length() == 0) && (mask != MaskConstants.INPUT_IS_OPTIONAL_MASK)) {
                app.clickEvent(null);
            } else {
                // Fixed masks decide the object type (a Date is cut to the day). obj must match the
                // mask, or the cast throws ClassCastException.
                switch (mask) {
                    case MaskConstants.CURRENCY_MASK:
                        app.editAreaEvent(Command, (ArmCurrency) obj);
                        break;
                    case MaskConstants.INTEGER_MASK:
                        app.editAreaEvent(Command, (Integer) obj);
                        break;
                    case MaskConstants.DOUBLE_MASK:
                        app.editAreaEvent(Command, (Double) obj);
                        break;
                    case MaskConstants.DATE_MASK:
                        app.editAreaEvent(Command, DateUtil.roundToDay((Date) obj));
                        break;
                    case MaskConstants.ITEM_MASK:
                        app.editAreaEvent(Command, (QuantifiedInput) obj);
                        break;
                    default: // these masks are either strings or dynamic masks
                        if (!MaskManager.getInstance(this).isDynamicMask(mask)) {
                            app.editAreaEvent(Command, (String) obj);
                        } else {
                            // Dynamic masks report their own object type. Any other type passes
                            // obj uncast.
                            switch (MaskManager.getInstance(this).getDyanmicMaskObjectType(mask)) {
                                case DynamicMaskAttributes.STRING:
                                    app.editAreaEvent(Command, (String) obj);
                                    break;
                                case DynamicMaskAttributes.DATE:
                                    app.editAreaEvent(Command, (Date) obj);
                                    break;
                                case DynamicMaskAttributes.INTEGER:
                                    app.editAreaEvent(Command, (Integer) obj);
                                    break;
                                case DynamicMaskAttributes.CURRENCY:
                                    app.editAreaEvent(Command, (ArmCurrency) obj);
                                    break;
                                case DynamicMaskAttributes.DOUBLE:
                                    app.editAreaEvent(Command, (Double) obj);
                                    break;
                                default:
                                    app.editAreaEvent(Command, obj);
                            }
                        }
                        break;
                }
            }
        }
    }

    public void endTimeOut() {
        timeoutThread.done();
    }

    /**
     * Looks up cmd as a key in script.cfg and runs the mapped command line; when the key is
     * missing or maps to an empty string, cmd itself is run as the command. Failures are only
     * printed.
     */
    public void executeScript(String cmd) {
        ConfigMgr config = new ConfigMgr("script.cfg");
        String command = config.getString(cmd);

        if (command == null || command.equals("")) {
            command = cmd;
        }

        try {
            Trace.out("AppManager.executeScript: " + command);
            java.lang.Runtime r = java.lang.Runtime.getRuntime();
            r.exec(command);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void fireButtonEvent(String command) {
        System.out.println("___Tim:  fireButtonEvent  = " + command);

        // The state machine maps the command to the next applet name; null means stay on the
        // current screen.
        String nextApplet = stateManager.processState(command);
        //send control to this applet.
        if (nextApplet != null) {
            showApplet(nextApplet);
        }
    }

    public void goBack() {
        // Registered edit areas are dropped so typed input on the previous screen goes to its
        // applet rather than to a leftover registration.
        setWorkInProgress(false);
        vRegEditArea.removeAllElements();
        CMSApplet app = appletMgr.goBack();
        showApplet(app);
        setWorkInProgress(false);
    }

    @Override
    public void goHome() {
        // Returns early when home is disabled or the current applet disallows it; otherwise child
        // windows are disposed, the applet stopped, navigation and builder state cleared and the
        // edit area reset before home is shown.
        boolean cashierSession = false;
        if (!isHomeEnabled) {
            return;
        }
        CMSApplet thisApplet = appletMgr.getCurrentCMSApplet();
        if (!thisApplet.isHomeAllowed()) {
            return;
        }
        //dispose all child windows
        Window oWindows[] = getParentFrame().getOwnedWindows();
        // Every window owned by the parent frame is disposed, so no dialog from the old screen
        // stays open.
        for (int i = 0; i < oWindows.length; i++) {
            oWindows[i].dispose();
        }
        // first stop the running applet
        thisApplet.stop();
        // State objects survive going home only while a CASHIER_SESSION state object exists.
        cashierSession = getStateObject("CASHIER_SESSION") != null;
        if (!cashierSession) {
            clearStateObjects();
        }
        vRegEditArea.removeAllElements();
        appletMgr.clearNavigation();
        bldrMgr.cleanUpLastBuilder();
        getMainFrame().getGlobalBar().allocEditArea();
        // The cashier home is used only in a cashier session and when it is set to a non-empty
        // name; otherwise the normal home applet is shown.
        if (cashierSession && sCashierDefaultApplet != null && sCashierDefaultApplet.length() > 0) {
            showApplet(sCashierDefaultApplet);
        } else {
            showApplet(sDefaultApplet);
        }

    }

    public void playAudio(String fileName) {
        URL codeBase = null;
        try {
            // fileName is resolved against the working directory as a file URL; any failure only
            // prints its message and no sound plays.
            codeBase = new URL("file:" + System.getProperty("user.dir") + "/");
            AudioClip clip = JApplet.newAudioClip(new URL(codeBase, fileName));
            clip.play();
        } catch (Exception e) {
            System.err.println(e.getMessage());
        }
    }

    public void processObject(CMSApplet applet, String Command, Object theObj, IObjectBuilder bldr) {
        bldrMgr.processObject(applet, Command, theObj, bldr);
    }

    public void reShowMenu() {
        // Nothing is redrawn if no menu has been shown since the last setButtons call.
        if (saveMenuId != null) {
            showMenu(saveMenuId, saveMenuHeader, saveMenuUser, saveMenuLocation, saveMenuButtonType);
        }
    }

    public void registerSingleEditArea(IEditArea edit) {
        // Replaces any earlier registration, so at most one edit area takes typed input.
        vRegEditArea.removeAllElements();
        vRegEditArea.addElement(edit);
    }

    public void showApplet(String anApplet) {
        CMSApplet app = appletMgr.getCMSApplet(anApplet);
        showApplet(app);

    }

    public void showDashboard() {
        // The main frame is hidden first so only the dashboard is visible; the dashboard is
        // created on first use and becomes the active window, so dialogs open over it.
        if (getMainFrame().isVisible()) {
            getMainFrame().hide();
        }
        System.out.println("%%% Showing Dashboard %%%");
        if (dashboard == null) {
            dashboard = new Dashboard(this);
        }
        activeWindow = dashboard.getWindow();
        dashboard.show();
    }


    public void showErrorDlg(String msg) {
        MsgDlg dlg = new MsgDlg(getParentFrame(), ResourceManager.getResourceBundle().getString("Message"), this);
        try {
            dlg.setMessage(msg);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        dlg.setVisible(true);
    }

    public void showErrorDlgLater(final String msg) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Builds the dialog later on the event thread, so callers on other threads return
                // at once; setMessage failures are ignored.
                MsgDlg dlg = new MsgDlg(getParentFrame(), ResourceManager.getResourceBundle().getString("Message"), AppManager.this);
                try {
                    dlg.setMessage(msg);
                } catch (Exception ex) {
                }

                dlg.setVisible(true);
            }
        });
    }

    public void showExceptionDlg(Exception ex) {
        // Prints the stack trace between markers, shows a localized error with the exception
        // message, then copies the current out and err logs to timestamped files.
        System.out.println("\n\n****** FATAL EXCEPTION ******");
        ex.printStackTrace();
        System.out.println("****** FATAL EXCEPTION ******\n\n");
        StringBuffer buf = new StringBuffer();
        buf.append(ResourceManager.getResourceBundle().getString("A FATAL EXCEPTION HAS OCCURED. PLEASE CALL SUPPORT."));
        buf.append("  ");
        buf.append(ResourceManager.getResourceBundle().getString("Exception"));
        buf.append(": ");
        buf.append(ex.getMessage());
        showErrorDlg(buf.toString());
        try// Copy current out/err logs to exception files
        {
            // One timestamp names both copies, so with time 12345 the pair is exception_12345.out
            // and exception_12345.err; each is copied only if its source log exists.
            long time = System.currentTimeMillis();
            File fileOut = new File(getLocalFile("../log/client.out"));
            File fileOutEx = new File(getLocalFile("../log/exception_" + time + ".out"));
            if (fileOut.exists()) {
                Runtime.getRuntime().exec(new String[] {"copyfile.bat", fileOut.getAbsolutePath(), fileOutEx.getAbsolutePath()});
            }
            File fileErr = new File(getLocalFile("../log/client.err"));
            File fileErrEx = new File(getLocalFile("../log/exception_" + time + ".err"));

            if (fileErr.exists()) {
                Runtime.getRuntime().exec(new String[] {"copyfile.bat", fileErr.getAbsolutePath(), fileErrEx.getAbsolutePath()});
            }
        } catch (Exception e) {
            System.out.println("Exception showExceptionDlg()->" + e);
        }
    }

    public void showHelp(boolean show) {
        if (show) {
            //show help
            HelpGlassPane gpane = new HelpGlassPane();
            Help hp = HelpManager.getHelpByScreenName(appletMgr.getCurrentCMSApplet().getClass().getName());
            // When the screen has no help, an error is shown and the help button is toggled back.
            if (hp == null) {
                showErrorDlg(ResourceManager.getResourceBundle().getString("There is not currently any help available for this screen."));
                globalBar.toggleHelpButton();
            } else {
                ((JFrame) getMainFrame()).getRootPane().setGlassPane(gpane);
                gpane.setHelp(hp);
                gpane.setVisible(true);
                gpane.requestFocus();
            }
        } else {
            //Close help
            ((JFrame) getMainFrame()).getRootPane().getGlassPane().setVisible(false);
            globalBar.setTextAreaFocus();
        }

        getMainFrame().showHelpPane(show);
    }

    public String showInputDlg(String title, String message) {
        return showInputDlg(title, message, false);
    }

    public String showInputDlg(String title, String message, boolean hideInput) {
        // The result is null unless the user confirms.
        return showInputDlg(title, message, hideInput, OK_CANCEL_BUTTON);
    }

    public String showInputDlg(String title, String message, int requestedButtons) {
        return showInputDlg(title, message, false, requestedButtons);
    }

    public String showInputDlg(String title, String message, boolean hideInput, int requestedButtons) {
        InputDlg dlg = new InputDlg(getParentFrame(), title, this, requestedButtons);
        dlg.setHideInput(hideInput);
        try {
            dlg.setText(message);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        dlg.setVisible(true);
        // isOK tells whether the user confirmed; cancelling or closing yields null.
        if (dlg.isOK()) {
            return dlg.getMessage();
        } else {
            return null;
        }
    }

    public void showMainFrame() {
        // The dashboard is hidden, the home applet loaded, and the main frame made active before
        // it is shown, so it appears with home already in place and the edit area focused.
        if ((dashboard != null) && (dashboard.isVisible())) {
            dashboard.hide();
        }
        System.out.println("%%% Showing Default Applet %%%");
        showApplet(sDefaultApplet);
        activeWindow = (Window) getMainFrame();
        getMainFrame().show();
        setEditAreaFocus();
    }

    public JButton[] showMenu(String id, String header, User user) {
        return showMenu(id, header, user, null, 0);
    }

    public JButton[] showMenu(String id, User user) {
        return showMenu(id, null, user, null, 0);
    }

    public JButton[] showMenu(String id, String header, User user, Location location) {
        return showMenu(id, header, user, location, 0);
    }

    public JButton[] showMenu(String id, User user, Location location) {
        return showMenu(id, null, user, location, 0);
    }

    public JButton[] showMenu(String id, User user, int buttonType) {
        return showMenu(id, null, user, null, buttonType);
    }

    public JButton[] showMenu(String id, String header, User user, int buttonType) {
        return showMenu(id, header, user, null, buttonType);
    }

    public JButton[] showMenu(String id, User user, Location location, int buttonType) {
        return showMenu(id, null, user, location, buttonType);
    }

    public JButton[] showMenu(String id, String header, User user, Location location, int buttonType) {
        // Parameters are saved before the lookup so reShowMenu can rebuild this menu, even when no
        // buttons came back.
        saveMenuId = id;
        saveMenuHeader = header;
        saveMenuUser = user;
        saveMenuLocation = location;
        saveMenuButtonType = buttonType;
        // The second argument is true when offline, letting MenuManager build the offline form of
        // the menu.
        JButton btns[] = MenuManager.getMenu(id, !isOnLine(), user, location, buttonType);
        // A null result leaves the toolbar and header as they were.
        if (btns != null) {
            menuOptionsHeader = header;
            setAppBarButtons(btns);
        }
        return btns;
    }

    public boolean showOptionDlg(String title, String message) {
        return showOptionDlg(title, message, DEFAULT_BUTTON);
    }

    public boolean showOptionDlg(String title, String message, int requestedButtons) {
        OptionDlg dlg = new OptionDlg(getParentFrame(), title, this, requestedButtons);
        try {
            dlg.txtStatus.setText(message);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        dlg.setVisible(true);
        return dlg.isOK();
    }

    public boolean showOptionDlg(String title, String message, String captionTrue, String captionFalse) {
        OptionDlg dlg = new OptionDlg(getParentFrame(), title, this, captionTrue, captionFalse);
        try {
            dlg.txtStatus.setText(message);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        dlg.setVisible(true);
        return dlg.isOK();
    }

    public void showPageNumber(MouseEvent e, int pagenum, int totalpages) {
        ResourceBundle res = ResourceManager.getResourceBundle();
        // An empty list reported as page 1 of 0 is shown as Page: 1 of 1.
        if (pagenum == 1 && totalpages == 0) {
            totalpages = 1;
        }
        globalBar.showLabScrollToolTip(e, res.getString("Page") + ": " + pagenum + " " + res.getString("of") + " " + totalpages);
    }

    public void showStatusDlg(String title, String message) {
        // A single status dialog is created once and reused; later calls only change its title.
        if (dlgStatus == null) {
            dlgStatus = new StatusDlg(getParentFrame(), title, this);
        } else {
            dlgStatus.setTitle(title);
        }
        // A visible dialog is hidden first, so each call shows it again with the new text; text
        // errors are ignored.
        if (dlgStatus.isVisible()) {
            dlgStatus.setVisible(false);
        }
        try {
            dlgStatus.txtStatus.setText(message);
        } catch (Exception ex) {
        }
        dlgStatus.setVisible(true);
    }

    public Object showWaitDlg(String clientService, String methodName, Object args[]) throws Exception {
        // These overloads look up the target by name among the global objects.
        return showWaitDlg(getGlobalObject(clientService), methodName, args, null);
    }

    public Object showWaitDlg(String clientService, String methodName, Object args[], Class types[]) throws Exception {
        return showWaitDlg(getGlobalObject(clientService), methodName, args, types);
    }

    public Object showWaitDlg(Object obj, String methodName, Object args[]) throws Exception {
        return showWaitDlg(null, obj, methodName, args, null);
    }

    public Object showWaitDlg(Object obj, String methodName, Object args[], Class types[]) throws Exception {
        return showWaitDlg(null, obj, methodName, args, types);
    }

    public Object showWaitDlg(String msg, Object obj, String methodName, Object args[], Class types[]) throws Exception {
        WaitDlg dlg = null;
        try {
            // The busy state is set before the dialog opens, and the finally block hides the
            // dialog and clears the busy state whether the call returns or throws.
            setWorkInProgress(true);
            dlg = new WaitDlg(getParentFrame(), this, msg, obj, methodName, args, types);
            dlg.setVisible(true);
            // The dialog is given the target, method name, arguments and types; what getReturnObj
            // returns after the dialog closes is the result.
            return dlg.getReturnObj();
        } catch (Exception e) {
            throw e;
        } finally {
            if (dlg != null) {
                dlg.setVisible(false);
            }
            setWorkInProgress(false);
        }
    }

    public void startTimeOut(int seconds) {
        startTimeOut();
    }

    public void startTimeOut() {
        // Restarts the timeout thread's count.
        timeoutThread.restart();
    }

    public void unRegisterSingleEditArea(IEditArea edit) {
        // Removes one registration; typed input goes back to the current applet once the list is
        // empty.
        vRegEditArea.removeElement(edit);
    }

    public void unRegisterSingleEditArea() {
        vRegEditArea.removeAllElements();
    }

    private void setAppBarButtons(JButton[] btns) {
        getMainFrame().getAppToolBar().setButtons(btns);
    }

    private void showApplet(CMSApplet applet) {
        // The applet is shown inside a busy period, and registered edit areas are dropped so the
        // new screen receives its own input; the global bar then shows the applet's screen name.
        setWorkInProgress(true);
        vRegEditArea.removeAllElements();
        getMainFrame().showCMSApplet(applet);

        setWorkInProgress(false);
        globalBar.setScreenName(applet.getScreenName());

    }
}
