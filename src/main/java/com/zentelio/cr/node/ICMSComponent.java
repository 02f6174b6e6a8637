/*
 * RMI remote view of one component instance: its vitals, name, UID, config file, its out, error
 * and log file names, and an availability flag callers can read and set. Every call can throw
 * RemoteException.
 */
package com.zentelio.cr.node;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ICMSComponent extends Remote {

    public ComponentVitals getVitals() throws RemoteException;

    public String getName() throws RemoteException;

    public String getLogFileName() throws RemoteException;

    public String getUID() throws RemoteException;

    public String getConfigFile() throws RemoteException;

    public String getOutFileName() throws RemoteException;

    public String getErrorFileName() throws RemoteException;

    public boolean isAvailable() throws RemoteException;

    public void setAvailable(boolean avail) throws RemoteException;
}
