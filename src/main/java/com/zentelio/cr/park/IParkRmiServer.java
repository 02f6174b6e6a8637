/*
 * Remote interface for listing every parked record, or for recalling one transaction by its id.
 */
package com.zentelio.cr.park;

import com.zentelio.cr.pos.Transaction;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IParkRmiServer extends Remote {
	
	public Park[] recall() throws RemoteException;
	public Transaction recall(String Id) throws RemoteException;
}
