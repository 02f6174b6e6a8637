/*
 * Remote liveness check; the heartbeat and monitor threads drop an object whose ping returns false
 * or throws.
 */
package com.belnovio.naming;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IPing extends Remote {
  public boolean ping() throws RemoteException;
}
