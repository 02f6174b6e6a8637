package com.zentelio.cr.appmgr;

/**
 * What the client's start-up parts (bootstraps, daemons, messengers) need from the manager that
 * owns the main window.
 */
public interface IBrowserManager extends IRemoteApplicationManager {
    public boolean isOnLine();

    public void registerSocketEventProcessor(String key, com.zentelio.cr.multicast.IProcessSocketEvent processor);
}
