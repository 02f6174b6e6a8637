/*
 * Builds a dialog, owned by the dashboard's window, of three stacked buttons that each report a
 * command string to the dashboard through messageReceived. The arrange toggle alternates between
 * sending ARRANGE and STOP_ARRANGE, while the other two buttons send fixed strings through
 * actions. The dialog is sized once to fit its buttons and cannot be resized or closed from its
 * title bar.
 */
package com.zentelio.cr.dashboard;

import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JToggleButton;

/**
 * The dialog box that contains a few of the edit functions, such as:
 * <ul>
 * <li>Arrange buttons or message panel</li>
 * <li>Edit buttons</li>
 * <li>Change the background image</li>
 * </ul>
 */

public class DashboardToolbox extends JDialog {

    /*===========================================
			FIELDS
===========================================*/
    private Dashboard dashboard = null;

    /*===========================================
			CONSTRUCTORS
===========================================*/
    /**
     * Created a new Toolbox
     *
     * @param parent The dashboard for which to construct this toolbox
     */
    public DashboardToolbox(Dashboard parent) {
        // The dashboard's window must be a Frame, or the cast throws ClassCastException before any
        // field is set.
        super((Frame) parent.getWindow(), "Toolbox");
        dashboard = parent;
        // The title bar close control has no effect, so the dialog can only be hidden or disposed
        // by code.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        initButtons();
        setResizable(false);
    }

    /*===========================================
			METHODS
===========================================*/
    private void initButtons() {

        final JToggleButton arrangeButton = new JToggleButton("Arrange Components");
        arrangeButton.setToolTipText("Toggles making buttons and message panel movable.");
        arrangeButton.setActionCommand("ARRANGE");
        arrangeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                if (ae.getSource() == arrangeButton) {
                    // Sends the command held before the click, then swaps it: the first click
                    // selects the button and sends ARRANGE, leaving STOP_ARRANGE; the next click
                    // deselects it and sends STOP_ARRANGE, restoring ARRANGE.
                    dashboard.messageReceived(ae.getActionCommand());
                    if (arrangeButton.isSelected()) {
                        arrangeButton.setActionCommand("STOP_ARRANGE");
                    } else {
                        arrangeButton.setActionCommand("ARRANGE");
                    }
                }
            }
        });

        final Action editButtonsAction = initAction("EDIT_BUTTONS", "Edit Buttons", "Add and remove buttons or change button properties.");
        final Action editBackgroundAction = initAction("EDIT_BACKGROUND", "Change Background", "Select a background image and style.");

        JButton editButtonsButton = DashboardDM.createButtonForAction(editButtonsAction);
        JButton editBackgroundButton = DashboardDM.createButtonForAction(editBackgroundAction);

        Container c = getContentPane();

        c.setLayout(new GridLayout(3, 1));

        c.add(arrangeButton);
        c.add(editButtonsButton);
        c.add(editBackgroundButton);

        // Fixes the size from the buttons' preferred sizes before the constructor turns off
        // resizing.
        this.pack();
    }

    /**
     * Wraps a fixed message in an action whose NAME becomes the button label and whose
     * SHORT_DESCRIPTION becomes its tooltip.
     */
    private Action initAction(final String message, String name, String shortDesc) {
        Action action = new AbstractAction() {
            public void actionPerformed(ActionEvent ae) {
                dashboard.messageReceived(message);
            }
        };
        action.putValue(Action.NAME, name);
        action.putValue(Action.SHORT_DESCRIPTION, shortDesc);
        return action;
    }


}
