/*
 * Remote interface through which peers check reachability, ask whether pinging is active, and
 * request online mode.
 */
package com.zentelio.cr.appmgr.peer;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IPingerRMIPeer extends Remote {
	public boolean isPingingActive()throws RemoteException;
	public void onlineMode() throws RemoteException;
	public void ping()throws RemoteException;
}
