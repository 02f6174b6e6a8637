package com.zentelio.cr.appmgr;

import java.util.EventListener;

/**
 * Told by DownTimeManager when the client goes on-line or off-line.
 */
public interface DownTimeListener extends EventListener {
    public void downTimeEvent(boolean onLine);
}
