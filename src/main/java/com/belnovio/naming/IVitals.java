package com.belnovio.naming;

import com.zentelio.cr.node.ContainerVitalsHolder;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * This interface allows a way to monitor a container/component for its vital statistics
 */
public interface IVitals extends Remote {
    public ContainerVitalsHolder getContainerVitalsHolder() throws RemoteException;
}
