package com.zentelio.cr.appmgr.menu;

import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.swing.NonFocusableButton;
import com.zentelio.cr.user.Accessible;
import com.zentelio.cr.user.Location;
import com.zentelio.cr.user.User;

import java.io.Serializable;

import javax.swing.JButton;

/**
 * One option of menuoption.xml: a command, its label (a message key, made HTML by MenuManager),
 * whether it is offered off-line, and the roles that may use it.
 */
public class CMSMenuOption implements Accessible, Serializable {
    private String command;
    private String label;
    private boolean offLine;
    private long assignedRoles;

    public CMSMenuOption(String command) {
        this.command = command;
    }

    public String getCommand() {
        return command;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isOffLine() {
        return offLine;
    }

    public void setOffLine(boolean offLine) {
        this.offLine = offLine;
    }

    public long getAssignedRoles() {
        return assignedRoles;
    }

    public void setAssignedRoles(long assignedRoles) {
        this.assignedRoles = assignedRoles;
    }

    /**
     * The button for this option, carrying the option so a click can be checked against it.
     */
    public JButton isShowable(User user, Location location) throws BusinessRuleException {
        NonFocusableButton btn = new NonFocusableButton(label);
        btn.setActionCommand(command);
        btn.setMenuOption(this);
        return btn;
    }

    /**
     * Every option may be carried out; screens' options may say otherwise.
     */
    public void testIsActionAllowed() throws BusinessRuleException {
    }
}
