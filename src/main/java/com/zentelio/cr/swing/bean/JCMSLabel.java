/*
 * A label that does not take focus when clicked; it starts in plain 12-point Helvetica and
 * switches to the theme's label font once setAppMgr gets a non-null manager.
 */
package com.zentelio.cr.swing.bean;

import com.zentelio.cr.appmgr.IApplicationManager;
import com.zentelio.cr.swing.CMSSwingConstants;

import java.awt.Font;

import javax.swing.JLabel;

public class JCMSLabel
    extends JLabel
    implements CMSSwingConstants {

    public JCMSLabel() {
        this("");
    }


    public JCMSLabel(String text) {
        super(text);
        setName("LABEL");
        setFont(new java.awt.Font("Helvetica", Font.PLAIN, 12));
        setRequestFocusEnabled(false);
    }


    public void setAppMgr(IApplicationManager theAppMgr) {
        if (theAppMgr != null) {
            setFont(theAppMgr.getTheme().getLabelFont());
        }
    }
}
