/*
 * Remote contract for reading, listing and removing persisted Persist records in a directory on
 * another process, changing that directory, and checking the server answers.
 */
package com.zentelio.cr.persist;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IPersistRmiServer extends Remote {
    public Persist[] load() throws RemoteException;
    public Persist[] load(Class cls) throws RemoteException;
    public Persist load(String db_id) throws RemoteException;
    public void remove(String db_id) throws RemoteException;
    public void setDirectory(String directory) throws RemoteException;
    public void ping() throws RemoteException;
}
