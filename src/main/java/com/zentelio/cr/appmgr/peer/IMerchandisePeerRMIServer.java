package com.zentelio.cr.appmgr.peer;

import com.zentelio.cr.merchandise.Merchandise;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Date;

/**
 * Every call crosses RMI and may throw RemoteException. The returned Merchandise array and Date
 * reach the caller as serialized copies.
 */
public interface IMerchandisePeerRMIServer extends Remote {

    /**
     * This method returns the Merchandise.
     * @return
     * @throws java.rmi.RemoteException
     */
    public Merchandise[] getMerchandise() throws RemoteException;


    /**
     * This method returns a boolean, and signals if the current merchandise is still current.
     * @return
     * @throws java.rmi.RemoteException
     */
    public boolean isMerchandiseCurrent() throws RemoteException;


    /**
     * This method returns the date the merch was downloaded.
     * @return
     * @throws java.rmi.RemoteException
     */
    public Date getDownloadDate() throws RemoteException;

}
