/*
 * A checkbox that starts with a bold 12-point Helvetica font and, once given an application
 * manager, takes its icon, background and label font from it. Reading its text marks it with the
 * focus manager as the field supplying information, and it holds an optional input verifier.
 */
package com.zentelio.cr.swing.bean;

import com.zentelio.cr.appmgr.IApplicationManager;
import com.zentelio.cr.swing.CMSFocusManager;
import com.zentelio.cr.swing.CMSInputVerifier;
import com.zentelio.cr.swing.CMSSwingConstants;
import com.zentelio.cr.swing.IFocusTraversable;
import com.zentelio.cr.swing.IValidatable;

import java.awt.Font;

import javax.swing.JCheckBox;

public class JCMSCheckBox extends JCheckBox implements IValidatable, IFocusTraversable, CMSSwingConstants {

	private CMSInputVerifier verifier;
	
	public JCMSCheckBox() {
		super();
		setFont(new Font("Helvetica", Font.BOLD, 12));
	}
	public void setAppMgr(IApplicationManager theAppMgr) {
		// A null manager is ignored, leaving the constructor's font and the default icon in place.
		if (theAppMgr != null) {
			setIcon(new CMSFocusAwareCheckBoxIcon(theAppMgr));
			setBackground(theAppMgr.getBackgroundColor());
			setFont(theAppMgr.getTheme().getLabelFont());
		}
	}
	
	public String getText() {
	  // Every call, from any caller, marks this box as the current field before the text is
	  // returned.
	  CMSFocusManager.setCurrentFieldSupplyingInfo(this);
	  return super.getText();	
	}

	public CMSInputVerifier getVerifier() {
		return verifier;
	}

	public void setVerifier(CMSInputVerifier verifier) {
		this.verifier = verifier;
	}
}
