package com.zentelio.cr.download.update;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * <p>Description: The <code>IUpdatePeerRMIServer</code> interface is implemented
 * by classes acting as a servers.  The server provides file download
 * capabilities and will be used by client computers to update version
 * information.  This interface defines methods needed by clients in order
 * to download files used during update services.</p>
 */
public interface IUpdatePeerRMIServer extends Remote {

    /**
     * <pre>
     * Fetches the data associated with the FileEntry
     * </pre>
     */
    public byte[] getFileEntry(String manifestName, String filename) throws RemoteException;

    /**
     * <pre>
     * Returns true if the manifest is currently being downloaded
     * </pre>
     */
    public boolean isUpdateInProgress(String manifestName) throws RemoteException;

    /**
     * <pre>
     * Returns true if the manifest has been completely downloaded
     * </pre>
     */
    public boolean isUpdateComplete(String manifestName) throws RemoteException;

}
