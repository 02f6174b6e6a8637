/*
 * Shows a non-modal dialog with a wrapping message label framed by an etched border, and beeps
 * when it appears. The theme comes from the application manager, or from the default theme when
 * the manager has none. The cancel and OK handlers close the dialog and record which one ran, and
 * isOK reports that result.
 */
package com.zentelio.cr.swing.dlg;

import com.zentelio.cr.appmgr.AppManager;
import com.zentelio.cr.appmgr.Theme;
import com.zentelio.cr.appmgr.ThemeManager;
import com.zentelio.cr.swing.bean.JCMSWrapLabel;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class StatusDlg extends UserDlg {

    public JCMSWrapLabel txtStatus = new JCMSWrapLabel();
    private AppManager theAppMgr;
    boolean isOK = false;

    public StatusDlg(Frame frame, String title, AppManager theAppMgr) {
        super(frame, title, false);
        try {
            // The manager must be stored before jbInit runs, because jbInit reads the theme from
            // it. A null manager makes jbInit throw, and the exception is only printed.
            this.theAppMgr = theAppMgr;
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void jbInit() throws Exception {

        Theme theme = theAppMgr.getTheme();
        if (theme == null) {
            theme = new ThemeManager().getDefaultTheme();
        }

        JPanel panel1 = new JPanel();
        JPanel jPanel2 = new JPanel();
        JPanel jPanel3 = new JPanel();
        JPanel jPanel4 = new JPanel();
        JPanel jPanel5 = new JPanel();
        JPanel jPanel6 = new JPanel();

        panel1.setLayout(new BorderLayout());

        jPanel2.setBackground(theme.getBackground());
        jPanel2.setLayout(new BorderLayout());
        jPanel2.setBorder(BorderFactory.createEtchedBorder());

        jPanel3.setBackground(theme.getBackground());
        // The four edge panels are transparent padding around the label, so their background
        // colour is not painted.
        jPanel3.setOpaque(false);
        jPanel4.setBackground(theme.getBackground());
        jPanel4.setOpaque(false);
        jPanel5.setBackground(theme.getBackground());
        jPanel5.setOpaque(false);
        jPanel6.setBackground(theme.getBackground());
        jPanel6.setOpaque(false);

        getContentPane().add(panel1);
        panel1.add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(jPanel3, BorderLayout.WEST);
        jPanel2.add(jPanel4, BorderLayout.NORTH);
        jPanel2.add(jPanel5, BorderLayout.EAST);
        jPanel2.add(jPanel6, BorderLayout.SOUTH);
        jPanel2.add(txtStatus, BorderLayout.CENTER);

        txtStatus.setForeground(theme.getMsgTextColor());
        txtStatus.setFont(theme.getDialogFont());
    }

    void btnCancel_actionPerformed(ActionEvent e) {
        this.dispose();
        // The flag is set after dispose, and stays false until the OK handler runs.
        isOK = false;
    }

    void btnOK_actionPerformed(ActionEvent e) {
        this.dispose();
        isOK = true;
    }

    public boolean isOK() {
        return isOK;
    }

    public void show() {
        super.show();
        // The beep follows super.show, so it sounds once the dialog has been shown.
        Toolkit.getDefaultToolkit().beep();
    }

}
