package com.zentelio.cr.park;

import com.zentelio.cr.logging.LoggingServices;
import com.zentelio.cr.pos.Transaction;

import java.rmi.RemoteException;
import java.rmi.server.RemoteServer;

/**
 * Exposes this peer's parked files over RMI by handing each call to a new ParkFileServices.
 */
public class ParkRMIPeerImpl extends RemoteServer implements IParkRmiServer {
	/**
	 * Default constructor - inoke super constructor
	 */
	public ParkRMIPeerImpl()
			throws RemoteException {
		// make sure default RemoteServer initialzation is complete
	}

	/**
	 * RMI call to return a <code>Parked transaction</code> based on the transaction
	 * ID from the local parked transactions
	 * 
	 * @param Id <code>String</code> transaction ID
	 */
	public Transaction recall(String Id)
			throws RemoteException {
		try {
			// A fresh instance per call rereads configuration and does not share park's lock with
			// other calls.
			ParkFileServices parkServ = new ParkFileServices();
			return parkServ.recall(Id);
		} catch (Exception e) {
			// The failure is logged, then rethrown as a RemoteException that carries only the
			// message.
			LoggingServices.getCurrent().logMsg(getClass().getName(), "recall", "Local RMI Lookup for all parked transactions", "Make sure Local Parked RMI server is running.", 2, e);
			throw new java.rmi.RemoteException(e.getMessage());
		}

	} //recall

	/**
	 * RMI call to return all Parked transactions
	 * 
	 */
	public Park[] recall()
			throws RemoteException {
		try {
			ParkFileServices parkServ = new ParkFileServices();
			return parkServ.recall();
		} catch (Exception e) {
			LoggingServices.getCurrent().logMsg(getClass().getName(), "recall", "Local RMI Lookup for all parked transactions", "Make sure Local Parked RMI server is running.", 2, e);
			throw new java.rmi.RemoteException(e.getMessage());
		}

	} //recall

	protected void finalize()
			throws Throwable {
		// Only prints to the console; nothing is released here.
		super.finalize();
		// This is not called until all active threads using this object are terminated.
		// If an exception is thrown no action is taken.
		System.out.println("@$@$@$$@ Finalize park");

	}
}
