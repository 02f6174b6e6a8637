/*
 * Runs the point-of-sale client under a display, started from a copy of its master configuration,
 * and drives it through its screens. Class setup writes client_test.cfg with a short idle timeout,
 * prod mode on, the update bootstrap dropped and the daemon and message lines emptied, then builds
 * one AppManager that every test shares. Tests act through toolbar application keys, global-bar
 * text input and calls on the event thread, then check results by walking component trees. A
 * dialog is answered by a background thread that is started before the call showing it. Several
 * tests end by going home because they all share the one client.
 */
package com.zentelio.cr.appmgr;

import static org.junit.Assert.*;

import com.zentelio.cr.appmgr.help.HelpGlassPane;
import com.zentelio.cr.appmgr.mask.MaskConstants;
import com.zentelio.cr.appmgr.mask.TimeDurationMask;
import com.zentelio.cr.appmgr.menu.CMSMenuOption;
import com.zentelio.cr.appmgr.menu.MenuManager;
import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.config.FileMgr;
import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.currency.CurrencyType;
import com.zentelio.cr.swing.FontGlassPane;
import com.zentelio.cr.swing.CMSApplet;
import com.zentelio.cr.swing.MainFrame;
import com.zentelio.cr.swing.bean.JCMSWrapLabel;
import com.zentelio.cr.user.User;
import com.zentelio.cr.user.UserAccessRole;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The point-of-sale client as AppManager.main starts it (client_master.cfg, with a 2 s idle
 * timeout), run under a display.
 */
public class ClientStartTest {
    /**
     * Created once, so the screen, theme or state objects one test leaves are what the next test
     * starts with.
     */
    private static AppManager appMgr;
    /**
     * Deleted in stop, together with clearing USER_CONFIG.
     */
    private static File testCfg;

    @BeforeClass
    public static void start() throws Exception {
        // The copy sits beside the master, so ConfigMgr can find it by name alone.
        File master = new File(FileMgr.getLocalFile("config", "client_master.cfg"));
        testCfg = new File(master.getParentFile(), "client_test.cfg");
        // Plain replace changes the timeout only if the master holds exactly TIMEOUT_WAIT=60, and
        // removes the bootstrap entry with its leading comma. (?m) lets ^ and $ match each line.
        // "$1=" keeps the key and empties its value, so DAEMON=x becomes DAEMON=.
        Files.write(testCfg.toPath(), new String(Files.readAllBytes(master.toPath()), "UTF-8")
                .replace("TIMEOUT_WAIT=60", "TIMEOUT_WAIT=2").replaceAll("(?m)^DEFAULT_TO_PROD_MODE=.*$", "DEFAULT_TO_PROD_MODE=1").replace(",com.zentelio.cr.appmgr.bootstrap.UpdateBootStrap", "")
                .replaceAll("(?m)^(DAEMON|MESSAGE_RECEIVERS|MESSAGE_SENDERS)=.*$", "$1=").getBytes("UTF-8"));
        // Set before the AppManager is built, so the client reads the copy and not the master.
        System.setProperty("USER_CONFIG", "client_test.cfg");
        // The main frame is whatever the copy's GUI.MAINFRAME entry yields. The false argument is
        // passed as is.
        appMgr = new AppManager((MainFrame) new ConfigMgr("client_test.cfg").getObject("GUI.MAINFRAME"), false);
    }

    @AfterClass
    public static void stop() {
        ((JFrame) appMgr.getMainFrame()).dispose();
        System.clearProperty("USER_CONFIG");
        testCfg.delete();
    }

    private static CMSApplet current() {
        return appMgr.getAppletManager().getCurrentCMSApplet();
    }

    /**
     * Searches depth first and returns the first JCMSWrapLabel's text, or null. On a hit in a
     * child, it searches that child twice: once to test and once to return.
     */
    private static String messageOf(Container c) {
        for (Component k : c.getComponents()) {
            if (k instanceof JCMSWrapLabel) return ((JCMSWrapLabel) k).getText();
            if (k instanceof Container && messageOf((Container) k) != null) return messageOf((Container) k);
        }
        return null;
    }

    /**
     * Clicks the button whose text contains caption in the next dialog shown, a second after it
     * shows (a modal dialog hidden before its caller has entered the modal loop never releases
     * the caller); gives its message.
     */
    private static Thread answer(final String caption, final String[] message) {
        return answer(caption, message, null);
    }

    /** As answer, typing text into the dialog's input line first. */
    private static Thread answer(final String caption, final String[] message, final String typed) {
        // Polls up to 600 times, 100 ms apart, for about a minute. After that it gives up without
        // clicking and leaves message[0] unset.
        Thread t = new Thread() {
            public void run() {
                for (int i = 0; i < 600; i++) {
                    for (Window w : Window.getWindows()) {
                        if (w instanceof Dialog && w.isShowing()) {
                            // Only dialogs that are showing are checked, and the first one holding
                            // a matching button is the one answered.
                            final AbstractButton b = find((Container) w, caption);
                            if (b != null) {
                                message[0] = messageOf((Container) w);
                                // The first text component found depth first. It is looked up only
                                // when there is text to type.
                                final JTextComponent input = typed == null ? null : first((Container) w, JTextComponent.class);
                                // The wait runs on this helper thread, so the event thread stays
                                // free to run the dialog.
                                try { Thread.sleep(1000); } catch (InterruptedException e) { return; }
                                // Typing and clicking run on the event thread in that order, so
                                // the dialog reads the typed text when the button fires.
                                SwingUtilities.invokeLater(new Runnable() { public void run() {
                                    if (input != null) input.setText(typed);
                                    b.doClick();
                                } });
                                // Each thread answers exactly one dialog.
                                return;
                            }
                        }
                    }
                    try { Thread.sleep(100); } catch (InterruptedException e) { return; }
                }
            }
        };
        t.start();
        return t;
    }

    /**
     * Only the descendants of c are tested, never c itself.
     */
    private static <T> T first(Container c, Class<T> type) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) return type.cast(k);
            if (k instanceof Container && first((Container) k, type) != null) return first((Container) k, type);
        }
        return null;
    }

    private static AbstractButton find(Container c, String caption) {
        for (Component k : c.getComponents()) {
            // Matches a substring of the button text, so "OK" also matches any longer caption that
            // contains it. Buttons with null text are skipped.
            if (k instanceof AbstractButton && ((AbstractButton) k).getText() != null && ((AbstractButton) k).getText().contains(caption)) {
                return (AbstractButton) k;
            }
            if (k instanceof Container) {
                AbstractButton b = find((Container) k, caption);
                if (b != null) return b;
            }
        }
        return null;
    }

    private static boolean hasLabel(Container c, String text) {
        for (Component k : c.getComponents()) {
            // String.valueOf turns null label text into "null" rather than throwing.
            if (k instanceof JLabel && String.valueOf(((JLabel) k).getText()).startsWith(text)) return true;
            if (k instanceof Container && hasLabel((Container) k, text)) return true;
        }
        return false;
    }

    /**
     * Matches by action command rather than caption, so it still works after a locale change.
     */
    private static boolean toolBarHas(String command) {
        return findCommand((Container) appMgr.getMainFrame().getAppToolBar(), command);
    }

    private static boolean findCommand(Container c, String command) {
        for (Component k : c.getComponents()) {
            if (k instanceof JButton && command.equals(((JButton) k).getActionCommand())) return true;
            if (k instanceof Container && findCommand((Container) k, command)) return true;
        }
        return false;
    }

    private static void key(final String command) throws Exception {
        // invokeAndWait returns only after the key is handled, so the checks that follow see its
        // effect.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                appMgr.getMainFrame().getAppToolBar().fireApplicationKeyEvent(new ActionEvent(appMgr, ActionEvent.ACTION_PERFORMED, command));
            }
        });
    }

    private static TestScreen showTestScreen() {
        appMgr.showApplet(TestScreen.class.getName());
        // The cast assumes showApplet has already made TestScreen current when it returns.
        return (TestScreen) appMgr.getAppletManager().getCurrentCMSApplet();
    }

    @Test
    public void startsOnHomeWhereFunctionKeysPickOptionsAndHomeReturns() throws Exception {
        assertTrue(appMgr.getMainFrame().isVisible());
        assertTrue(current() instanceof HomeApplet);
        assertTrue(toolBarHas("THEME"));
        // From home, key "0" should lead to a toolbar offering DARK, and HOME_CMD should bring
        // back the home toolbar with THEME.
        key("0");
        assertTrue(toolBarHas("DARK"));
        key("HOME_CMD");
        assertTrue(toolBarHas("THEME"));
    }

    @Test
    public void editLineRefusesWhatTheMaskRejectsAndSendsTypedObjects() throws Exception {
        TestScreen screen = showTestScreen();
        // On the event thread: the edit line's text set from another thread can deadlock with its
        // repaint (document lock against the highlighter's).
        SwingUtilities.invokeAndWait(() -> appMgr.setSingleEditArea("Quantity", "QTY", MaskConstants.INTEGER_MASK));
        String[] msg = new String[1];
        // Started before the bad input so it catches the error dialog that the input raises. join
        // then waits until the dialog is clicked.
        Thread t = answer("OK", msg);
        SwingUtilities.invokeAndWait(() -> appMgr.getMainFrame().getGlobalBar().textInputEvent("abc"));
        t.join();
        assertEquals("The value is not a whole number.", msg[0]);
        // The rejected text never reaches the screen, so entry is still null.
        assertNull(screen.entry);
        SwingUtilities.invokeAndWait(() -> appMgr.getMainFrame().getGlobalBar().textInputEvent("42"));
        assertEquals(Integer.valueOf(42), screen.entry);
        SwingUtilities.invokeAndWait(() -> appMgr.setSingleEditArea("Date", "DATE", MaskConstants.DATE_MASK));
        // 2/29/2024 is a leap day, so the date mask accepts it and sends a Date.
        SwingUtilities.invokeAndWait(() -> appMgr.getMainFrame().getGlobalBar().textInputEvent("2/29/2024"));
        assertTrue(screen.entry instanceof Date);
        appMgr.goHome();
    }

    @Test
    public void timeDurationWithOneMinuteDigitKeepsItsMinutes() {
        // The single minute digit is padded: "7:5" becomes 7:05, meaning five minutes, not fifty.
        assertEquals("7:05", new TimeDurationMask().validateMask(appMgr, "7:5"));
    }

    @Test
    public void aButtonStillWorksAfterTheScreensHandlerThrew() throws Exception {
        showTestScreen();
        JButton button = new JButton();
        button.addActionListener(appMgr);
        try {
            // The screen's handler throws IllegalStateException for FAIL. The test then checks
            // that appMgr is still a listener on the button.
            appMgr.actionPerformed(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, "FAIL"));
            fail("the screen's handler throws");
        } catch (IllegalStateException expected) {
        }
        assertTrue(Arrays.asList(button.getActionListeners()).contains(appMgr));
        appMgr.goHome();
    }

    @Test
    public void currencyTypedWithItsLocalesDecimalCommaKeepsItsDecimals() throws Exception {
        TestScreen screen = showTestScreen();
        // The initial value is 1 Deutsche Mark, so the mask parses using that currency.
        SwingUtilities.invokeAndWait(() -> appMgr.setSingleEditArea("Amount", "AMT",
                new ArmCurrency(CurrencyType.DEUTSCHE_MARKS, 1), MaskConstants.CURRENCY_MASK));
        SwingUtilities.invokeAndWait(() -> appMgr.getMainFrame().getGlobalBar().textInputEvent("12,50"));
        // "12,50" with a decimal comma must give 12.5, within 0.001, not 1250.
        assertEquals(12.5, ((ArmCurrency) screen.entry).doubleValue(), 0.001);
        // Cleared so no value from this test is left in entry.
        screen.entry = null;
        appMgr.goHome();
    }

    /** A key pressed in the edit line, as the keyboard delivers it to the focused field. */
    private static void press(final Component field, final int keyCode) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Sends a bare KEY_PRESSED straight to the field, with no modifiers and no
                // character.
                KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(field,
                        new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED));
            }
        });
    }

    @Test
    public void pageAndHomeKeysTypedInTheEditLineReachTheWindow() throws Exception {
        TestScreen screen = showTestScreen();
        // The edit line is the first password field in the global bar.
        JPasswordField edit = first((Container) appMgr.getMainFrame().getGlobalBar(), JPasswordField.class);
        press(edit, KeyEvent.VK_PAGE_DOWN);
        assertEquals(1, screen.pagesDown);
        press(edit, KeyEvent.VK_HOME);
        assertTrue(current() instanceof HomeApplet);
    }

    @Test
    public void inputDialogGivesTheTypedTextOrNullAndStatusDialogDoesNotBlock() throws Exception {
        // This thread types R2 and clicks OK, so showInputDlg returns "R2". The next one types R3
        // and cancels, so the result is null.
        Thread t = answer("OK", new String[1], "R2");
        assertEquals("R2", appMgr.showInputDlg("Register", "Register number?"));
        t.join();
        t = answer("Cancel", new String[1], "R3");
        assertNull(appMgr.showInputDlg("Register", "Register number?"));
        t.join();
        // This call returns while the dialog is still open. The test then finds the dialog by its
        // message and disposes it itself.
        appMgr.showStatusDlg("Status", "Posting done");
        Window status = null;
        for (Window w : Window.getWindows()) {
            if (w instanceof Dialog && w.isShowing() && "Posting done".equals(messageOf((Container) w))) status = w;
        }
        assertNotNull(status);
        status.dispose();
    }

    /**
     * Called by name through showWaitDlg. It sleeps 10 s so the Cancel click, about a second after
     * the dialog shows, arrives first.
     */
    public String slow() throws InterruptedException {
        Thread.sleep(10000);
        return "late";
    }

    @Test
    public void waitDialogGivesTheResultAndCancelGivesCancelledException() throws Exception {
        // Calls toString on the Integer 7, which gives "7".
        assertEquals("7", appMgr.showWaitDlg(Integer.valueOf(7), "toString", null));
        Thread t = answer("Cancel", new String[1]);
        try {
            appMgr.showWaitDlg(this, "slow", null);
            fail();
        } catch (CancelledException expected) {
        }
        t.join();
    }

    @Test
    public void themeChangeAwayFromHomeNeedsConfirmationThenRestylesAndGoesHome() throws Exception {
        Theme base = appMgr.getTheme();
        showTestScreen();
        // The thread is not joined, because setTheme blocks until the confirmation is answered.
        // "No" keeps both the base theme and the current screen.
        answer("No", new String[1]);
        appMgr.setTheme(new ThemeManager().getTheme("DARK"));
        assertSame(base, appMgr.getTheme());
        assertTrue(current() instanceof TestScreen);
        // "Yes" applies DARK and goes home. The home screen's first label must then take the
        // theme's message text colour.
        answer("Yes", new String[1]);
        appMgr.setTheme(new ThemeManager().getTheme("DARK"));
        assertEquals("DARK", appMgr.getTheme().getKey());
        assertTrue(current() instanceof HomeApplet);
        assertEquals(appMgr.getTheme().getMsgTextColor(), first(current(), JLabel.class).getForeground());
        // Put back so later tests start from the base theme.
        appMgr.setTheme(base);
        assertEquals("Dark", new ThemeManager().getThemeName("DARK"));
    }

    @Test
    public void setLocaleRelabelsTheMenu() throws Exception {
        Locale old = Locale.getDefault();
        try {
            appMgr.goHome();
            Container bar = (Container) appMgr.getMainFrame().getGlobalBar();
            // Counts are set on the bar before the switch, so the relabelled "Offen:" label can be
            // checked.
            appMgr.getMainFrame().getGlobalBar().setPendingBroken(appMgr.getPendingTxnCount(), appMgr.getBrokenTxnCount());
            appMgr.setLocale(Locale.GERMAN);
            assertTrue(MenuManager.getCMSMenuOption("THEME").getLabel().contains("Thema wechseln"));
            assertNotNull(find((Container) appMgr.getMainFrame().getAppToolBar(), "Thema wechseln"));
            // The bar's counts, the home screen's prompt and its name too.
            assertTrue(hasLabel(bar, "Offen:"));
            assertTrue(hasLabel(bar, "Option w\u00e4hlen"));
            assertTrue(hasLabel(bar, "Start"));
        } finally {
            // Restored in finally. The check below confirms the label returns to the old locale.
            appMgr.setLocale(old);
        }
        assertFalse(MenuManager.getCMSMenuOption("THEME").getLabel().contains("Thema wechseln"));
    }

    @Test
    public void optionWhoseRolesTheOperatorLacksIsRefused() throws Exception {
        CMSMenuOption option = MenuManager.getCMSMenuOption("THEME");
        // Role mask 4 is tested against the user's role check, which accepts only bit 1. Since 4 &
        // 1 = 0, access is refused.
        option.setAssignedRoles(4);
        appMgr.addStateObject("OPERATOR", new User() {
            public String getId() { return "clerk"; }
            public boolean hasAccessRole(UserAccessRole r) { return false; }
            public boolean hasAnyRoleFromRoles(long roles) { return (roles & 1) != 0; }
        });
        try {
            // Gives the option's button, used as the event source.
            final JButton btn = option.isShowable(null, null);
            String[] msg = new String[1];
            Thread t = answer("OK", msg);
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    appMgr.actionPerformed(new ActionEvent(btn, ActionEvent.ACTION_PERFORMED, "THEME"));
                }
            });
            t.join();
            assertEquals("You do not have security access for this function.", msg[0]);
            // The refused option must not open its menu, so DARK stays off the toolbar.
            assertFalse(toolBarHas("DARK"));
        } finally {
            // The roles are reset, but the OPERATOR state object stays set.
            option.setAssignedRoles(0);
            appMgr.goHome();
        }
    }

    @Test
    public void idleTimeoutReturnsHome() throws Exception {
        showTestScreen();
        // Uses the 2 s timeout from the copied configuration. The loop allows up to 60 × 100 ms =
        // 6 s.
        appMgr.startTimeOut();
        for (int i = 0; i < 60 && !(current() instanceof HomeApplet); i++) Thread.sleep(100);
        assertTrue(current() instanceof HomeApplet);
    }

    @Test
    public void pendingCountFollowsThePendingFolder() throws Exception {
        // The folder comes from PENDING_DIRECTORY in txnposter.cfg. The count is polled for up to
        // 8 s, once to reach 1 and again to fall back to 0.
        File dir = new File(FileMgr.getLocalDirectory(new ConfigMgr("txnposter.cfg").getString("PENDING_DIRECTORY")));
        dir.mkdirs();
        File txn = new File(dir, "txn1");
        txn.createNewFile();
        try {
            for (int i = 0; i < 80 && appMgr.getPendingTxnCount() != 1; i++) Thread.sleep(100);
            assertEquals(1, appMgr.getPendingTxnCount());
        } finally {
            txn.delete();
        }
        for (int i = 0; i < 80 && appMgr.getPendingTxnCount() != 0; i++) Thread.sleep(100);
        assertEquals(0, appMgr.getPendingTxnCount());
    }

    @Test
    public void helpShowsTheScreensPageBuildModeSavesAndFontModeKeepsTheFont() throws Exception {
        // Showing help puts a visible HelpGlassPane on the frame.
        appMgr.showHelp(true);
        assertTrue(((JFrame) appMgr.getMainFrame()).getGlassPane() instanceof HelpGlassPane);
        assertTrue(((JFrame) appMgr.getMainFrame()).getGlassPane().isVisible());
        appMgr.showHelp(false);

        File helpXml = new File(FileMgr.getLocalFile("xml", "help.xml"));
        // Both files are read first and written back in finally. save rewrites help.xml, and the
        // theme file is put back as it was too.
        byte[] oldHelp = Files.readAllBytes(helpXml.toPath());
        File themeFile = new File(FileMgr.getLocalFile("config", "base_theme.cfg"));
        byte[] oldTheme = Files.readAllBytes(themeFile.toPath());
        try {
            HelpGlassPane build = new HelpGlassPane(true);
            build.setHelp(TestScreen.class.getName());
            build.save();
            // The saved help must contain an entry named after TestScreen.
            assertTrue(new String(Files.readAllBytes(helpXml.toPath()), "UTF-8").contains(TestScreen.class.getName()));

            key("FONT_CMD");
            assertTrue(((JFrame) appMgr.getMainFrame()).getGlassPane() instanceof FontGlassPane);
            // A fresh ThemeManager must see the 21-point prompt font, showing that the change
            // holds beyond one manager object.
            new ThemeManager().getDefaultTheme().setFont("PROMPT", new Font("Dialog", Font.ITALIC, 21));
            assertEquals(21, new ThemeManager().getDefaultTheme().getPromptAreaFont().getSize());
            // Toggled on the event thread, after which the glass pane must be hidden.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() { appMgr.getMainFrame().toggleBuildHelpMode(); }
            });
            assertFalse(((JFrame) appMgr.getMainFrame()).getGlassPane().isVisible());
        } finally {
            Files.write(helpXml.toPath(), oldHelp);
            Files.write(themeFile.toPath(), oldTheme);
        }
    }
}
