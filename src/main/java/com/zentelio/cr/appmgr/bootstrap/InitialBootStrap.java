package com.zentelio.cr.appmgr.bootstrap;

import com.zentelio.cr.appmgr.IBrowserManager;
import com.zentelio.cr.appmgr.RepositoryManager;
import com.zentelio.cr.config.FileMgr;

import java.awt.Window;

/**
 * The start-up bootstrap: asks for production or training (TrainingDlg, which picks production by
 * itself after DEFAULT_TO_PROD_MODE seconds), points FileMgr at that data and reads back the globals
 * persisted there, then shows the mode and the progress of the bootstraps that follow until
 * BootStrapManager closes them.
 */
public class InitialBootStrap implements IBootStrap {
	private StartUpModeDlg modeDlg;
	private ProgressDlg progressDlg;

	public String getName() {
		return "InitialBootStrap";
	}

	public String getDesc() {
		return "Production or training choice and start-up progress";
	}

	public BootStrapInfo start(IBrowserManager theMgr, Window parentFrame, BootStrapManager bootMgr) {
		new TrainingDlg(parentFrame).setVisible(true);
		boolean training = Boolean.getBoolean("TRAINING");
		FileMgr.setTraining(training);
		if (theMgr instanceof RepositoryManager) ((RepositoryManager) theMgr).readGlobals();
		theMgr.addGlobalObject("TRAINING", Boolean.valueOf(training));
		modeDlg = new StartUpModeDlg(parentFrame);
		modeDlg.setMode(training ? "TRAINING MODE" : "PRODUCTION MODE");
		modeDlg.setVisible(true);
		progressDlg = new ProgressDlg(parentFrame);
		if (!theMgr.isOnLine()) {
			progressDlg.setOffLine();
		}
		progressDlg.setVisible(true);
		return new BootStrapInfo(getName());
	}

	void setProgress(int value) {
		progressDlg.setProgress(value);
	}

	void closeDlgs() {
		modeDlg.dispose();
		progressDlg.dispose();
	}

	void setBootStrapStatus(String status) {
		setBootStrapStatus(status, null);
	}

	void setBootStrapStatus(String status, String value) {
		progressDlg.setStatus(status, value);
	}
}
