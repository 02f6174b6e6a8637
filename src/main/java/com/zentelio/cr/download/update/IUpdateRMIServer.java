package com.zentelio.cr.download.update;

import com.belnovio.naming.IPing;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * <p>Description: The <code>IUpdateRMIServer</code> interface is implemented
 * by classes acting as a servers.  The server provides file download
 * capabilities and will be used by client computers to update version
 * information.  This interface defines methods needed by clients in order
 * to download files used during update services.</p>
 */
public interface IUpdateRMIServer extends Remote, IPing {

    /**
     * <pre>
     * Fetches the manifest
     * </pre>
     */
    public Manifest getManifest(String manifestName, String registerId) throws RemoteException;

    /**
     * <pre>
     * Fetches the manifest log
     * </pre>
     */
    public String[] getManifestLogging() throws RemoteException;

    /**
     * <pre>
     * Fetches the data associated with the FileEntry
     * </pre>
     */
    public byte[] getFileEntry(String manifestName, String filename) throws RemoteException;

    /**
     * <pre>
     * Notifies the client that an update is complete.  Since the server keeps
     * track of what client has the latest version, this method will remember
     * that this client has the latest version and notifies when this client
     * can be used for updating
     * </pre>
     */
    public void updateComplete(String registerId) throws RemoteException;


    /**
     * <pre>
     * Determines what manifest data needs to be download for a client
     * </pre>
     */
    public String getNextManifest(String[] manifestNames) throws RemoteException;

    /**
     * Updates the client's status for the given manifest version.
     * @param storeId id of the store that will report the status
     * @param registerId id of the accesspoint that will repot the status
     * @param version version of the manifest with which the status is associated
     * @param status status to report for the given manifest/store/register entry
     */
    void updateClientStatus(String storeId, String registerId, String version, int status) throws RemoteException;

    /**
     * Returns the status of the given manifest version.
     */
    int getManifestStatus(String version) throws RemoteException;
    
}
