package com.zentelio.cr.appmgr;

import java.util.Vector;

/**
 * Holds the client's on-line flag and tells its listeners when it changes. The client starts
 * on-line.
 */
public class DownTimeManager {
    private boolean onLine = true;
    private Vector listeners = new Vector();

    public synchronized boolean isOnLine() {
        return onLine;
    }

    /**
     * Listeners hear only of a change.
     */
    public void setOnLine(boolean onLine) {
        synchronized (this) {
            if (this.onLine == onLine) {
                return;
            }
            this.onLine = onLine;
        }
        for (int i = 0; i < listeners.size(); i++) {
            ((DownTimeListener) listeners.elementAt(i)).downTimeEvent(onLine);
        }
    }

    public void addDownTimeListener(DownTimeListener l) {
        listeners.addElement(l);
        l.downTimeEvent(isOnLine());
    }
}
