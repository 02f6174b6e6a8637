/*
 * Exposes file-based persistence over RMI by delegating each remote call to a new
 * PersistFileServices built with this object's directory. A fresh instance per call means a
 * setDirectory change applies to the next request. If the directory is null, each call reads the
 * configured directory again. Exceptions are logged at level 2 and rethrown as RemoteException.
 * Only reading, listing and removal are offered here; saving goes through PersistFileServices
 * directly.
 */
package com.zentelio.cr.persist;

import com.zentelio.cr.logging.LoggingServices;

import java.rmi.RemoteException;
import java.rmi.server.RemoteServer;

public class PersistRMIPeerImpl extends RemoteServer implements IPersistRmiServer {
    /**
     * Null means each delegated call falls back to the configuration file.
     */
    private String directory = null;

    public PersistRMIPeerImpl() throws RemoteException {
        this(null);
    }

    public PersistRMIPeerImpl(String directory) throws RemoteException {
        this.directory = directory;
    }

    public void setDirectory(String directory) throws RemoteException {
        this.directory = directory;
    }

    public Persist load(String id) throws RemoteException {
        try {
            PersistFileServices persistServ = new PersistFileServices(directory);
            return persistServ.load(id);
        } catch (Exception e) {
            LoggingServices.getCurrent().logMsg(getClass().getName(), "load", "Local RMI Lookup for all persisted objects", "Make sure Local Persist RMI server is running.", 2, e);
            // Only the message text is carried; the original exception is not attached as a cause.
            throw new RemoteException(e.getMessage());
        }
    }


    public Persist[] load() throws RemoteException {
        try {
            PersistFileServices persistServ = new PersistFileServices(directory);
            return persistServ.load();
        } catch (Exception e) {
            LoggingServices.getCurrent().logMsg(getClass().getName(), "load", "Local RMI Lookup for all persisted objects", "Make sure Local Persist RMI server is running.", 2, e);
            throw new RemoteException(e.getMessage());
        }
    }

    public Persist[] load(Class cls) throws RemoteException {
        try {
            PersistFileServices persistServ = new PersistFileServices(directory);
            return persistServ.load(cls);
        } catch (Exception e) {
            LoggingServices.getCurrent().logMsg(getClass().getName(), "load", "Local RMI Lookup for all persisted objects", "Make sure Local Persist RMI server is running.", 2, e);
            throw new RemoteException(e.getMessage());
        }
    }

    public void remove(String id) throws RemoteException {
        try {
            PersistFileServices persistServ = new PersistFileServices(directory);
            persistServ.remove(id);
            return;
        } catch (Exception e) {
            LoggingServices.getCurrent().logMsg(getClass().getName(), "remove", "Local RMI Lookup for all persisted objects", "Make sure Local Persist RMI server is running.", 2, e);
            throw new RemoteException(e.getMessage());
        }
    }

    /**
     * Completes without doing any work, so a client whose call returns normally knows this remote
     * object is reachable.
     */
    public void ping() throws RemoteException {
        // do nothing
    }

    /**
     * Prints a trace line when the garbage collector finalizes this object.
     */
    protected void finalize() throws Throwable {
        super.finalize();
        System.out.println("@$@$@$$@ Finalize persist");
    }
}
