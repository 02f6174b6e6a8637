/*
 * EJB home that clients call through create() to obtain a remote IUpdateEJBServer.
 */
package com.zentelio.cr.download.update.ejb.update;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface UpdateSessionBeanHome extends EJBHome {
    public IUpdateEJBServer create() throws RemoteException, CreateException;
}
