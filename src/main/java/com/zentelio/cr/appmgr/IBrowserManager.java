package com.zentelio.cr.appmgr;

import com.zentelio.cr.appmgr.peer.IPeerManager;
import com.zentelio.cr.node.ComponentVitals;
import com.zentelio.cr.node.ContainerVitals;
import com.zentelio.cr.node.ContainerVitalsHolder;

/**
 * What the client's start-up parts (bootstraps, daemons, messengers) need from the manager that
 * owns the main window.
 */
public interface IBrowserManager extends IRemoteApplicationManager, IPeerManager {
    public boolean isOnLine();

    public void registerSocketEventProcessor(String key, com.zentelio.cr.multicast.IProcessSocketEvent processor);

    public void restartTerminal();

    public ContainerVitalsHolder getContainerVitalsHolder();

    public void saveContainerVitalsHolder(ContainerVitalsHolder holder);

    public ComponentVitals getComponentVitals();

    public ContainerVitals getContainerVitals();
}
