package com.zentelio.cr.dashboard;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Map;

/**
 * What the dashboard shows: its actions (dashboard.cfg) and the corporate messages, one after
 * the other, read afresh each round.
 */
public class DashboardModel {
    private Dashboard dashboard;
    private PropertyChangeSupport changes = new PropertyChangeSupport(this);
    private String[] messages = new String[0];
    private int next;

    public DashboardModel(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    public Map getActions() {
        return DashboardDM.loadActions(dashboard);
    }

    /**
     * Null when there is no message.
     */
    public String getNextCorpMessage() {
        if (next >= messages.length) {
            messages = DashboardDM.loadCorporateMessages(dashboard);
            next = 0;
            if (messages.length == 0) {
                return null;
            }
        }
        return messages[next++];
    }

    public void addPropertyChangeListener(String property, PropertyChangeListener l) {
        changes.addPropertyChangeListener(property, l);
    }

    public void removePropertyChangeListener(String property, PropertyChangeListener l) {
        changes.removePropertyChangeListener(property, l);
    }
}
