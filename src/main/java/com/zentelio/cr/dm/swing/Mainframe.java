/*
 * Builds an undecorated window with a column of four labelled 150-pixel-wide buttons on the east
 * side and an empty client panel filling the centre. jbInit sets only the layout, the text and the
 * sizes of these components, and main just constructs the window and shows it. Errors thrown while
 * building the layout are printed, and the window is still returned.
 */
package com.zentelio.cr.dm.swing;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.border.Border;

public class Mainframe extends JWindow {

    BorderLayout borderLayout1 = new BorderLayout();
    JPanel pnlToolBar = new JPanel();
    JPanel pnlClient = new JPanel();
    JButton btnCustomerDisplay = new JButton();
    JButton btnPLU = new JButton();
    JButton btnKiosk = new JButton();
    JButton btnMerch = new JButton();
    BorderLayout borderLayout2 = new BorderLayout();
    Border lowerBevel = BorderFactory.createLoweredBevelBorder();

    public Mainframe() {
        // If jbInit throws, the stack trace is printed and the window keeps whatever layout was
        // built before the failure.
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args) {
        Mainframe mainframe = new Mainframe();
        mainframe.setVisible(true);

    }

    private void jbInit() throws Exception {
        this.getContentPane().setLayout(borderLayout1);
        // The toolbar is as wide as one button, so FlowLayout (the JPanel default) puts each
        // button on its own row. The height of 10 has no effect in the EAST region, which
        // stretches to the window's height.
        pnlToolBar.setPreferredSize(new Dimension(150, 10));
        btnCustomerDisplay.setPreferredSize(new Dimension(150, 27));
        btnCustomerDisplay.setText("Customer Display");
        btnPLU.setPreferredSize(new Dimension(150, 27));
        btnPLU.setText("Price Lookup");
        btnKiosk.setPreferredSize(new Dimension(150, 27));
        btnKiosk.setText("Kiosk");
        btnMerch.setPreferredSize(new Dimension(150, 27));
        btnMerch.setText("Merchandising");
        pnlClient.setLayout(borderLayout2);
        this.getContentPane().add(pnlToolBar, BorderLayout.EAST);
        // A null constraint is what FlowLayout expects.
        pnlToolBar.add(btnCustomerDisplay, null);
        pnlToolBar.add(btnPLU, null);
        pnlToolBar.add(btnKiosk, null);
        pnlToolBar.add(btnMerch, null);
        // The centre region takes all the space left over after the 150-pixel toolbar.
        this.getContentPane().add(pnlClient, BorderLayout.CENTER);
    }
}
