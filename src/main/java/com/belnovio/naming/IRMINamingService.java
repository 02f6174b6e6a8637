/*
 * Remote contract of the naming service that NamingService reaches over RMI. Each name maps to a
 * list of Remote stubs, so several objects can sit under one name, and unbind can drop a single
 * stub or the whole name. The service also exposes string properties, its host and port, and a
 * ping that clients use to check a cached stub.
 */
package com.belnovio.naming;

import java.rmi.AccessException;
import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IRMINamingService extends Remote {

    public abstract boolean ping() throws RemoteException;

    public abstract String[] getRemoteStubNameList()
            throws RemoteException;

    public abstract Remote[] getRemoteStubListByName(String sName)
            throws RemoteException, NotBoundException;

    public abstract void bind(String name, Remote obj)
            throws RemoteException, AlreadyBoundException, AccessException;

    public abstract Remote lookup(String name)
            throws RemoteException, NotBoundException, AccessException;

    public abstract void rebind(String name, Remote obj)
            throws RemoteException, AccessException;

    public abstract void unbind(String name)
            throws RemoteException, NotBoundException, AccessException;

    /**
     * Removes only rmt from the objects under the name and leaves any others bound.
     */
    public abstract void unbind(String name, Remote rmt)
            throws RemoteException, NotBoundException, AccessException;

    public abstract String getPropertyValue(String key)
            throws RemoteException;

    public abstract void setPropertyValue(String sKey, String sValue)
            throws RemoteException;
    
    public String getHost() throws RemoteException;
    public int getPort() throws RemoteException;

}
