package com.zentelio.cr.appmgr.bootstrap;

import com.zentelio.cr.appmgr.IBrowserManager;
import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.logging.LoggingServices;

import java.awt.Window;

public class BrowserInitialBootStrap extends InitialBootStrap {

	IBrowserManager theMgr;

	/**
	 * Returns the description of the bootstrap
	 */
	public String getDesc() {
		return "BrowserManger Initial BootStrap";
	}

	/**
	 * Returns the name of the bootstrap
	 */
	public String getName() {
		return "BrowserManager Initial BootStrap";
	}

	/**
	 * All that the Bootstrap must do is set the BootStrapInfo, which will tell
	 * the Boot Strap Manager how to handle the particular situation.
	 * 
	 * @param theMgr	The Application Manager. It can be used to check
	 * 					online/offline status.
	 * @param parentFrame	Frame that owns this Bootstrap.
	 * @return BootStrapInfo information to the bootstrap manager about the
	 *         progress of this bootstrap
	 */
	public BootStrapInfo start(
		IBrowserManager theMgr,
		Window parentFrame,
		BootStrapManager bootMgr) {
		this.theMgr = theMgr;
		// The config file path comes from the USER_CONFIG system property, so that property must
		// be set before start() runs.
		ConfigMgr configMgr = new ConfigMgr(System.getProperty("USER_CONFIG"));
		String mode = configMgr.getString("TRAINING_MODE");
		if (mode == null) {
			// default to production mode when the setting is missing
			mode = "false";
			System.out.println("TRAINING_MODE was not set...");
		}
		// Only the exact, case-sensitive string "true" turns on training. Any other value, such as
		// "TRUE" or "yes", means production.
		if (mode.equals("true"))
			theMgr.addGlobalObject("TRAINING", new Boolean(true));
		else
			theMgr.addGlobalObject("TRAINING", new Boolean(false));
		LoggingServices.getCurrent().logMsg("Training mode: " + mode);
		// No flag is set here, so this info reports no error and no shutdown.
		return new BootStrapInfo(getName());
	}

	/**
	 * Sets the bootstrap progress
	 */
	void setProgress(int value) {
		System.out.println("Progress: " + value);
	}

	void closeDlgs() {
	}

	void setBootStrapStatus(String status) {
		setBootStrapStatus(status, null);
	}

	/**
	 * Sets the boot strap status
	 */
	void setBootStrapStatus(String status, String value) {
		// A null value is printed as an empty string, so the output never shows the word "null".
		if (value == null) {
			value = "";
		}
		// theMgr is assigned only in start(). Calling this before start() throws a
		// NullPointerException.
		String onLine = theMgr.isOnLine() ? "Mode: On-Line" : "Mode: Off-Line";
		System.out.println(onLine + " " + status + " " + value);
	}
}
