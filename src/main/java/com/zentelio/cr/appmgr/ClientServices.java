package com.zentelio.cr.appmgr;

/**
 * Base of the client side of a service: reports work in progress to the global bar and puts
 * the client off-line when the service's server is down.
 */
public abstract class ClientServices {
    public abstract Object getCurrentService();

    /**
     * Does nothing outside the client (no BrowserManager).
     */
    protected void fireWorkInProgressEvent(boolean inProgress) {
        BrowserManager mgr = BrowserManager.getInstance();
        if (mgr != null && mgr.getMainFrame() != null) {
            mgr.getMainFrame().getGlobalBar().workInProgressEvent(inProgress);
        }
    }

    protected void setOffLineMode() {
        BrowserManager mgr = BrowserManager.getInstance();
        if (mgr != null) {
            mgr.downTimeManager.setOnLine(false);
        }
    }

    /**
     * Tells the listener now and at each change whether the client is on-line (nothing outside
     * the client).
     */
    protected void addDownTimeListener(DownTimeListener l) {
        BrowserManager mgr = BrowserManager.getInstance();
        if (mgr != null) {
            mgr.downTimeManager.addDownTimeListener(l);
        }
    }
}
