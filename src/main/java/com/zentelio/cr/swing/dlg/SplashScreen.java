package com.zentelio.cr.swing.dlg;

import com.zentelio.cr.appmgr.Theme;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

/**
 * Application Splash
 *
 */
public class SplashScreen extends JWindow {

    /**
     * The relative path is resolved against the process working directory, so the logo appears
     * only when the program starts from a folder beside the images folder.
     */
    ImageIcon splashIm = new ImageIcon("..\\images\\retek_logo_white_small.jpg");
    Theme theme;
    JLabel lblStatus = new JLabel();
    JTextArea lblCopyright;

    public SplashScreen(Frame parent) {
        super(parent);
        setSize(375, 230);
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // A failure while building the layout is only printed, and the window is still created
        // with whatever parts were added.
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        JLabel lblIcon = new JLabel();
        lblCopyright = new JTextArea();
        lblCopyright.setLineWrap(true);
        lblCopyright.setWrapStyleWord(true);
        lblCopyright.setText("Copyright (C)  Example Corp. \nAll rights reserved.");
        // lblStatus is created at its declaration, before the constructor runs, so its font can be
        // reused here to make both texts match.
        lblCopyright.setFont(lblStatus.getFont());
        JPanel pnlMain = new JPanel();
        getContentPane().add(pnlMain, BorderLayout.CENTER);
        pnlMain.setBackground(Color.white);
        pnlMain.setLayout(new BorderLayout());
        pnlMain.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createBevelBorder(
                BevelBorder.RAISED,
                Color.white,
                Color.white,
                new Color(134, 134, 134),
                new Color(93, 93, 93)),
            BorderFactory.createLoweredBevelBorder()));
        pnlMain.add(lblCopyright, BorderLayout.NORTH);
        pnlMain.add(lblIcon, BorderLayout.CENTER);
        pnlMain.add(lblStatus, BorderLayout.SOUTH);
        lblCopyright.setForeground(Color.blue);
        lblStatus.setForeground(Color.blue);
        lblIcon.setIcon(splashIm);
        lblIcon.setHorizontalAlignment(SwingConstants.CENTER);
        lblIcon.setAlignmentX((float) 0.9);
        lblIcon.setAlignmentY((float) 0.9);
    }

    public void show() {
        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
        Rectangle winDim = getBounds();
        // Uses the size set in the constructor: on a 1024x768 screen the corner lands at
        // ((1024-375)/2, (768-230)/2) = (324, 269).
        setLocation(
            (screenDim.width - winDim.width) / 2,
            (screenDim.height - winDim.height) / 2);
        repaint();
        super.show();
        toFront();
    }

    public void setStatus(String msg) {
        lblStatus.setText(msg);
        // Paints the label synchronously instead of queueing a repaint, so the new text shows even
        // while the caller keeps the event thread busy.
        lblStatus.paintImmediately(
            0,
            0,
            lblStatus.getWidth(),
            lblStatus.getHeight());
    }

}
