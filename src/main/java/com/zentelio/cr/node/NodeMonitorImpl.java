/*
 * Runs the per-host monitor process and answers its remote admin calls. main exports a
 * NodeMonitorImpl, binds it in the naming service under the monitor prefix plus REMOTE_NAME, and
 * then hands it to ContainerInstanceThread and ContainerVitalsThread. Container processes are
 * launched or stopped through performAction, which records each successful start or shutdown
 * request in an in-memory event log shared by remote calls and those threads. Running containers
 * are found by name in the naming service, and container names come from a listing of the tuning
 * directory. The other calls read or write tuning XML, component logging settings, files under
 * ../log and the manifest store, and most turn failures into RemoteException.
 */
package com.zentelio.cr.node;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.config.FileMgr;
import com.zentelio.cr.config.NetworkMgr;
import com.zentelio.cr.download.update.FileEntry;
import com.zentelio.cr.download.update.Manifest;
import com.zentelio.cr.download.update.ServerManifest;
import com.zentelio.cr.download.update.ServerManifestDirectory;
import com.zentelio.cr.logging.LoggingServices;
import com.zentelio.cr.xml.DefaultObjectXML;
import com.belnovio.io.InputStreamAdapter;
import com.belnovio.io.RemoteInputStreamServer;
import com.belnovio.naming.NamingService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/**
 * Node monitor of one host: keeps as many processes of each container as its tuning file
 * (files/<env>/tuning/<name>.xml) asks for (ContainerInstanceThread), polls their vitals
 * (ContainerVitalsThread) and serves the admin calls of INodeMonitor. Settings in
 * node_monitor.cfg; bound in the naming service at getMonitorRNS() + REMOTE_NAME.
 */
public class NodeMonitorImpl extends UnicastRemoteObject implements INodeMonitor {
    /** actions of ContainerInstanceThread */
    private static final int START = 1;
    /**
     * These action codes are what performAction compares against; startContainer,
     * shutdownContainer and shutdownNode pass them in, and the threads handed this node are given
     * the same action numbers by the performAction doc.
     */
    private static final int SHUTDOWN = 2;

    /**
     * Package-private so main can read REMOTE_NAME through the instance; it also supplies
     * CONTAINER_INSTANCE_PAUSE, SERVER_STATS_IMPL and MANIFEST_DIRECTORY.
     */
    ConfigMgr config = new ConfigMgr("node_monitor.cfg");
    /**
     * A Vector because entries may be added from remote calls and from the threads at the same
     * time; getLogEntries hands out an array copy, so callers never see it change.
     */
    private Vector logEntries = new Vector();
    /**
     * The last UID handed out. It is read and written only inside the synchronized nextUID.
     */
    private long lastUID = 0;

    public static void main(String[] args) {
        try {
            // The constructor exports the object, so it must exist before it can be bound.
            NodeMonitorImpl node = new NodeMonitorImpl();
            // Binding comes before the threads are created; if any step throws, the catch ends the
            // process with status -1 rather than leaving a half-started monitor.
            NamingService.bind(getMonitorRNS() + node.config.getString("REMOTE_NAME"), node);
            // The pause comes from node_monitor.cfg, not from any container tuning.
            new ContainerInstanceThread(node, node.getContainerInstancePause());
            new ContainerVitalsThread(node);
            System.out.println("Node monitor started");
        } catch (Exception ex) {
            System.err.println("ERROR NodeMonitorImpl()->" + ex);
            ex.printStackTrace();
            System.exit(-1);
        }
    }

    public NodeMonitorImpl() throws RemoteException {
        // Port 0 lets the RMI runtime export this object on an anonymous port.
        super(0);
    }

    /**
     * The naming service URL prefix the containers bind themselves under (CMSContainer.getRNSLocation).
     */
    public static String getMonitorRNS() {
        // A new NetworkMgr for network.cfg is built on each call; main, getContainers and the
        // containers' own binding all depend on this prefix matching.
        return new NetworkMgr("network.cfg").getRMIAppNode();
    }

    public boolean ping() {
        return true;
    }

    /**
     * Action 1 starts a container process, action 2 asks target to shut down; both are logged.
     */
    public boolean performAction(int action, ICMSContainer target, String containerName, int reason) {
        // Returns true only when the start or shutdown request itself did not throw. An unknown
        // action or a SHUTDOWN with a null target falls through to false without logging anything.
        try {
            if (action == START) {
                startProcess(containerName);
                // The event is recorded only after startProcess returned, so a failed launch
                // leaves no ACTION_ADD entry.
                logEntries.add(new EventLogEntry(containerName, EventLogEntry.ACTION_ADD, reason));
                return true;
            }
            if (action == SHUTDOWN && target != null) {
                target.requestContainerShutdown();
                logEntries.add(new EventLogEntry(containerName, EventLogEntry.ACTION_REMOVE, reason));
                return true;
            }
        } catch (Exception ex) {
            // The exception is logged at level 2 and swallowed, so callers see only the false
            // result.
            LoggingServices.getCurrent().logMsg(getClass().getName(), "performAction", "Unable to start or stop " + containerName, "See Exception", 2, ex);
        }
        return false;
    }

    /**
     * java, a unique UID, this JVM's class path, the tuning's arguments, then the container class
     * and name, run from this working directory. The UID comes first so that it stays within the
     * columns of the ps line that the process stats search for it.
     */
    private void startProcess(String containerName) throws Exception {
        // Builds the argument list in order; ProcessBuilder takes each element as one argument, so
        // arguments containing spaces need no quoting.
        List command = new ArrayList();
        // The child is started with the same Java installation that runs this monitor.
        command.add(new File(System.getProperty("java.home"), "bin" + File.separator + "java").getPath());
        command.add("-DUID=" + nextUID());
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        // Reading the tuning file can throw; performAction then logs the failure and returns
        // false, and no process is launched.
        String[] args = getContainerTuning(containerName).getCommandLineArgs();
        for (int i = 0; i < args.length; i++) {
            command.add(args[i]);
        }
        command.add(CMSContainer.class.getName());
        command.add(containerName);
        // The child shares this process's standard input, output and error. The Process handle is
        // not kept, so later shutdowns go through the naming service, not through this object.
        new ProcessBuilder(command).inheritIO().start();
    }

    private synchronized long nextUID() {
        // Takes the clock time, but never less than one past the previous UID, so values keep
        // rising even for several starts in the same millisecond or if the clock steps back.
        // Example: last 1000 and clock 999 gives 1001; last 1000 and clock 5000 gives 5000.
        lastUID = Math.max(lastUID + 1, System.currentTimeMillis());
        return lastUID;
    }

    private String getTuningFile(String containerName) {
        // Container names map directly to <name>.xml in the local tuning directory, the same files
        // getAllContainerNames lists.
        return FileMgr.getLocalFile("tuning", containerName + ".xml");
    }

    public ContainerTuning getContainerTuning(String containerName) throws RemoteException {
        try {
            // Only the first object in the file is used. A missing file, an empty list or a
            // different object type all end up in the catch below.
            return (ContainerTuning)new DefaultObjectXML().getObjectsFromFile(getTuningFile(containerName)).get(0);
        } catch (Exception ex) {
            throw new RemoteException("getContainerTuning " + containerName, ex);
        }
    }

    public boolean updateContainerTuning(ContainerTuning containerTuning) throws RemoteException {
        try {
            // FileWriter truncates any existing file, so the whole tuning is replaced. The file
            // name comes from the tuning's own container name, so a renamed tuning is written to a
            // new file.
            FileWriter writer = new FileWriter(getTuningFile(containerTuning.getContainerName()));
            writer.write(new DefaultObjectXML().toXML(containerTuning));
            writer.close();
            return true;
        } catch (Exception ex) {
            throw new RemoteException("updateContainerTuning", ex);
        }
    }

    public boolean removeContainerTuning(ContainerTuning containerTuning) throws RemoteException {
        return removeContainerTuning(containerTuning.getContainerName());
    }

    public boolean removeContainerTuning(String containerName) throws RemoteException {
        // File.delete returns false when the file is missing or cannot be removed; no
        // RemoteException is raised.
        return new File(getTuningFile(containerName)).delete();
    }

    public EventLogEntry[] getLogEntries() {
        return (EventLogEntry[])logEntries.toArray(new EventLogEntry[logEntries.size()]);
    }

    public boolean startContainer(String containerName) throws RemoteException {
        // A start needs no target container, so null is passed.
        return performAction(START, null, containerName, EventLogEntry.REASON_USER_REQUESTED);
    }

    public boolean shutdownContainer(String containerName, String UID) throws RemoteException {
        // Only containers currently bound under this name are searched; the UID is fetched from
        // each by a remote call.
        ICMSContainer[] containers = getContainers(containerName);
        for (int i = 0; i < containers.length; i++) {
            if (containers[i].getUID().equals(UID)) {
                // The first container whose UID matches is stopped. If none matches, the method
                // returns false without logging.
                return performAction(SHUTDOWN, containers[i], containerName, EventLogEntry.REASON_USER_REQUESTED);
            }
        }
        return false;
    }

    public ICMSContainer[] getContainers(String containerName) throws RemoteException {
        try {
            // All remotes bound under the prefix plus the container name; each one is cast, so
            // anything bound there must be an ICMSContainer.
            Remote[] rmt = NamingService.getRemoteListByName(getMonitorRNS() + containerName);
            ICMSContainer[] containers = new ICMSContainer[rmt == null ? 0 : rmt.length];
            for (int i = 0; i < containers.length; i++) {
                containers[i] = (ICMSContainer)rmt[i];
            }
            return containers;
        } catch (NotBoundException ex) {
            // A name with nothing bound counts as zero running instances rather than an error.
            return new ICMSContainer[0];
        }
    }

    public ICMSContainer[] getAllContainers() throws RemoteException {
        List all = new ArrayList();
        // Only names with a tuning file are searched, so a container running without one is not
        // returned.
        String[] names = getAllContainerNames();
        for (int i = 0; i < names.length; i++) {
            ICMSContainer[] containers = getContainers(names[i]);
            for (int j = 0; j < containers.length; j++) {
                all.add(containers[j]);
            }
        }
        return (ICMSContainer[])all.toArray(new ICMSContainer[all.size()]);
    }

    /**
     * The names of the tuning files.
     */
    public String[] getAllContainerNames() {
        String[] files = new File(FileMgr.getLocalDirectory("tuning")).list();
        List names = new ArrayList();
        // The null check covers a tuning directory that does not exist or cannot be listed, which
        // gives an empty result.
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].endsWith(".xml")) {
                // Drops the 4 characters of ".xml", so "orders.xml" becomes "orders".
                names.add(files[i].substring(0, files[i].length() - 4));
            }
        }
        return (String[])names.toArray(new String[names.size()]);
    }

    public int getContainerInstancePause() {
        return config.getInt("CONTAINER_INSTANCE_PAUSE");
    }

    // Logging settings of a component live in the config file its tuning names (CONFIG_FILE).

    private ConfigMgr getComponentConfig(String component) throws RemoteException {
        // Every tuning file is parsed again on each call until a match is found. Containers are
        // searched in directory-listing order, and the first component tuning with this name wins.
        String[] names = getAllContainerNames();
        for (int i = 0; i < names.length; i++) {
            ComponentTuning[] tunings = getContainerTuning(names[i]).getComponentTunings();
            for (int j = 0; j < tunings.length; j++) {
                if (tunings[j].getName().equals(component)) {
                    // The component's tuning names its config file through the CONFIG_FILE
                    // property, and the ConfigMgr is built over that file.
                    return new ConfigMgr(tunings[j].getProperty(CMSComponent.CONFIG_FILE));
                }
            }
        }
        // A component that no tuning hosts is reported as an error rather than given defaults.
        throw new RemoteException("No tuning for component " + component);
    }

    private void setComponentConfig(String component, String key, String value) throws RemoteException {
        try {
            getComponentConfig(component).setString(key, value);
        } catch (RemoteException ex) {
            // Rethrown as is, so the "No tuning" message reaches the caller unwrapped; any other
            // failure is wrapped with the key and component.
            throw ex;
        } catch (Exception ex) {
            throw new RemoteException("set " + key + " of " + component, ex);
        }
    }

    public int getLogLevel(String component) throws RemoteException {
        return getComponentConfig(component).getInt(CMSComponent.LOGGING_LEVEL);
    }

    public void setLogLevel(String component, int level) throws RemoteException {
        setComponentConfig(component, CMSComponent.LOGGING_LEVEL, String.valueOf(level));
    }

    public boolean isSystemOut(String component) throws RemoteException {
        // Boolean.valueOf gives true only for "true" in any case, so a missing or misspelled
        // setting reads as false.
        return Boolean.valueOf(getComponentConfig(component).getString(CMSComponent.LOGGING_SYSTEM_OUT)).booleanValue();
    }

    public void setSystemOut(String component, boolean isSystemOut) throws RemoteException {
        setComponentConfig(component, CMSComponent.LOGGING_SYSTEM_OUT, String.valueOf(isSystemOut));
    }

    public boolean isSystemErr(String component) throws RemoteException {
        return Boolean.valueOf(getComponentConfig(component).getString(CMSComponent.LOGGING_SYSTEM_ERR)).booleanValue();
    }

    public void setSystemErr(String component, boolean isSystemErr) throws RemoteException {
        setComponentConfig(component, CMSComponent.LOGGING_SYSTEM_ERR, String.valueOf(isSystemErr));
    }

    /**
     * Asks every container to shut down, then ends this process.
     */
    public void shutdownNode() throws RemoteException {
        // Only containers whose names have tuning files are reached, see getAllContainers.
        ICMSContainer[] containers = getAllContainers();
        for (int i = 0; i < containers.length; i++) {
            // performAction logs and swallows a failed request, so one container that fails does
            // not stop the others from being asked.
            performAction(SHUTDOWN, containers[i], containers[i].getContainerName(), EventLogEntry.REASON_USER_REQUESTED);
        }
        // Exiting from a separate thread after a one-second sleep lets this remote call return to
        // its caller before the JVM stops. An interrupt only cuts the wait short.
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ex) {
                }
                System.exit(0);
            }
        }.start();
    }

    public boolean isTraining() {
        // Boolean.getBoolean reads the system property TRAINING, true only when it equals "true"
        // in any case.
        return Boolean.getBoolean("TRAINING");
    }

    // Logs: ../log/<name>_<UID>.out and .err of containers and components, other files by name.

    private File getLogFile(String fileName) {
        // Resolved from the relative path ../log; an empty name gives the log directory itself,
        // which getLogDirSize relies on.
        return new File(FileMgr.getAbsoluteFile("../log/" + fileName));
    }

    public long getErrorLogFileSize(String name, String UID) {
        // File.length returns 0 for a missing file, so an unknown name or UID reads as an empty
        // log.
        return getLogFile(name + "_" + UID + ".err").length();
    }

    public long getOutLogFileSize(String name, String UID) {
        return getLogFile(name + "_" + UID + ".out").length();
    }

    public InputStream getErrorLogFileStream(String componentName, String componentUID) throws RemoteException {
        return getLogFileStream(componentName + "_" + componentUID + ".err");
    }

    public InputStream getOutLogFileStream(String componentName, String componentUID) throws RemoteException {
        return getLogFileStream(componentName + "_" + componentUID + ".out");
    }

    private InputStream getLogFileStream(String fileName) throws RemoteException {
        try {
            // Opening the file happens here, so a missing log fails at once with a RemoteException
            // carrying the file error's message.
            return new InputStreamAdapter(new RemoteInputStreamServer(new FileInputStream(getLogFile(fileName))));
        } catch (Exception ex) {
            throw new RemoteException(ex.getMessage(), ex);
        }
    }

    /**
     * The last maxLines lines of the log file.
     */
    public String[] getLogFile(String name, int maxLines) throws RemoteException {
        String[] lines = getLogFile(name, 0, Integer.MAX_VALUE);
        int start = Math.max(0, lines.length - maxLines);
        String[] result = new String[lines.length - start];
        System.arraycopy(lines, start, result, 0, result.length);
        return result;
    }

    public String[] getLogFile(String name, int startLine, int maxLines) throws RemoteException {
        try {
            List lines = new ArrayList();
            BufferedReader reader = new BufferedReader(new FileReader(getLogFile(name)));
            try {
                String line;
                for (int n = 0; (line = reader.readLine()) != null && lines.size() < maxLines; n++) {
                    if (n >= startLine) {
                        lines.add(line);
                    }
                }
            } finally {
                // The reader is closed even when a read fails; that failure then reaches the outer
                // catch.
                reader.close();
            }
            return (String[])lines.toArray(new String[lines.size()]);
        } catch (Exception ex) {
            throw new RemoteException(ex.getMessage(), ex);
        }
    }

    /**
     * Bytes of the files in ../log.
     */
    public int getLogDirSize() {
        // listFiles returns null when ../log is missing or is not a directory, which gives a size
        // of 0. Only the files directly inside are counted.
        File[] files = getLogFile("").listFiles();
        long size = 0;
        for (int i = 0; files != null && i < files.length; i++) {
            size += files[i].length();
        }
        // Clamped so that a directory over 2 GB reports Integer.MAX_VALUE instead of wrapping to a
        // negative int.
        return (int)Math.min(size, Integer.MAX_VALUE);
    }

    public double getFreeCPU() {
        // The stats object comes from the SERVER_STATS_IMPL config entry and must implement
        // IServerStats, or the cast fails.
        return ((IServerStats)config.getObject("SERVER_STATS_IMPL")).getFreeCPUPercent();
    }

    // Manifests: the software-update store under files/<env>/<MANIFEST_DIRECTORY>.

    private ServerManifestDirectory getManifestDirectory() throws Exception {
        // A new directory object is built on each call, and create() runs before it is returned,
        // so every manifest method below goes through this first.
        ServerManifestDirectory directory = new ServerManifestDirectory(new File(FileMgr.getLocalDirectory(config.getString("MANIFEST_DIRECTORY"))));
        directory.create();
        return directory;
    }

    private ServerManifest getServerManifest(String manifestName) throws Exception {
        return getManifestDirectory().getManifest(manifestName);
    }

    public String[] getManifestNames() throws RemoteException {
        try {
            return getManifestDirectory().getManifestNames();
        } catch (Exception ex) {
            throw new RemoteException("getManifestNames", ex);
        }
    }

    public String getCurrentInstalledManifestName() throws RemoteException {
        try {
            ServerManifest manifest = getManifestDirectory().getCurrentInstalledManifest();
            // No installed manifest gives null instead of an error.
            return manifest == null ? null : manifest.getName();
        } catch (Exception ex) {
            throw new RemoteException("getCurrentInstalledManifestName", ex);
        }
    }

    public String getCurrentInstalledManifest() throws RemoteException {
        // Returns the same name as getCurrentInstalledManifestName, not the manifest's contents.
        return getCurrentInstalledManifestName();
    }

    public Manifest getManifest(String name) throws RemoteException {
        try {
            // Reads <name>.dat straight from the manifest directory, without going through
            // ServerManifest.
            return new Manifest(new File(getManifestDirectory().getManifestDir(), name + ".dat").getPath());
        } catch (Exception ex) {
            throw new RemoteException("getManifest", ex);
        }
    }

    public byte[] getManifestAsZipFileBytes(String manifestName) throws RemoteException {
        try {
            // As in every manifest method here, any failure, including a directory that cannot be
            // set up, becomes a RemoteException tagged with the method name.
            return getServerManifest(manifestName).getAsZipFileBytes();
        } catch (Exception ex) {
            throw new RemoteException("getManifestAsZipFileBytes", ex);
        }
    }

    public void createManifest(String manifestName, byte[] zipFileBytes) throws RemoteException {
        try {
            // The whole manifest arrives as zip bytes in one call; getManifestAsZipFileBytes is
            // the reverse.
            getServerManifest(manifestName).createFromZipBytes(zipFileBytes);
        } catch (Exception ex) {
            throw new RemoteException("createManifest", ex);
        }
    }

    public void createEmptyManifest(String manifestName) throws RemoteException {
        try {
            getServerManifest(manifestName).create();
        } catch (Exception ex) {
            throw new RemoteException("createEmptyManifest", ex);
        }
    }

    public void deleteManifest(String manifestName) throws RemoteException {
        try {
            getServerManifest(manifestName).delete();
        } catch (Exception ex) {
            throw new RemoteException("deleteManifest", ex);
        }
    }

    public boolean doesManifestExist(String manifestName) throws RemoteException {
        try {
            // A failure to set up the store throws rather than returning false.
            return getServerManifest(manifestName).exists();
        } catch (Exception ex) {
            throw new RemoteException("doesManifestExist", ex);
        }
    }

    public Date getManifestActivationDate(String manifestName) throws RemoteException {
        try {
            return getServerManifest(manifestName).getActivationDate();
        } catch (Exception ex) {
            throw new RemoteException("getManifestActivationDate", ex);
        }
    }

    public void setManifestActivationDate(String manifestName, Date activationDate) throws RemoteException {
        try {
            getServerManifest(manifestName).setActivationDate(activationDate);
        } catch (Exception ex) {
            throw new RemoteException("setManifestActivationDate", ex);
        }
    }

    public String getManifestStatus(String manifestName) throws RemoteException {
        try {
            return getServerManifest(manifestName).getStatus();
        } catch (Exception ex) {
            throw new RemoteException("getManifestStatus", ex);
        }
    }

    public void setManifestStatus(String manifestName, String status) throws RemoteException {
        try {
            // The status string is passed through unchecked.
            getServerManifest(manifestName).setStatus(status);
        } catch (Exception ex) {
            throw new RemoteException("setManifestStatus", ex);
        }
    }

    public String[] getManifestFileNames(String manifestName) throws RemoteException {
        try {
            return getServerManifest(manifestName).getFileNames();
        } catch (Exception ex) {
            throw new RemoteException("getManifestFileNames", ex);
        }
    }

    public FileEntry[] getManifestFileEntries(String manifestName) throws RemoteException {
        try {
            return getServerManifest(manifestName).getFileEntries();
        } catch (Exception ex) {
            throw new RemoteException("getManifestFileEntries", ex);
        }
    }

    public FileEntry getManifestFileEntry(String manifestName, String pathName) throws RemoteException {
        try {
            return getServerManifest(manifestName).getFileEntry(pathName);
        } catch (Exception ex) {
            throw new RemoteException("getManifestFileEntry", ex);
        }
    }

    /**
     * Whole files only: ServerManifest stores no chunks. filePathName is the destination directory.
     */
    public void addFileToManifest(String manifestName, FileEntry newFile, byte[] bytes, String filePathName, boolean isChunk) throws RemoteException {
        // A chunked upload is refused before the store is touched, so no partial file is added.
        if (isChunk) {
            throw new RemoteException("addFileToManifest: chunks are not supported");
        }
        try {
            // false is passed for the chunk flag, since only whole files reach this line.
            getServerManifest(manifestName).addFile(newFile, bytes, filePathName, false);
        } catch (Exception ex) {
            throw new RemoteException("addFileToManifest", ex);
        }
    }

    public void removeFileFromManifest(String manifestName, String pathName) throws RemoteException {
        try {
            getServerManifest(manifestName).removeFile(pathName);
        } catch (Exception ex) {
            throw new RemoteException("removeFileFromManifest", ex);
        }
    }

    public byte[] getManifestFileContents(String manifestName, String pathName) throws RemoteException {
        try {
            return getServerManifest(manifestName).getFileContents(pathName);
        } catch (Exception ex) {
            throw new RemoteException("getManifestFileContents", ex);
        }
    }

    /**
     * The per-file and whole-manifest completeness checks are left entirely to ServerManifest.
     */
    public boolean isManifestFileComplete(String manifestName, String pathName) throws RemoteException {
        try {
            return getServerManifest(manifestName).isFileComplete(pathName);
        } catch (Exception ex) {
            throw new RemoteException("isManifestFileComplete", ex);
        }
    }

    public boolean isManifestComplete(String manifestName) throws RemoteException {
        try {
            return getServerManifest(manifestName).isComplete();
        } catch (Exception ex) {
            throw new RemoteException("isManifestComplete", ex);
        }
    }
}
