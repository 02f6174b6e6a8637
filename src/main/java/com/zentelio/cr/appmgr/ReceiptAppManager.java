/*
 * Implements IReceiptAppManager with an in-memory HashMap for global objects and dialogs parented
 * to an optional Frame. Only the Frame constructor sets a frame and the default theme. The other
 * constructors leave the theme null, so getBackgroundColor returns null, and without a frame
 * errors are printed rather than shown.
 */
package com.zentelio.cr.appmgr;

import com.zentelio.cr.swing.dlg.MsgDlg;
import com.zentelio.cr.swing.dlg.OptionDlg;
import com.zentelio.cr.user.AccessPoint;

import java.awt.Color;
import java.awt.Frame;
import java.util.HashMap;

public class ReceiptAppManager implements IReceiptAppManager {
	private HashMap htRepository = new HashMap();
	Frame frame;
	private Theme theme;

	public ReceiptAppManager() {
	}

	public ReceiptAppManager(AccessPoint accessPoint) {
		// The access point is stored as the global object under "REGISTER".
		addGlobalObject("REGISTER", accessPoint);
	}

	public ReceiptAppManager(Frame frame) {
		this.frame = frame;
		ThemeManager themeMgr = new ThemeManager();
		theme = themeMgr.getDefaultTheme();
	}

	public Frame getParentFrame() {
		return frame;
	}

	/**
	 * @param title
	 *            String
	 * @param message
	 *            String
	 * @return boolean
	 */
	public boolean showOptionDlg(String title, String message) {
		OptionDlg dlg = new OptionDlg(getParentFrame(), title, this, DEFAULT_BUTTON);
		try {
			// Exceptions while setting up the dialog, including a null parent frame, are swallowed
			// so the dialog is still shown.
			dlg.txtStatus.setText(message);
			if (getParentFrame().isAlwaysOnTop()) {
				// Follows the parent's always-on-top state so the dialog is not hidden behind it.
				dlg.setAlwaysOnTop(true);
			}
		} catch (Exception xe) {
		}
		dlg.setVisible(true);
		// Read after setVisible returns; true means the user chose OK.
		return dlg.isOK();
	}

	/**
	 * @param aKey
	 *            String
	 * @param obj
	 *            Object
	 * @return boolean
	 */
	public boolean addGlobalObject(String aKey, Object obj) {
		// HashMap accepts null keys and values, and a repeated key replaces the old object; the
		// result is always true.
		htRepository.put(aKey, obj);
		return true;
	}

	/**
	 * @param aKey
	 *            String
	 * @return Object
	 */
	public Object getGlobalObject(String aKey) {
		return htRepository.get(aKey);
	}

	/**
	 * @param message
	 *            String
	 */
	public void showErrorDlg(String message) {
		if (frame == null) {
			System.out.println("Receipt AppManager asked to show error dialogue: " + message);
			return;
		} else {
			MsgDlg dlg = new MsgDlg(frame, message, this);
			try {
				dlg.setMessage(message);
				if (frame.isAlwaysOnTop()) {
					dlg.setAlwaysOnTop(true);
				}
			} catch (Exception xe) {
			}
			dlg.setVisible(true);
			return;
		}
	}

	public Theme getTheme() {
		return theme;
	}

	public Color getBackgroundColor() {
		return theme == null ? null : theme.getBackground();
	}

	public AppletManager getAppletManager() {
		// This manager supplies no applet manager.
		return null;
	}
}
