package com.zentelio.cr.swing.panel;

import com.zentelio.cr.appmgr.Version;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The body of the about box: the version line.
 */
public class AboutPanel extends JPanel {
    public AboutPanel() {
        super(new BorderLayout());
        setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
        add(new JLabel(Version.VERSION), BorderLayout.CENTER);
    }
}
