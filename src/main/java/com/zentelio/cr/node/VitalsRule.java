/*
 * Holds one monitoring rule for a named component: a key with its description, a value, and an
 * action restricted to the list given at construction. It can write itself to the monitor
 * configuration file.
 */
package com.zentelio.cr.node;

import com.zentelio.cr.appmgr.AppManager;
import com.zentelio.cr.util.INIFile;

import java.io.Serializable;

public class VitalsRule implements Serializable {

    private static final long serialVersionUID = -6423573563598162351L;

    private String theComponentName = null;
    private String Key = null;
    private String Value = null;
    private String Action = null;
    private String PossableActions[] = null;
    private String KeyDesc = null;

    public VitalsRule(String Name, String PossableActions[]) {
        theComponentName = Name;
        this.PossableActions = PossableActions;
    }

    public boolean update() {
        try {
            INIFile ini = new INIFile(AppManager.getLocalFile("..\\config\\monitor.cfg"), false);
            // Stores 'Value,Action' under the component's name and the rule's key; any exception,
            // such as an unreadable file, is printed and gives false.
            ini.writeEntry(theComponentName, Key, Value + "," + Action);
            return true;
        } catch (Exception ex) {
            System.out.println("ERROR update()->" + ex);
            return false;
        }
    }

    public String[] getValidActions() {
        return PossableActions;
    }

    public String getKeyDesc(String Key) {
        return KeyDesc;
    }

    public boolean isActionable() {
        if (Action == null) {
            return false;
        } else {
            return true;
        }
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String Key, String Desc) {
        this.Key = Key;
        KeyDesc = Desc;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String Value) {
        this.Value = Value;
    }

    public String getAction() {
        return Action;
    }

    public boolean setAction(String Action) {
        boolean bFound = false;
        // Accepts the action only if it equals an entry of the allowed list; otherwise the current
        // action stays and false is returned, so null is rejected.
        for (int x = 0; x < PossableActions.length; x++) {
            if (this.PossableActions[x].equals(Action)) {
                this.Action = Action;
                bFound = true;
                break;
            }
        }
        return bFound;
    }

}
