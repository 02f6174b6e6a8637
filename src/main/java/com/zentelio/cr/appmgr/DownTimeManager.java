package com.zentelio.cr.appmgr;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.config.NetworkMgr;

import java.util.Vector;

/**
 * Holds the client's on-line flag and tells its listeners when it changes. The client starts
 * on-line. Off-line, a pinger tries the naming service (network.cfg) every PINGER_RATE seconds
 * (client config) and puts the client on-line again once it answers.
 */
public class DownTimeManager {
    private boolean onLine = true;
    private Vector listeners = new Vector();
    private Thread pinger;

    public synchronized boolean isOnLine() {
        return onLine;
    }

    public synchronized boolean isPingerActive() {
        return pinger != null && pinger.isAlive();
    }

    /**
     * Listeners hear only of a change, and of one change at a time.
     */
    public void setOnLine(boolean onLine) {
        synchronized (this) {
            if (this.onLine == onLine) {
                return;
            }
            this.onLine = onLine;
            if (!onLine && !isPingerActive()) {
                pinger = new Thread("Pinger") {
                    public void run() {
                        ping();
                    }
                };
                pinger.setDaemon(true);
                pinger.start();
            }
        }
        synchronized (listeners) {
            for (int i = 0; i < listeners.size(); i++) {
                ((DownTimeListener) listeners.elementAt(i)).downTimeEvent(onLine);
            }
        }
    }

    public void addDownTimeListener(DownTimeListener l) {
        listeners.addElement(l);
        l.downTimeEvent(isOnLine());
    }

    private void ping() {
        int rate = new ConfigMgr(System.getProperty("USER_CONFIG")).getInt("PINGER_RATE");
        while (!isOnLine()) {
            try {
                Thread.sleep(rate * 1000L);
            } catch (InterruptedException ex) {
                return;
            }
            NetworkMgr network = new NetworkMgr("network.cfg");
            if (network.isMasterNodeValid(network.getRMIMasterNode())) {
                setOnLine(true);
            }
        }
    }
}
