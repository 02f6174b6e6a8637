/*
 * Draws a transparent layer of lettered labels over a window, one per help point of the current
 * Help, and opens the HelpFrame for a point when its label is clicked or its letter or digit key
 * is pressed. While visible, the pane registers itself with the Toolkit for every key event in its
 * parent window, hands each to KeyPressListener and then consumes it. In build mode, a right-click
 * shows a popup that adds, deletes, rekeys or retargets points and saves them through HelpManager.
 * ClickListener, the popup and MenuListener share the last click point, the highlighted label that
 * marks the selection, and the Help being edited.
 */
package com.zentelio.cr.appmgr.help;

import com.zentelio.cr.config.FileMgr;
import com.zentelio.cr.swing.CMSApplet;
import com.zentelio.cr.swing.GlobalBar;
import com.zentelio.cr.swing.IMainFrame;
import com.zentelio.cr.xml.HelpXML;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.Border;

public class HelpGlassPane extends JPanel implements AWTEventListener {

    /**
     * The Help shown and edited here; setHelp(Help) replaces it, help points are added to and
     * deleted from it, and save() registers it with HelpManager before writing the file.
     */
    private Help help = new Help();
    /**
     * Last click point in pane coordinates, set by ClickListener; showPopup places the menu there,
     * Add rewrites it to unscaled coordinates, and the click forwarding translates it in place.
     */
    private Point p;
    /**
     * Build mode; the popup, its items and hiddenTimer are created only when this is true, and
     * every use of them in this class checks it first or runs from the popup.
     */
    private boolean underConstruction;
    /**
     * Captured on the first setVisible(true) and null before that; key events are filtered against
     * it and it owns the dialogs.
     */
    private Window parentWindow;
    HelpFrame hframe = new HelpFrame();
    /**
     * A label counts as selected when its border equals this instance; getSelection and Delete
     * test for it, and clearSelection resets every label to noBorder.
     */
    javax.swing.border.Border highlight = BorderFactory.createEtchedBorder();
    javax.swing.border.Border noBorder = BorderFactory.createEmptyBorder();
    ClickListener clickListener = new ClickListener();
    KeyPressListener keyListener = new KeyPressListener();
    JPopupMenu popup;
    JMenuItem mAdd,
                    mDelete,
                    mKey,
                    mText,
                    mMedia,
                    mSave;
    javax.swing.Timer hiddenTimer;

    public HelpGlassPane() {
        this(false);
    }

    public HelpGlassPane(boolean underConstruction) {
        this.underConstruction = underConstruction;
        setLayout(null);
        setOpaque(false);
        addMouseListener(clickListener);
        addKeyListener(keyListener);
        try {
            if (underConstruction) {
                popup = new JPopupMenu();
                mAdd = new JMenuItem();
                mDelete = new JMenuItem();
                mKey = new JMenuItem();
                mText = new JMenuItem();
                mMedia = new JMenuItem();
                mSave = new JMenuItem();
                // One-shot restore: showPopup hides the pane and starts this, so five seconds
                // later the pane (and its key listener) comes back unless Escape stopped the timer
                // first.
                hiddenTimer = new javax.swing.Timer(5000, new ActionListener() {

                    public void actionPerformed(ActionEvent e) {
                        setVisible(true);
                        hiddenTimer.stop();
                    }
                });

                jbInit();
            }
            // The cursor is reset to the default once the help frame window opens.
            hframe.addWindowListener(new WindowAdapter() {

                public void windowOpened(WindowEvent e) {
                    setCursor(Cursor.getDefaultCursor());
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * This method stores all of the Help points associated with a given screen
     * name.  If no help items exist then the current Help object takes the
     * screen name as its key and is filled in as new points are added.
     * @param screenName
     */
    public void setHelp(String screenName) {
        // A null result means no help has been stored for this screen yet.
        Help hp = HelpManager.getHelpByScreenName(screenName);
        if (hp == null) {
            // The current Help takes the screen name as its key, so points added later are saved
            // under that screen.
            help.setKey(screenName);
        } else {
            setHelp(hp);
        }
    }

    /**
     * This method stores all of the Help points associated with a given screen.
     * @param help
     */
    public void setHelp(Help help) {
        this.help = help;
        // A label is added for each point on top of any the pane already holds; existing labels
        // are not removed.
        ContextHelp[] chArray = help.getHelpArray();
        for (int i = 0; i < chArray.length; i++) {
            addNewLabel(chArray[i]);
        }
    }

    /**
     * This method builds the popup menu used to add, edit and delete help
     * points and connects its items to the menu listener.
     * @throws Exception
     */
    private void jbInit() throws Exception {
        // One listener serves every item and tells them apart by comparing the event source.
        MenuListener mListnr = new MenuListener();
        mAdd.addActionListener(mListnr);
        mDelete.addActionListener(mListnr);
        mKey.addActionListener(mListnr);
        mText.addActionListener(mListnr);
        mMedia.addActionListener(mListnr);
        mSave.addActionListener(mListnr);
        mAdd.setText("Add Help Point");
        mDelete.setText("Delete Help Point");
        mKey.setText("Assign New Key");
        mText.setText("Assign New Text");
        mMedia.setText("Assign Media File");
        mSave.setText("Save");
        popup.add(mAdd);
        popup.add(mDelete);
        popup.addSeparator();
        popup.add(mKey);
        popup.add(mText);
        popup.add(mMedia);
        popup.addSeparator();
        popup.add(mSave);
    }

    /**
     * Hiding the pane also removes its AWT key listener and hides the help frame; hiddenTimer then
     * restores it, unless a menu action calls setVisible(true) first.
     */
    protected void showPopup() {
        popup.show(this, p.x, p.y);
        setVisible(false);
        hiddenTimer.start();
    }

    /**
     * The frame is updated later on the event thread; the help is reloaded only when it differs
     * from what the frame holds, and any load error is shown in a dialog with the exception class
     * as title. In every case the frame is shown and, after a reload attempt, the cursor is reset.
     */
    protected void launchFrame(ContextHelp ch) {
        // nothing to show without a context help
        if (ch == null) {
            return;
        }

        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                // only reload the frame when a different help is requested
                if (!ch.equals(hframe.getContextHelp())) {
                    try {
                        if (parentWindow instanceof JFrame) {
                            hframe.setIconImage(((JFrame) parentWindow).
                                    getIconImage());
                        }
                        hframe.setContextHelp(ch);
                    } catch (Exception ex) {
                        JOptionPane.showMessageDialog(HelpGlassPane.this, ex.
                                getMessage(), ex.getClass().getName(),
                                JOptionPane.ERROR_MESSAGE);
                    } finally {
                        HelpGlassPane.this.setCursor(
                                Cursor.getDefaultCursor());
                    }
                }
                hframe.show();
            }
        });

    }

    /**
     * With a label selected, the per-point items are enabled and Add is disabled; with none, the
     * reverse. Save is never changed here.
     */
    public void enableMenu(boolean isSelection) {
        mAdd.setEnabled(!isSelection);
        mDelete.setEnabled(isSelection);
        mKey.setEnabled(isSelection);
        mMedia.setEnabled(isSelection);
        mText.setEnabled(isSelection);
    }

    /**
     * Stored points are unscaled and are scaled here by CMSApplet.r: a point (200,100) with r=1.5
     * gives a 150x150 label at (300,150). A key 'a' shows as "(A)".
     */
    protected void addNewLabel(ContextHelp ch) {
        OnScreenTarget ost = new OnScreenTarget();
        ost.setContext(ch);
        ost.setText(("(" + ch.getKeyStroke().getKeyChar() + ")").toUpperCase());
        Point p = ch.getPoint();
        double r = CMSApplet.r;
        ost.setBounds((int) (p.x * r), (int) (p.y * r), (int) (100 * r),
                (int) (100 * r));
        add(ost);
    }

    /**
     * Casts every child to JLabel, which holds while addNewLabel is the only place that adds
     * children.
     */
    private void clearSelection() {
        Component[] array = getComponents();
        for (int i = 0; i < array.length; i++) {
            ((JLabel) array[i]).setBorder(noBorder);
        }
        repaint();
    }

    /**
     * Test harness: build mode on an empty "test" screen, with the frame's key presses forwarded
     * to the pane; closing the window exits with status 1.
     */
    public static void main(String[] args) {
        JFrame hframe = new JFrame("Help Test");
        hframe.setLocation(300, 300);
        hframe.setSize(600, 400);
        final HelpGlassPane gp = new HelpGlassPane(true);
        // The String form keeps a new, empty Help when the screen has none stored yet.
        gp.setHelp("test");
        hframe.setGlassPane(gp);
        hframe.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent e) {
                gp.processKeyEvent(e);
            }
        });
        gp.setVisible(true);
        hframe.addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                System.exit(1);
            }
        });
        hframe.setVisible(true);
    }

    /**
     * Returns the first highlighted label, or null when nothing is selected.
     */
    public OnScreenTarget getSelection() {
        OnScreenTarget lbl = null;
        Component[] array = getComponents();
        for (int i = 0; i < array.length; i++) {
            if (((JLabel) array[i]).getBorder().equals(highlight)) {
                lbl = (OnScreenTarget) array[i];
                break;
            }
        }
        return lbl;
    }

    /**
     * The file is created if absent; if it is read-only the user is told and nothing is
     * registered. Otherwise this Help is put into HelpManager and the help for every screen is
     * serialised and overwrites the whole file.
     */
    public void save() {
        try {
            File file = new File(FileMgr.getLocalFile("xml", "help.xml"));
            if (!file.exists()) {
                file.createNewFile();
            }
            if (!file.canWrite()) {
                JOptionPane.showMessageDialog(HelpGlassPane.this,
                        "The help file is read-only.  Unable to save.");
                return;
            }
            HelpManager.addHelp(help);

            String xml = new HelpXML().toXML(
                    HelpManager.getAllHelp());
            FileWriter fileWriter = new FileWriter(file);
            fileWriter.write(xml);
            fileWriter.close();

        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(HelpGlassPane.this,
                    ex.getMessage(), "Save File",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

   
    /** This method sets the glass panel with a given visible.
     * @param visible
     */
    public void setVisible(boolean visible)
    {
        if (visible)
        {
            if ( parentWindow == null )
            {
                parentWindow = SwingUtilities.windowForComponent( this );
            }
            // Each showing adds this pane as a Toolkit listener for key events of every type.
            Toolkit.getDefaultToolkit().addAWTEventListener(this, AWTEvent.KEY_EVENT_MASK);
        }
        else 
        {
            Toolkit.getDefaultToolkit().removeAWTEventListener(this) ;
            if( hframe != null)
            { 
                hframe.hide();
            }
        }
        super.setVisible(visible);
    }

    /**
     * Acts only on key events whose source component sits in the parent window; the key dialog is
     * excluded so that its keys reach its own listener. KeyPressListener sees the event before it
     * is consumed.
     */
    public void eventDispatched(AWTEvent event) {
        if (event instanceof KeyEvent && event.getSource() instanceof Component
                && !(event.getSource() instanceof AssignKeyDlg)
                && SwingUtilities.windowForComponent(
                        (Component) event.getSource())
                == parentWindow) {
            KeyEvent ke = (KeyEvent) event;
            keyListener.keyPressed(ke);
            // In build mode, Escape cancels any pending re-show and asks the main frame to leave
            // build mode; the parent window must implement IMainFrame.
            if (underConstruction && ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
                hiddenTimer.stop();
                ((IMainFrame) parentWindow).toggleBuildHelpMode();
                return;
            }
            int keyCode = ke.getKeyCode();
            // Outside build mode, F12 and VK_AGAIN are passed on without being consumed;
            // every other key is consumed here.
            if (!underConstruction && (keyCode == KeyEvent.VK_F12 || keyCode == KeyEvent.VK_AGAIN)) {
                return;
            }
            ke.consume();
        }
    }

    /**
     * A label that remembers which ContextHelp it stands for.
     */
    private class OnScreenTarget extends JLabel {

        private ContextHelp ch;

        public OnScreenTarget() {
            super();
            setFont(new Font("Helvetica", Font.BOLD, 32));
            setForeground(SystemColor.info);
            setBorder(noBorder);
            setHorizontalAlignment(SwingConstants.CENTER);
        }

        public ContextHelp getContext() {
            return ch;
        }

        public void setContext(ContextHelp ch) {
            this.ch = ch;
        }
    }

    /**
     * A modal dialog, owned by the parent window (which must be a Frame), that records the first
     * letter or digit pressed. Escape closes it with no key recorded, and any other key is ignored
     * while the dialog stays open.
     */
    private class AssignKeyDlg extends JDialog {

        private KeyStroke keyStroke;

        public AssignKeyDlg() {
            super((Frame) parentWindow, "Assign Key", true);
            setResizable(false);
            JLabel prompt = new JLabel(
                    "Press any key to change the assigned keystroke.  Press <ESC> to cancel.");
            getContentPane().add(prompt, BorderLayout.CENTER);
            addKeyListener(new KeyAdapter() {

                public void keyPressed(KeyEvent e) {
                    e.consume();
                    if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                        setVisible(false);
                    } else if (Character.isLetterOrDigit(e.getKeyChar())) {
                        keyStroke = KeyStroke.getKeyStroke(e.getKeyChar());
                        setVisible(false);
                    }
                }

                public void keyReleased(KeyEvent e) {
                    e.consume();
                }

                public void keyClicked(KeyEvent e) {
                    e.consume();
                }
            });
            pack();
        }

        public KeyStroke getKeyStroke() {
            return keyStroke;
        }

        /**
         * Centres itself on the screen each time it is shown.
         */
        public void setVisible(boolean show) {
            if (show) {
                Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
                setLocation((d.width - getWidth()) / 2, (d.height - getHeight()) / 2);
            }
            super.setVisible(show);
        }
    }

    /**
     * The pane's own key listener is detached while an item runs and is reattached in the finally
     * block even if the action throws; setVisible(true) restores the pane that showPopup hid.
     */
    private class MenuListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            try {
                removeKeyListener(keyListener);
                setVisible(true);
                JMenuItem src = (JMenuItem) e.getSource();
                if (src == mAdd) {
                    KeyStroke newStroke = KeyStroke.getKeyStroke('1');
                    // Finds the lowest free key from '1' up: the loop header's assignment and
                    // increment are overwritten by the body, which steps from the current key
                    // char. With '1' and '2' taken, the stroke goes '1' to '2' to '3' and stops.
                    for (int ch = 48; help.containsKey(newStroke); ch++) {
                        ch = newStroke.getKeyChar();
                        ch++;
                        newStroke = KeyStroke.getKeyStroke((char) ch);
                    }
                    // Converts the click to unscaled coordinates and moves it up and left by 50 so
                    // the 100-pixel label is centred on the click.
                    p = new Point((int) (p.x / CMSApplet.r), (int) (p.y / CMSApplet.r));
                    p.translate(-50, -50);
                    // For a click at (150,90) with r=1.5, the stored point is (100,60) moved to
                    // (50,10).
                    ContextHelp ch = help.addHelp(newStroke, p);
                    addNewLabel(ch);
                } else if (src.equals(mDelete)) {
                    // Only the first highlighted label is deleted, and the file is saved at once;
                    // other edits wait for Save.
                    int ans = JOptionPane.showConfirmDialog(HelpGlassPane.this, "Are you sure you want to delete this point?", "Delete Point", JOptionPane.OK_CANCEL_OPTION);
                    if (ans == JOptionPane.OK_OPTION) {
                        Component[] array = getComponents();
                        for (int i = 0; i < array.length; i++) {
                            if (((JLabel) array[i]).getBorder().equals(highlight)) {
                                help.deleteHelp(((OnScreenTarget) array[i]).getContext().getKeyStroke());
                                remove(array[i]);
                                save();
                                break;
                            }
                        }
                    }
                } else if (src.equals(mText)) {
                    HelpDlg dlg =
                            new HelpDlg((Frame) parentWindow);
                    dlg.setVisible(true);
                    String html = dlg.getSelection();
                    if (html != null) {
                        // These items are enabled only with a label selected, so getSelection is
                        // expected to find one here.
                        ContextHelp context = getSelection().getContext();
                        context.setTextFile(html);
                    }
                } else if (src.equals(mMedia)) {
                    // Starts in the help folder next to the working directory and stores only the
                    // file name, which HelpMediaWindow.setMedia resolves against the help folder
                    // when it is not absolute.
                    JFileChooser fc = new JFileChooser(".." + File.separator + "help");
                    int ans = fc.showDialog(parentWindow, "OK");
                    if (ans == JFileChooser.APPROVE_OPTION) {
                        String media = fc.getSelectedFile().getName();
                        ContextHelp context = getSelection().getContext();
                        context.setMediaFile(media);
                    }

                } else if (src.equals(mKey)) {
                    AssignKeyDlg keyDlg = new AssignKeyDlg();
                    keyDlg.setVisible(true);
                    // The dialog is modal, so the key is read after it closes; null means Escape
                    // was pressed.
                    KeyStroke ks = keyDlg.getKeyStroke();
                    if (ks != null) {
                        OnScreenTarget ost = getSelection();
                        ContextHelp context = ost.getContext();
                        context.setKeyStroke(ks);
                        ost.setText(
                                ("(" + ks.getKeyChar() + ")").toUpperCase());
                    }
                } else if (src.equals(mSave)) {
                    save();
                }
                // Every action ends with no label selected.
                clearSelection();
            } finally {
                addKeyListener(keyListener);
            }
        }
    }

    private class ClickListener extends MouseAdapter {

        // This method handles a mouse click depending on the context.
        public void mouseClicked(MouseEvent me) {
            // Each click first drops the previous selection and records the point.
            clearSelection();
            p = me.getPoint();
            Component comp = getComponentAt(p);
            if (comp != HelpGlassPane.this && comp != null) {
                ((JLabel) comp).setBorder(highlight);
                if (underConstruction) {
                    enableMenu(true);
                }
            } else if (underConstruction) {
                enableMenu(false);
            }

            // The modifiers must equal the right-button mask exactly, so a right-click with Shift
            // held does not open the popup.
            if (me.getModifiers() == InputEvent.BUTTON3_MASK && underConstruction) {
                showPopup();
            } else if (comp != null && comp instanceof OnScreenTarget) {
                launchFrame(((OnScreenTarget) comp).getContext());
            } else {
                // A click that hits no label is traced through the content pane: the point is
                // shifted into each nested child's coordinates until no deeper child is found.
                comp = ((JFrame) parentWindow).getContentPane().getComponentAt(p);
                // convert the point to be used with the newly found component
                p.translate(-comp.getX(), -comp.getY());
                while (comp.getComponentAt(p) != null && comp != comp.getComponentAt(p)) {
                    comp = comp.getComponentAt(p);
                    // convert the point to the next component
                    p.translate(-comp.getX(), -comp.getY());
                    if (comp instanceof GlobalBar.HelpButton) {
                        // Passing over the global bar's help button sends a synthetic F12 press to
                        // this pane's key listeners.
                        processKeyEvent(new KeyEvent(HelpGlassPane.this, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_F12, KeyEvent.CHAR_UNDEFINED));
                    }
                }
            }
        }
    }
    /**
     * This class extends a KeyAdapter to override the KeyPressed event.
     */
    private class KeyPressListener extends KeyAdapter {

        /**
         * Outside build mode, a letter or digit opens each point whose key matches and consumes
         * the event; clearSelection runs on each match, so the last match stays highlighted.
         */
        public void keyPressed(KeyEvent ke) {
            // If the KeyEvent was consumed, there is nothing more to do.
            if (ke.isConsumed() || underConstruction) {
                return;
            }

            char ch = ke.getKeyChar();
            if (!Character.isLetterOrDigit(ch)) {
                return;
            }
            Component[] comps = getComponents();
            for (int i = 0; i < comps.length; i++) {
                ContextHelp help = ((OnScreenTarget) comps[i]).getContext();
                // The comparison is case-sensitive: a point keyed 'a' shows "(A)", but Shift+A
                // gives 'A' and does not match it.
                if (help.getKeyStroke().getKeyChar() == ch) {
                    clearSelection();
                    ((JLabel) comps[i]).setBorder(highlight);
                    launchFrame(help);
                    ke.consume();
                }
            }
        }
    }
}
