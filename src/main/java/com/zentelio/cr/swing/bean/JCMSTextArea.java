package com.zentelio.cr.swing.bean;

import com.zentelio.cr.appmgr.IApplicationManager;
import com.zentelio.cr.swing.CMSFocusManager;
import com.zentelio.cr.swing.CMSInputVerifier;
import com.zentelio.cr.swing.CMSSwingConstants;
import com.zentelio.cr.swing.IMainFrame;
import com.zentelio.cr.swing.IValidatable;
import com.zentelio.cr.swing.event.TextCompFocusListener;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;

/**
 * 
 * CMS text area with word wrapping and Page Up/Down paging
 */
public class JCMSTextArea extends JTextArea implements IValidatable, CMSSwingConstants, ActionListener {
	/**
	 * Stored for callers. Nothing in this class consults it.
	 */
	private CMSInputVerifier verifier;

	/**
	 * Constructor for the JCMSTextArea object
	 */
	public JCMSTextArea() {
		// Wrapping breaks at word boundaries rather than mid-word.
		setName("TEXT");
		setFont(new java.awt.Font("Helvetica", java.awt.Font.BOLD, 12));
		setDisabledTextColor(java.awt.Color.black);
		setLineWrap(true);
		setWrapStyleWord(true);
	}

	/**
	 * Method registerKeyboardActions.
	 * Register the implemented keyboard actions within the system
	 */
	public void registerKeyboardActions() {
		// controls paging in the screen draw area
		registerKeyboardAction(this, "PAGEUP_CMD", KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), javax.swing.JComponent.WHEN_FOCUSED);
		// The constructor does not call this, so the paging keys stay inactive until a caller
		// registers them.
		registerKeyboardAction(this, "PAGEDOWN_CMD", KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), javax.swing.JComponent.WHEN_FOCUSED);
	}

	/**
	 * Method unregisterKeyboardActions.
	 * unregister the implemented keyboard actions within the system
	 */
	public void unregisterKeyboardActions() {
		unregisterKeyboardAction(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0));
		unregisterKeyboardAction(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0));
	}

	/**
	 * Handles the Page Up/Down commands by clicking the paging buttons of the global bar
	 * @param e ActionEvent the event
	 */
	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		if (command.equals("PAGEUP_CMD")) {
			// Paging goes through the global bar's buttons, so paging from the text area works the
			// same as clicking them. Without a main frame ancestor the key does nothing.
			IMainFrame frame = getMainFrame();
			if (frame != null) {
				frame.getGlobalBar().doClickPageUp();
			}
		} else if (command.equals("PAGEDOWN_CMD")) {
			IMainFrame frame = getMainFrame();
			if (frame != null) {
				frame.getGlobalBar().doClickPageDown();
			}
		}
	}

	/**
	 * Sets the appMgr property
	 * @param theAppMgr IApplicationManager the apllication manager
	 */
	public void setAppMgr(IApplicationManager theAppMgr) {
		// A null manager leaves the colours and font unchanged.
		if (theAppMgr != null) {
			Color idleBackground = theAppMgr.getEditAreaColor();
			setBackground(idleBackground);
			// Each call adds one more focus listener, so calling this repeatedly stacks listeners.
			addFocusListener(new TextCompFocusListener(idleBackground));
			setFont(theAppMgr.getTheme().getTextFieldFont());
		}
	}

	/**
	 * Gets the text property
	 * @return String the text in the text field
	 */
	public String getText() {
		// Every read, including reads made internally by Swing, marks this area as the field
		// currently supplying input.
		CMSFocusManager.setCurrentFieldSupplyingInfo(this);
		return super.getText();
	}

	public CMSInputVerifier getVerifier() {
		return verifier;
	}

	public void setVerifier(CMSInputVerifier verifier) {
		this.verifier = verifier;
	}

	public IMainFrame getMainFrame() {
		java.awt.Container con = this;
		while (con != null && !(con instanceof IMainFrame)) {
			con = con.getParent();
		}
		// Returns null when the area is not inside an IMainFrame.
		return (con == null) ? null : (IMainFrame) con;
	}
}
