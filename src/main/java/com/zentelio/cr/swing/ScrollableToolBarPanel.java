/*
 * Lays out application buttons in a ten-slot column drawn over a themed bar image, with each
 * button overlaid by an F-number label for its slot. Ten or fewer buttons share one page. With
 * more, btns[0..8] share page one with a page button in the last slot, and btns[9..17] form page
 * two; pageDown and pageUp swap between the two pages. Function and other keys bound in the
 * focused window reach keyListener, which passes the action to every registered
 * IApplicationKeyListener; the internal KeyEventListener turns F1 to F10 into a click on that
 * slot's button. setTheme must be called before setButtons, because setButtons reads the theme and
 * the images setTheme loads.
 */
package com.zentelio.cr.swing;

import com.zentelio.cr.appmgr.BrowserManager;
import com.zentelio.cr.appmgr.Theme;
import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.swing.event.IApplicationKeyListener;
import com.zentelio.cr.util.HTML;
import com.zentelio.cr.util.ResourceManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.OverlayLayout;
import javax.swing.SwingUtilities;

/**
 *
 * <p>Title: ScrollableToolBarPanel.java</p>
 * <p>Description: Tool bar Panel and tool bar button container
 * This panel will support at most 2 pages of tool bar buttons</p>
 */
public class ScrollableToolBarPanel extends JPanel implements IAppToolbar, CMSSwingConstants {
    /**
     * The inner KeyListener class below, an ActionListener rather than the AWT key listener
     * interface; it forwards bound key actions to fireApplicationKeyEvent.
     */
    private final KeyListener keyListener;
	private Theme theme;
	/**
	 * One of the IMainFrame anchor constants; it chooses how paintComponent mirrors the bar image.
	 */
	private int anchor;
	/**
	 * Buttons per page when paging: nine buttons plus the page button fill the ten grid rows.
	 */
	private int nMaxAppBtn = 9;
	private int nTopButton = 0;
	private Image imgAppBar = null;
	private ImageIcon imgButtonUp = null;
	private ImageIcon imgButtonDown = null;
        /**
         * Milliseconds a button waits before it gets its BrowserManager listener; 0 attaches the
         * listener at once.
         */
        private int buttonDelay;
	
    /**
     * Constructor
     */
    public ScrollableToolBarPanel() {
    // keyListener is created before registerKeyboardActions binds it. Any exception from the setup
    // steps is printed, and the panel is still built.
    keyListener = new KeyListener();
    try {
            installListeners();
            registerKeyboardActions();
            setButtonDelay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setButtonDelay() {
        ConfigMgr config = new ConfigMgr("client_master.cfg");
        // This runs last in the constructor, so a failure reading the setting leaves the listeners
        // and key bindings in place and buttonDelay at 0.
        buttonDelay = config.getInt("BUTTON_DELAY");
        System.out.println("Button delay is configured to: " + buttonDelay);
    }

    /**
     * addApplicationKeyListener add an application key listener
     * to this component
     *
     * @param l IApplicationKeyListener
     */
    public void addApplicationKeyListener(IApplicationKeyListener l) {
        // Stored in the component's listenerList, which fireApplicationKeyEvent walks.
        listenerList.add(IApplicationKeyListener.class, l);
    }

	JButton[] btns;
    NonFocusableButton btnPage = new NonFocusableButton();
    /**
     * True while page one is shown, meaning the page button's next press moves down.
     */
    boolean isDown = true;

	public void setButtons(JButton[] btn) {
        nTopButton = 0;
        btns = btn;
		// Clears the old slots so the F labels start again at F1.
		removeAll();
        int page = 1;
		for (int x = 0; x < btn.length; x++) {
            page = 1;
            btn[x].enableInputMethods(false);
            btn[x].setIcon(imgButtonUp);
			btn[x].setPressedIcon(imgButtonDown);
			btn[x].setContentAreaFilled(false);
			btn[x].setFont(theme.getButtonFont());
			btn[x].setForeground(theme.getButtonTextColor());
			btn[x].setBorderPainted(false);
			btn[x].setOpaque(false);
			btn[x].setFocusPainted(false);
			btn[x].setHorizontalTextPosition(JLabel.CENTER);
			addActionListenerToButtonDelayed(btn[x]);
            // With exactly ten buttons, all stay on page one, F10 included. Otherwise, index 9
            // onward goes to page two: with 12 buttons, btn[0..8] fill F1 to F9 and btn[9..11]
            // wait for pageDown.
            if ((btn.length != nMaxAppBtn + 1) && (x >= nMaxAppBtn)){
              page = 2;
            }
            // Page-two buttons are styled and wired now, but only pageDown adds them to the panel.
            if (page == 1) addFauxButtonPanel(btn[x]);
            btn[x].invalidate();
		}
        isDown = true;
        setPageButton();
		validate();
		repaint();
	}

    private void addActionListenerToButtonDelayed(final JButton btn) {
        // With no delay, the BrowserManager listener is attached right away.
        if (buttonDelay == 0) {
            btn.addActionListener((ActionListener )BrowserManager.getInstance());
        return;
    }
        // Otherwise, a thread started from the event queue sleeps buttonDelay ms and then attaches
        // the listener, so presses during the wait reach no BrowserManager listener. An
        // interrupted sleep still attaches it.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                Runnable addListener = new Runnable() {

                    public void run() {
                        try {
                            Thread.sleep(buttonDelay);
                        } catch (InterruptedException e) {
                        }
                        btn.addActionListener((ActionListener )BrowserManager.getInstance());
                    }
                };
                Thread t = new Thread(addListener);
                t.start();
            }
        });
    }

    private void setPageButton() {
        // Ten or fewer buttons all fit, so no page button is added.
        if (btns.length <= nMaxAppBtn + 1)return;
        // isDown gives the direction of the next press: "Page Down" on page one, "Page Up" on page
        // two.
        if (isDown) {
            btnPage.setLabel(HTML.formatLabeltoHTML(ResourceManager.getResourceBundle().getString("Page Down"), theme.getButtonFont(), theme.getButtonTextColor()));
        } else {
            btnPage.setLabel(HTML.formatLabeltoHTML(ResourceManager.getResourceBundle().getString("Page Up"), theme.getButtonFont(), theme.getButtonTextColor()));
        }
        addFauxButtonPanel(btnPage);
        btnPage.invalidate();
        this.repaint();
        // After the rebuild, hands focus to the global bar's text area if the panel already has a
        // window ancestor.
        IMainFrame frame = (IMainFrame)CMSSwingUtilities.getWindowAncestor(this);
        if (frame != null) frame.getGlobalBar().setTextAreaFocus();
    }

	public void clear() {
		removeAll();
		repaint();
	}

	private void loadImages() {
		imgAppBar = theme.getAppBar().getImage();
		imgButtonUp = theme.getButtonUp();
		imgButtonDown = theme.getButtonDown();
	}

	public void setTheme(Theme aTheme) throws Exception {
		this.theme = aTheme;
		// The images must be loaded before jbInit, which sizes the panel from the bar image.
		loadImages();
		jbInit();
	}

	public void setAnchor(int anchor) {
		this.anchor = anchor;
	}

	public void setTransitionColor(Color newColor) {
		this.setBackground(newColor);
	}

	/**
	 * BOTTOM_LEFT_ANCHOR, UPPER_RIGHT_ANCHOR and UPPER_LEFT_ANCHOR mirror the bar image
	 * horizontally, vertically or both, drawing a panel-sized region of it. Any other value scales
	 * the whole image to the panel.
	 */
	public void paintComponent(Graphics g) {
		// the anchor decides how the bar image is mirrored
		switch (anchor) {
			case IMainFrame.BOTTOM_LEFT_ANCHOR :
				g.drawImage(imgAppBar, getWidth(), 0, 0, getHeight(), 0, 0, getWidth(), getHeight(), getBackground(), this);
				break;
			case IMainFrame.UPPER_RIGHT_ANCHOR :
				g.drawImage(imgAppBar, 0, getHeight(), getWidth(), 0, 0, 0, getWidth(), getHeight(), getBackground(), this);
				break;
			case IMainFrame.UPPER_LEFT_ANCHOR :
				g.drawImage(imgAppBar, getWidth(), getHeight(), 0, 0, 0, 0, getWidth(), getHeight(), getBackground(), this);
				break;
			default :
				// In every branch, the background color, which setTransitionColor also sets, fills
				// any transparent pixels of the image.
				g.drawImage(imgAppBar, 0, 0, getWidth(), getHeight(), getBackground(), this);
		}
	}

	private void jbInit() throws Exception {
        // Minimum, preferred and maximum sizes all equal the bar image size, so layouts do not
        // stretch or shrink the panel.
        this.setMinimumSize(new Dimension(imgAppBar.getWidth(this), imgAppBar.getHeight(this)));
        this.setPreferredSize(this.getMinimumSize());
        this.setMaximumSize(this.getMinimumSize());
		// Ten rows, one per slot F1 to F10, with a 1-pixel gap between them.
		this.setLayout(new GridLayout(10, 1, 0, 1));
        // Gives the page button the same look setButtons gives application buttons.
        btnPage.setIcon(imgButtonUp);
        btnPage.setPressedIcon(imgButtonDown);
        btnPage.setFont(theme.getButtonFont());
        btnPage.setForeground(theme.getButtonTextColor());
        btnPage.setBorderPainted(false);
        btnPage.setContentAreaFilled(false);
        btnPage.setOpaque(false);
        btnPage.setFocusPainted(false);
        btnPage.setHorizontalTextPosition(JLabel.CENTER);
	}

	public void registerKeyboardActions() {
		// The single-digit commands 0 to 9 stand for slots F1 to F10, and KeyEventListener turns
		// them into clicks. WHEN_IN_FOCUSED_WINDOW makes the keys work wherever focus sits in the
		// window.
		registerKeyboardAction(keyListener, "0", KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		registerKeyboardAction(keyListener, "1", KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		registerKeyboardAction(keyListener, "2", KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		registerKeyboardAction(keyListener, "3", KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		registerKeyboardAction(keyListener, "4", KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		registerKeyboardAction(keyListener, "5", KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		registerKeyboardAction(keyListener, "6", KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		registerKeyboardAction(keyListener, "7", KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		registerKeyboardAction(keyListener, "8", KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		registerKeyboardAction(keyListener, "9", KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		// KeyEventListener ignores the longer commands and leaves them to other registered
		// IApplicationKeyListeners.
		registerKeyboardAction(
			keyListener,
			"HOME_CMD",
			KeyStroke.getKeyStroke(KeyEvent.VK_F11, 0),
			JComponent.WHEN_IN_FOCUSED_WINDOW);
		registerKeyboardAction(
			keyListener,
			"HOME_CMD",
			KeyStroke.getKeyStroke(KeyEvent.VK_STOP, 0),
			JComponent.WHEN_IN_FOCUSED_WINDOW);
		registerKeyboardAction(
			keyListener,
			"HOME_CMD",
			KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0),
			JComponent.WHEN_IN_FOCUSED_WINDOW);
		registerKeyboardAction(
			keyListener,
			"HELP_CMD",
			KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0),
			JComponent.WHEN_IN_FOCUSED_WINDOW);
		registerKeyboardAction(
			keyListener,
			"HELP_CMD",
			KeyStroke.getKeyStroke(KeyEvent.VK_AGAIN, 0),
			JComponent.WHEN_IN_FOCUSED_WINDOW);
		registerKeyboardAction(
			keyListener,
			"UP_CMD",
			KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0),
			JComponent.WHEN_IN_FOCUSED_WINDOW);
		registerKeyboardAction(
			keyListener,
			"DOWN_CMD",
			KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0),
			JComponent.WHEN_IN_FOCUSED_WINDOW);

		registerKeyboardAction(
			keyListener,
			"FONT_CMD",
			KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK | InputEvent.ALT_MASK),
			JComponent.WHEN_IN_FOCUSED_WINDOW);
		registerKeyboardAction(
			keyListener,
			"BUILD_HELP_CMD",
			KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK | InputEvent.ALT_MASK),
			JComponent.WHEN_IN_FOCUSED_WINDOW);
		registerKeyboardAction(
			keyListener,
			"STATS_CMD",
			KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK | InputEvent.ALT_MASK),
			JComponent.WHEN_IN_FOCUSED_WINDOW);

	}

	public void unRegisterKeyboardActions() {
		// Must list the same keystrokes as registerKeyboardActions, or a binding stays active.
		unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
		unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
		unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0));
		unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0));
		unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
		unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0));
		unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0));
		unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0));
		unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0));
		unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0));
		unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_F11, 0));
		unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_STOP, 0));
		unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0));
		unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0));
		unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_AGAIN, 0));
		unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0));
		unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0));
		unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
		unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
		unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
	} //unRegisterKeyboardActions

    private void installListeners() {
        btnPage.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                btnPage_actionPerformed(e);
            }
        });
        // Added first, so fireApplicationKeyEvent, which walks the list backwards, reaches it
        // after any listener added later.
        addApplicationKeyListener(new KeyEventListener());
    }

    /**
     * e is not read, which lets KeyEventListener pass null. pageDown and pageUp call setPageButton
     * while isDown still holds the old value, so the label set there is replaced here before
     * isDown flips.
     */
    private void btnPage_actionPerformed(ActionEvent e) {
        if (isDown) {
            pageDown();
            btnPage.setLabel(HTML.formatLabeltoHTML(ResourceManager.getResourceBundle().getString("Page Up"), this.theme.getButtonFont(), this.theme.getButtonTextColor()));
        } else {
            pageUp();
            btnPage.setLabel(HTML.formatLabeltoHTML(ResourceManager.getResourceBundle().getString("Page Down"), this.theme.getButtonFont(), this.theme.getButtonTextColor()));
        }
        isDown = !isDown;
    }

    private void pageDown() {
        this.removeAll();
        // Slots F1 to F9 take btns[9..17], and empty JLabels fill slots past the last button so
        // the page button stays in the tenth row and the F numbering keeps counting. With 12
        // buttons, F4 to F9 are blank.
        for (int x = (nMaxAppBtn); x < (nMaxAppBtn * 2); x++) {
            if (x < btns.length) {
                addFauxButtonPanel(btns[x]);
                btns[x].invalidate();
            } else {
                this.add(new JLabel());
            }
        }
        setPageButton();
    }

    private void pageUp() {
        this.removeAll();
        // Puts btns[0..8] back into F1 to F9.
        for (int x = 0; x < nMaxAppBtn; x++) {
            addFauxButtonPanel(btns[x]);
            btns[x].invalidate();
        }
        setPageButton();
    }

    private void addFauxButtonPanel(JButton btn) {
        JPanel pnl = new JPanel();
        pnl.setOpaque(false);
        pnl.setLayout(new OverlayLayout(pnl));
        // Numbered from the component count before this panel is added, so the nth panel added
        // since removeAll is labelled Fn.
        JLabel lbl = new JLabel("F" + (this.getComponentCount() + 1));
        lbl.setFont(theme.getButtonFont());
        lbl.setForeground(theme.getButtonTextColor());
        // OverlayLayout stacks the label and the button in one cell, and these alignment values
        // set how they line up; CMSApplet.r compared with .79 picks one of two sets.
        if (CMSApplet.r < .79) {
            btn.setAlignmentX(.9F);
            btn.setAlignmentY(.65F);
            lbl.setAlignmentX(1F);
            lbl.setAlignmentY(0F);
        } else {
            btn.setAlignmentX(.84F);
            btn.setAlignmentY(0.6F);
            lbl.setAlignmentX(1F);
            lbl.setAlignmentY(0F);
        }
        pnl.add(lbl);
        pnl.add(btn);
        this.add(pnl);
    }

    /**
     * fireApplicationKeyEvent passes an action event
     * to all of the IApplicationKeyListeners in the listener list
     *
     * @param e ActionEvent
     */
    public void fireApplicationKeyEvent(ActionEvent e) {
        Object[] listeners = this.listenerList.getListenerList();
        // getListenerList holds class and listener pairs, so the loop steps by two from the last
        // pair, and listeners added later hear the event first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == IApplicationKeyListener.class) {
                ((IApplicationKeyListener )listeners[i+1]).applicationKeyPressed(e);
        }
            }
    }

    private class KeyListener implements java.awt.event.ActionListener {
        public void actionPerformed(ActionEvent e) {
            fireApplicationKeyEvent(e);
        }
    }

    /**
     * KeyEventListener A private class to listen for application key events
     */
    private class KeyEventListener implements IApplicationKeyListener {
		/**
         * applicationKeyPressed a specific IApplicationKeyListener
         * implementable for this component
		 * @param e ActionEvent
         */
        public void applicationKeyPressed(ActionEvent e) {
            String command = e.getActionCommand();
            if (command.length() == 1) {
                int index = Integer.parseInt(command);
                // F10 toggles the page when there are more than ten buttons; otherwise it clicks
                // the tenth slot like any other key.
                if ((index == nMaxAppBtn) && (btns.length > nMaxAppBtn + 1)) {
                    btnPage_actionPerformed(null);
        } else {
                    // On page two a slot maps nine places further into btns. With 12 buttons, F3
                    // clicks btns[11], while F4 finds no button and does nothing.
                    if (!isDown) index += nMaxAppBtn;
                    if (index < btns.length) {
                        btns[index].doClick();
                }
            }
        }
    }
    }
}
