/*
 * Modal dialog titled "About " plus an application name, with an AboutPanel above a right-aligned
 * OK button. The constructor builds the dialog, packs it, centres it on the screen and fixes its
 * size. If construction throws, the exception is printed and the dialog is left partly built.
 */
package com.zentelio.cr.swing.dlg;

import com.zentelio.cr.swing.panel.AboutPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class AboutDlg extends JDialog {
    private AboutPanel about;
    private JButton btnOk = new JButton();

    public AboutDlg(Frame parent) {

        // The empty name gives the title "About " with nothing after it.
        this(parent, "");
    }

    public AboutDlg(Frame parent, String applicationName) {

        super(parent, "About " + applicationName, true);
        try {
            Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
            JPanel button = new JPanel();
            btnOk.setText("OK");
            btnOk.setMnemonic('O');
            btnOk.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // OK only hides the dialog, so the same instance can be shown again; closing
                    // it from the window frame disposes it instead.
                    setVisible(false);
                }
            });
            btnOk.requestFocus();
            button.setBackground(null);
            button.setLayout(new FlowLayout(FlowLayout.RIGHT));
            button.add(btnOk);

            about = new AboutPanel();
            setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            this.getRootPane().setDefaultButton(btnOk);
            this.getContentPane().add(about, BorderLayout.CENTER);
            this.getContentPane().add(button, BorderLayout.SOUTH);
            this.pack();
            // Centring comes after pack so the real size is known. Example: a 1920-wide screen and
            // a 400-wide dialog give x = 760.
            this.setLocation((screenDim.width - this.getSize().width) / 2,
                             (screenDim.height - this.getSize().height) / 2);
            this.setResizable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AboutPanel getAboutPanel() {

        // Callers use this to reach the panel's contents after construction.
        return (about);
    }
}
