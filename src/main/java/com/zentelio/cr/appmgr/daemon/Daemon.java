/*
 * Abstract daemon-flagged thread: DaemonManager gives each instance the shared manager through
 * setAppManager before starting it, and files it under getKey.
 */
package com.zentelio.cr.appmgr.daemon;

import com.zentelio.cr.appmgr.IBrowserManager;

public abstract class Daemon extends Thread {
    protected IBrowserManager theMgr;

    public Daemon() {
        super();
        this.setDaemon(true);
    }

    void setAppManager(IBrowserManager theMgr) {
        this.theMgr = theMgr;
    }

    public abstract void run();

    public abstract Object getKey();
}
