/*
 * Shows HTML help pages in a read-only editor pane and keeps a back/forward history of ContextHelp
 * entries in a HelpBrowserCache. A help page can have media, played in a separate media window
 * through the Stop, Play and Pause buttons. setContextHelp and activated hyperlinks push entries
 * onto the cache and then load a page. Back and Forward walk the cache without pushing. After each
 * new document, a document-change listener sets the navigation and media buttons from the cache
 * state and the mediaPage field. The scroll bars use enlarged, touch-friendly arrows, and the
 * frame's key listener scrolls the pane.
 */
package com.zentelio.cr.appmgr.help;

import com.zentelio.cr.swing.CMSImageIcons;
import com.zentelio.cr.swing.bean.JCMSToolBar;

import java.awt.AWTEvent;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.net.URL;

import javax.media.NoPlayerException;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.plaf.basic.BasicScrollBarUI;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

/**
 * Create a class that will create a Help Frame for Chelsea POS
 */

public class HelpFrame extends JFrame {

    //variables
    private ContextHelp help;
    /**
     * History of visited ContextHelp entries. exit replaces it with a fresh cache, so each
     * reopening starts with an empty history.
     */
    private HelpBrowserCache cache = new HelpBrowserCache();
    /**
     * Static, so every construction overwrites it for all instances. setPage falls back to this
     * page whenever a requested page cannot be resolved.
     */
    public static URL index;
    /** The page of the help whose media the media window holds; null when none is held. */
    private URL mediaPage;

    //components
    JEditorPane editor = new JEditorPane();
    /**
     * The vertical bar of this scroll pane is moved by the frame's key listener. Its y position is
     * the vertical anchor for the media window.
     */
    JScrollPane editScroll = new JScrollPane(editor);
    /**
     * The media window is positioned relative to this frame: left edge at the Stop button, top at
     * the scroll pane.
     */
    HelpMediaWindow mediaWindow = new HelpMediaWindow(this);
    JLabel lblStatus = new JLabel();
    JButton btnBack = new JButton();
    JButton btnForward = new JButton();
    JButton btnStop = new JButton();
    JButton btnPlay = new JButton();
    JButton btnPause = new JButton();
    JButton btnExit = new JButton();

    /**Create a non-context-sensitive help frame*/
    public HelpFrame( ) {
        this(null);
    }
    /**Create a context-sensitive help frame*/
    public HelpFrame(ContextHelp help) {
        this.help = help;
        // Setup failures, including a missing welcome page, are only printed, so construction
        // itself never throws.
        try {
            //load the welcome page
            index = getClass().getResource( "/Welcome_to_ChelseaStore.htm" );
            // Components are built before pack so that pack sizes the laid-out content.
            jbInit();
            //initialize it properly
            pack();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Component initialization
    private void jbInit() throws Exception  {
        JPanel panel = new JPanel();

        //frame
        this.setTitle("RPOS Help");
        // Window events must be enabled for processWindowEvent to see them. With
        // DO_NOTHING_ON_CLOSE, the close box only reaches exit, which hides the frame instead of
        // disposing it.
        this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        //toolbar buttons
        JCMSToolBar toolbar = new JCMSToolBar();
        HelpActionListener actionListener = new HelpActionListener();

        // These replacement bars step 20 pixels per unit and 500 per block, the amounts the key
        // listener uses.
        editScroll.setVerticalScrollBar(new TouchScreenScrollBar(JScrollBar.VERTICAL));
        editScroll.setHorizontalScrollBar(new TouchScreenScrollBar(JScrollBar.HORIZONTAL));

        btnBack.setMinimumSize(new Dimension(75, 50));
        btnBack.setActionCommand("BACK");
        btnBack.setHorizontalTextPosition(SwingConstants.CENTER);
        btnBack.setText("Go Back");
        btnBack.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnBack.addActionListener(actionListener);
        btnBack.setIcon(CMSImageIcons.getInstance().getLeft());
        btnBack.setMnemonic('B');
        // Starts disabled; the document-change listener enables it from cache.hasPrevious once
        // pages load.
        btnBack.setEnabled(false);
        // The focus cycle runs Back, Forward, Stop, Play, Pause, Close and back to Back.
        btnBack.setNextFocusableComponent(btnForward);

        btnForward.setMinimumSize(new Dimension(75, 50));
        btnForward.setActionCommand("FORWARD");
        btnForward.setHorizontalTextPosition(SwingConstants.CENTER);
        btnForward.setText("Go Forward");
        btnForward.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnForward.addActionListener(actionListener);
        btnForward.setIcon(CMSImageIcons.getInstance().getRight());
        btnForward.setMnemonic('F');
        btnForward.setEnabled(false);
        btnForward.setNextFocusableComponent(btnStop);

        // The media buttons stay off until setContextHelp has loaded media for the page shown.
        btnStop.setEnabled(false);
        btnStop.setNextFocusableComponent(btnPlay);
        btnStop.setPreferredSize(new Dimension(75, 50));
        btnStop.setActionCommand("STOP");
        btnStop.setHorizontalTextPosition(SwingConstants.CENTER);
        btnStop.setText("Stop");
        btnStop.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnStop.addActionListener(actionListener);
        btnStop.setIcon(CMSImageIcons.getInstance().getVCRStop());
        btnStop.setMnemonic('O');

        btnPlay.setEnabled(false);
        btnPlay.setNextFocusableComponent(btnPause);
        btnPlay.setPreferredSize(new Dimension(75, 50));
        btnPlay.setActionCommand("PLAY");
        btnPlay.setHorizontalTextPosition(SwingConstants.CENTER);
        btnPlay.setText("Play");
        btnPlay.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnPlay.addActionListener(actionListener);
        btnPlay.setIcon(CMSImageIcons.getInstance().getVCRPlay());
        btnPlay.setMnemonic('L');

        btnPause.setEnabled(false);
        btnPause.setNextFocusableComponent(btnExit);
        btnPause.setPreferredSize(new Dimension(75, 50));
        btnPause.setActionCommand("PAUSE");
        btnPause.setHorizontalTextPosition(SwingConstants.CENTER);
        btnPause.setText("Pause");
        btnPause.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnPause.addActionListener(actionListener);
        btnPause.setIcon(CMSImageIcons.getInstance().getVCRPause());
        btnPause.setMnemonic('P');

        toolbar.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));
        toolbar.setFloatable(false);

        btnExit.setNextFocusableComponent(btnBack);
        btnExit.setPreferredSize(new Dimension(75, 50));
        btnExit.setActionCommand("EXIT");
        btnExit.setHorizontalTextPosition(SwingConstants.CENTER);
        btnExit.setMnemonic('C');
        btnExit.setText("Close");
        btnExit.setVerticalTextPosition(SwingConstants.BOTTOM);
        btnExit.addActionListener(actionListener);
        btnExit.setIcon(CMSImageIcons.getInstance().getExit());

        //text area, status bar
        lblStatus.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
        lblStatus.setToolTipText("");
        // A single space rather than empty text keeps the status bar at text height when no link
        // is hovered.
        lblStatus.setText(" ");

        // Toolbar order is Close, then Back/Forward, then the media controls, with separators
        // between the groups.
        toolbar.add(btnExit, null);
        toolbar.addSeparator();
        toolbar.add(btnBack, null);
        toolbar.add(btnForward, null);
        toolbar.addSeparator();
        toolbar.add(btnStop, null);
        toolbar.add(btnPlay, null);
        toolbar.add(btnPause, null);
        this.getContentPane().add(toolbar, java.awt.BorderLayout.NORTH);
        this.getContentPane().add(editScroll, java.awt.BorderLayout.CENTER);
        this.getContentPane().add(lblStatus, java.awt.BorderLayout.SOUTH);
        // Keeps an open media window attached to the frame when the frame moves. Example: frame at
        // (100,50), Stop at x 160, insets left 4 and top 30, scroll pane at y 52 gives (264,132).
        this.addComponentListener(new ComponentAdapter() {
            public void componentMoved(ComponentEvent e) {
                if (mediaWindow.isVisible()) {
                    Insets i = getInsets();
                    mediaWindow.setLocation(
                        getX() + btnStop.getX() + i.left,
                        getY() + editScroll.getY() + i.top);
                }
            }
        });

        // On key release, arrow keys move the bar by its unit increment (20) and page keys by its
        // block increment (500). For example, value 600 with Page Up gives 100. The scroll bar's
        // model clamps results outside its range, and the event is consumed.
        addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                JScrollBar bar = editScroll.getVerticalScrollBar();
                switch (e.getKeyCode()) {
                    case KeyEvent.VK_UP:
                        bar.setValue(
                            bar.getValue() - bar.getUnitIncrement());
                        e.consume();
                        break;
                    case KeyEvent.VK_PAGE_UP:
                        bar.setValue(
                            bar.getValue() - bar.getBlockIncrement());
                        e.consume();
                        break;
                    case KeyEvent.VK_DOWN:
                        bar.setValue(
                            bar.getValue() + bar.getUnitIncrement());
                        e.consume();
                        break;
                    case KeyEvent.VK_PAGE_DOWN:
                        bar.setValue(
                            bar.getValue() + bar.getBlockIncrement());
                        e.consume();
                        break;
                }
            }
        });
        // The kit must be installed before the first setPage so the welcome page is read with it.
        editor.setEditorKit(new PatchedHTMLEditorKit());
        editor.setEditable(false);
        editor.addHyperlinkListener(new HyperActive());
        // Fires on every new document, including Back and Forward, and enables the media buttons
        // only for the page whose media is loaded.
        editor.addPropertyChangeListener("document", new DocumentChangeListener());
        // A null index makes this call throw IOException, which the constructor catches and
        // prints.
        editor.setPage(index);
    }

    /**
     * help must be non-null. It is pushed onto the history before loading, so it stays there even
     * when its page cannot be found and setPage throws after showing the index page.
     */
    public void setContextHelp(ContextHelp help) throws IOException {
        this.help = help;

        String textfile = help.getTextFile();
        cache.push(help);
        // Cleared first, so media from the previous help cannot re-enable the buttons for a new
        // page.
        mediaPage = null;
        // Off until this help's media is set: the page may be the one shown, and then no new
        // document comes for the document-change listener to disable them.
        btnStop.setEnabled(false);
        btnPlay.setEnabled(false);
        btnPause.setEnabled(false);
        // If the page is missing, the exception skips the media setup. The page's document may
        // arrive later; the document-change listener keeps the media buttons enabled for it.
        setPage(textfile);
        if (help.getMediaFile() != null) {
            if (help.getMediaFile().length() > 0) {
                try {
                    mediaWindow.setMedia(help.getMediaFile(), false);
                    // Resolved the same way setPage resolves the page, so the listener's equals
                    // check against editor.getPage can match.
                    mediaPage = getClass().getResource(textfile);
                    btnStop.setEnabled(true);
                    btnPlay.setEnabled(true);
                    btnPause.setEnabled(true);
                }
                catch (NoPlayerException npe) {
                    // Without a player, the buttons stay disabled and mediaPage stays null; the
                    // failure is only printed.
                    System.out.println(npe + ": " + help.getMediaFile());
                }
            }
        }
    }
    public ContextHelp getContextHelp() {
        return this.help;
    }

    /**
     * A null, empty or unresolvable page name shows the index page and then throws. For example,
     * "" gives "Page not found: ".
     */
    private void setPage(String page) throws IOException {
        URL url = null;
        if (page != null) {
            if (page.length() > 0)
                url = getClass().getResource(page);
        }
        if (url == null) {
            editor.setPage(index);
            throw new IOException("Page not found: " + page);
        }
        editor.setPage(url);
    }

    /**
     * Hides the frame rather than disposing it, so it can be shown again. The media window,
     * history and current help are cleared.
     */
    private void exit() {
        mediaWindow.dispose();
        cache = new HelpBrowserCache();
        help = null;
        this.setVisible(false);
    }

    /**
     * Acts only on closing, which runs exit, and on opening, which puts focus on the Close button.
     */
    protected void processWindowEvent(WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_CLOSING)
            exit();
        if (e.getID() == WindowEvent.WINDOW_OPENED)
            btnExit.requestFocus();
    }

    protected void processKeyEvent(KeyEvent ke) {
        super.processKeyEvent(ke);
    }

    /**
     * Moves back in the history without pushing a new entry; the buttons are updated by the
     * document listener when the new document arrives. A failure, such as a missing page, is
     * printed and shown in a dialog titled Go Back.
     */
    private void previousPage() {
        try {
            help = cache.getPrevious();
            setPage(help.getTextFile());
        }
        catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, ex.getMessage(), "Go Back", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Mirrors previousPage, moving forward in the history; errors get a dialog titled Go Forward.
     */
    private void nextPage() {
        try {
            help = cache.getNext();
            setPage(help.getTextFile());
        }
        catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, ex.getMessage(), "Go Forward", JOptionPane.ERROR_MESSAGE);
        }
    }

    public void show() {
        // Forces a fixed size each time the frame is shown, replacing the size chosen by pack.
        this.setSize(560,563);
        super.show();
    }

    /**
     * Runs on each "document" property change of the editor. Media buttons are enabled only when
     * the page shown equals mediaPage.
     */
    private class DocumentChangeListener implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent evt) {
            btnBack.setEnabled(cache.hasPrevious());
            btnForward.setEnabled(cache.hasNext());
            boolean media = mediaPage != null && mediaPage.equals(editor.getPage());
            btnStop.setEnabled(media);
            btnPlay.setEnabled(media);
            btnPause.setEnabled(media);
        }
    }

    /**
     * An activated link inside an HTML frame is handed to the document. Any other link looks up
     * its ContextHelp by the URL's file part, pushes it, then loads the URL; errors are shown in a
     * dialog titled with the exception class.
     */
    private class HyperActive implements HyperlinkListener {
        public void hyperlinkUpdate(HyperlinkEvent e) {
            if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                JEditorPane pane = (JEditorPane)e.getSource();
                if (e instanceof HTMLFrameHyperlinkEvent) {
                    HTMLFrameHyperlinkEvent evt = (HTMLFrameHyperlinkEvent)e;
                    HTMLDocument doc = (HTMLDocument)pane.getDocument();
                    doc.processHTMLFrameHyperlinkEvent(evt);
                } else {
                    try {
                        URL url = e.getURL();
                        HelpFrame.this.help = HelpManager.getContextHelpByTextName(url.getFile());
                        cache.push(HelpFrame.this.help);
                        pane.setPage(e.getURL());
                    } catch (Exception ex) {
                        JOptionPane.showMessageDialog(HelpFrame.this, ex.getMessage(), ex.getClass().getName(), JOptionPane.ERROR_MESSAGE);
                    }
                }
            } else if (e.getEventType() == HyperlinkEvent.EventType.ENTERED) {
                // For jar URLs, only the text after the last slash is shown. For example,
                // "jar:file:/a.jar!/help/x.htm" shows "x.htm".
                String text = e.getURL().toExternalForm();
                if (text.startsWith("jar"))
                    text = text.substring(text.lastIndexOf("/") + 1, text.length());
                lblStatus.setText(text);
                setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            } else if (e.getEventType() == HyperlinkEvent.EventType.EXITED) {
                lblStatus.setText(" ");
                setCursor(Cursor.getDefaultCursor());
            }
        }
    }

    /**
     * Dispatches on the action command strings assigned to the toolbar buttons in jbInit.
     */
    private class HelpActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            String command = e.getActionCommand();
            if (command.equals("BACK")) {
                previousPage();
            } else if (command.equals("FORWARD")) {
                nextPage();
            } else if (command.equals("PLAY")) {
                // The window is placed only when it is hidden, using the same offsets as the move
                // listener but from the frame's screen location, so Play on an open window just
                // resumes it.
                if(!mediaWindow.isVisible())
                {
                    Insets i = getInsets();
                    Point loc = getLocationOnScreen();
                    loc.translate(btnStop.getX() + i.left,
                                  editScroll.getY() + i.top);
                    mediaWindow.setLocation(loc);
                    mediaWindow.setVisible(true);
                }
                mediaWindow.startPlayer();
            } else if (command.equals("STOP")) {
                // Stop hides the window, while Pause leaves it visible.
                mediaWindow.stopPlayer();
                mediaWindow.setVisible(false);
            } else if (command.equals("PAUSE")) {
                mediaWindow.pausePlayer();
            } else if (command.equals("EXIT")) {
                exit();
            }
        }
    }

    /**
     * Scroll bar for touch use, with 40-pixel thickness and larger scroll steps.
     */
    private class TouchScreenScrollBar extends JScrollBar {
        public TouchScreenScrollBar(int dir) {
          super(dir);
          setUnitIncrement(20);
          setBlockIncrement(500);
          setPreferredSize(new Dimension(40, 40));
        }

        /**
         * Overridden so every look-and-feel update installs TouchScreenUI instead of the default
         * scroll bar UI.
         */
        public void updateUI() {
          this.setUI(new TouchScreenUI());
        }

        private class TouchScreenUI extends BasicScrollBarUI {
          protected JButton createDecreaseButton(int orientation) {
            return new BigButton(orientation);
          }

          protected JButton createIncreaseButton(int orientation) {
            return new BigButton(orientation);
          }

          /**
           * Arrow button with a fixed 40x40 preferred size, matching the bar's 40-pixel preferred
           * thickness.
           */
          private class BigButton extends BasicArrowButton {
            public BigButton(int direction) {
              super(direction);
            }

            public Dimension getPreferredSize() {
                return new Dimension(40, 40);
            }
          }
        }
    }
}
