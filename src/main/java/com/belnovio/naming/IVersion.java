/*
 * Remote contract exposing only a version string over RMI.
 */
package com.belnovio.naming;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IVersion extends Remote {
	public String getVersion() throws RemoteException;
}
