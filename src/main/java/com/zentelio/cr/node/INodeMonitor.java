/*
 * Remote control interface for a node that hosts containers. It groups container tuning, container
 * start and shutdown, the node event log, per-component logging settings, log file access, node
 * resource figures, lookup of container stubs, and management of update manifests made of file
 * entries. Callers reach it over RMI, so every method can throw RemoteException, and arguments and
 * results such as byte arrays, manifests and tuning objects pass between processes.
 */
package com.zentelio.cr.node;

import com.zentelio.cr.download.update.FileEntry;
import com.zentelio.cr.download.update.Manifest;
import com.belnovio.naming.IPing;

import java.io.InputStream;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Date;

public interface INodeMonitor extends Remote, IPing {

    /**
     * Tuning is fetched by container name but updated and removed through the tuning object;
     * removal also has an overload that takes the name.
     */
    public ContainerTuning getContainerTuning(String containerName) throws RemoteException;

    public EventLogEntry[] getLogEntries() throws RemoteException;

    public boolean updateContainerTuning(ContainerTuning containerTuning) throws RemoteException;

    /**
     * One overload reads up to maxLines lines, the other starts at startLine.
     */
    public String[] getLogFile(String name, int maxLines) throws RemoteException;

    public String[] getLogFile(String name, int startLine, int maxLines) throws RemoteException;

    public boolean removeContainerTuning(ContainerTuning containerTuning) throws RemoteException;

    public boolean removeContainerTuning(String containerName) throws RemoteException;

    public boolean startContainer(String containerName) throws RemoteException;

    /**
     * Shutdown names a container by both name and UID, while start needs only the name.
     */
    public boolean shutdownContainer(String containerName, String UID) throws RemoteException;

    /**
     * Logging settings are kept per component string: a numeric level and separate flags for
     * standard output and standard error.
     */
    public int getLogLevel(String component) throws RemoteException;

    public boolean isSystemOut(String component) throws RemoteException;

    public boolean isSystemErr(String component) throws RemoteException;

    public void setSystemOut(String component, boolean isSystemOut) throws RemoteException;

    public void setSystemErr(String component, boolean isSystemErr) throws RemoteException;

    public void setLogLevel(String component, int level) throws RemoteException;

    public void shutdownNode() throws RemoteException;

    public boolean isTraining() throws RemoteException;

    /**
     * Log sizes and streams identify a component by both name and UID.
     */
    public long getErrorLogFileSize(String name, String UID) throws RemoteException;

    public InputStream getErrorLogFileStream(String componentName, String componentUID) throws
            RemoteException;

    public long getOutLogFileSize(String name, String UID) throws RemoteException;

    public InputStream getOutLogFileStream(String componentName, String componentUID) throws
            RemoteException;

    public double getFreeCPU() throws RemoteException;

    public int getLogDirSize() throws RemoteException;

    public int getContainerInstancePause() throws RemoteException;

    /**
     * getContainers filters by name, while getAllContainers takes none; ContainerVitalsThread
     * treats a null from getAllContainers as not ready and waits.
     */
    public ICMSContainer[] getContainers(String containerName) throws RemoteException;

    public ICMSContainer[] getAllContainers() throws RemoteException;

    public String[] getAllContainerNames() throws RemoteException;

    public String[] getManifestNames() throws RemoteException;

    public String getCurrentInstalledManifestName() throws RemoteException;

    /**
     * A whole manifest moves as zip file bytes, both when fetched and when created.
     */
    public byte[] getManifestAsZipFileBytes(String manifestName) throws RemoteException;

    public void createManifest(String manifestName, byte[] zipFileBytes) throws RemoteException;

    public void createEmptyManifest(String manifestName) throws RemoteException;

    public void deleteManifest(String manifestName) throws RemoteException;

    public boolean doesManifestExist(String manifestName) throws RemoteException;

    public Date getManifestActivationDate(String manifestName) throws RemoteException;

    public void setManifestActivationDate(String manifestName,
                                          Date activationDate) throws RemoteException;

    public String getManifestStatus(String manifestName) throws RemoteException;

    public void setManifestStatus(String manifestName, String status) throws RemoteException;

    public String[] getManifestFileNames(String manifestName) throws RemoteException;

    public FileEntry[] getManifestFileEntries(String manifestName) throws RemoteException;

    public FileEntry getManifestFileEntry(String manifestName,
                                          String pathName) throws RemoteException;

    /**
     * Files in a manifest are addressed by path name; adding one also takes a FileEntry, the bytes
     * and an isChunk flag.
     */
    public void addFileToManifest(String manifestName, FileEntry newFile, byte[] bytes,
                                  String filePathName, boolean isChunk) throws RemoteException;

    public void removeFileFromManifest(String manifestName,
                                       String pathName) throws RemoteException;

    public byte[] getManifestFileContents(String manifestName,
                                          String pathName) throws RemoteException;

    public boolean isManifestFileComplete(String manifestName,
                                          String pathName) throws RemoteException;

    public boolean isManifestComplete(String manifestName) throws RemoteException;

    public String getCurrentInstalledManifest() throws RemoteException;

    public Manifest getManifest(String name) throws RemoteException;
}
