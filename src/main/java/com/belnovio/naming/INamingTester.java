/*
 * Remote test contract that returns a version string and a message over RMI.
 */
package com.belnovio.naming;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface INamingTester extends Remote {
	public String getVersion() throws RemoteException;
	public String getMessage() throws RemoteException;
}
