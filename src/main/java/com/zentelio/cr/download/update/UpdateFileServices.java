package com.zentelio.cr.download.update;

import com.zentelio.cr.appmgr.AppManager;
import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.logging.LoggingServices;
import com.zentelio.cr.util.FileUtil;
import com.zentelio.cr.util.INIFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Utility to check and Retrieve Manifests and their corresponding files
 * from the server.  Information is obtained from static files.  That is,
 * the Server Manifest is obtained from 'manifest.dat' and each manifest
 * from its own '.dat' file in the manifest directory.
 */
public class UpdateFileServices extends UpdateServices {
    /**
     * Default status value, used so that a check against a manifest name not
     * listed in the manifest.dat file can be made.
     */
    public static final String ERROR_VALUE = "ERROR_VALUE";
    /**
     * The directory where the manifest files are located
     */
    public static final String MANIFEST_REPOSITORY = "../update/manifest/";
    /**
     * The manifest's name, containing all the manifests associated
     * with the server.
     */
    public static final String MANIFEST_DATA_FILE = "manifest.dat";
    /**
     * The key for the file on the remote server that describes the
     * manifests downloaded and installed by a client
     */
    public static final String MANIFEST_CLIENT_STATUS_LOG_FILE_KEY = "UPDATE_FILE";
    private String updateLogFileName = ".." + File.separatorChar + "update"
            + File.separatorChar + "store.log";
    /**
     * Create the UpdateFileServices class. This class manages file access to various
     * files describing the manifests and individual files.
     */
    public UpdateFileServices() {
        ConfigMgr cm = new ConfigMgr("update.cfg");
        String name = cm.getString(MANIFEST_CLIENT_STATUS_LOG_FILE_KEY);
        if (name != null) {
            updateLogFileName = FileUtil.convertFileSeperators(name);
        } else {
            LoggingServices.getCurrent().logMsg("UpdateFileServices",
                    "constructor",
                    "Unable to get the " + MANIFEST_CLIENT_STATUS_LOG_FILE_KEY +
                    " entry in update.cfg.  Defaulting to " +
                    "../update/store.log",
                    "Make sure entry is present",
                    2);
        }

    }

    /**
     * Get the names of all the manifests associated with the server
     * @return String[], manifest names
     */
    public String[] getAllManifest() {
        try {
            INIFile manifestFile = new INIFile(MANIFEST_REPOSITORY + MANIFEST_DATA_FILE, true);
            String allManifests = manifestFile.getValue(MANIFEST, "");
            StringTokenizer st = new StringTokenizer(allManifests, ",");
            ArrayList manifests = new ArrayList();
            while (st.hasMoreElements()) {
                manifests.add(st.nextToken());
            }
            return (String[]) manifests.toArray(new String[manifests.size()]);
        } catch (Exception ex) {
            LoggingServices.getCurrent().logMsg(getClass().getName(), "getAllManifest",
                    "Unable to get All the manifest", "See Exception", 2, ex);
            return new String[0];
        }
    }

    /**
     * Get the file entry for the file from the specified manifest
     * @param manifestName String, name of manifest
     * @param entryName    String, name of file
     * @throws java.lang.Exception
     * @return byte[], bytes in the file
     */
    @Override
    public byte[] getFileEntry(String manifestName, String entryName) throws Exception {
        LoggingServices.getCurrent().logMsg("UpdateFileServices",
                "getFileEntry",
                "Entering  getFileEntry(): " + manifestName + ":" + entryName,
                "", 4);
        File theFile = new File(FileUtil.convertFileSeperators("../update/" + manifestName + File.separator + entryName));
        File baseDir = new File(FileUtil.convertFileSeperators("../update/"));
        if (!isWithin(baseDir, theFile)) {
            throw new IOException("File entry is outside the update directory: " + manifestName + ":" + entryName);
        }
        int length = (int) theFile.length();
        byte[] bytes = new byte[length];
        FileInputStream fis = new FileInputStream(theFile);
        try {
            fis.read(bytes);
        } finally {
            fis.close();
        }
        return bytes;
    }

    private static boolean isWithin(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
    }
    /**
     * Get the manifest from the server
     * @param manifestName String, name of manifest
     * @param storeID      String, store id
     * @throws java.lang.Exception
     * @return Manifest, the manifest object
     */
    @Override
    public Manifest getManifest(String manifestName, String storeID) throws Exception {
        LoggingServices.getCurrent().logMsg("UpdateFileServices",
                "getManifest",
                "getting manifest: " + manifestName + " for Store: " + storeID,
                "", 4);
        if (!isWithin(new File(MANIFEST_REPOSITORY), new File(MANIFEST_REPOSITORY + manifestName + ".dat"))) {
            throw new IOException("Manifest is outside the manifest directory: " + manifestName);
        }
        Manifest m = new Manifest(MANIFEST_REPOSITORY + manifestName + ".dat");
        return m;
    }
    /**
     * Get the update file contents
     * @throws java.lang.Exception
     * @return String[], entries
     */
    @Override
    public String[] getManifestLogging() throws Exception {
        BufferedReader br = new BufferedReader(new FileReader(updateLogFileName));
        ArrayList bag = new ArrayList();
        try {
            String line = br.readLine();
            while(line != null) {
                bag.add(line);
                line = br.readLine();
            }
        } finally {
            br.close();
        }
        return (String[]) bag.toArray(new String[bag.size()]);
    }

    /**
     * Get the status rating for the corresponding manifest
     * @param manifestName String, manifest name
     * @throws java.lang.Exception
     * @return int, one of the following:
     * UpdateServices.WAIT,
     * UpdateServices.INSTALL,
     * UpdateServices.REMOVE
     */
    @Override
    public int getManifestStatus(String manifestName) throws Exception {
        INIFile manifestFile = new INIFile(MANIFEST_REPOSITORY + MANIFEST_DATA_FILE, true);
        String manifestStatus = manifestFile.getValue(manifestName, STATUS, ERROR_VALUE);
        if (manifestStatus.equals(ServerManifest.WAIT)) {
            return WAIT;
        } else if (manifestStatus.equals(ServerManifest.REMOVE)) {
            return REMOVE;
        } else if (manifestStatus.equals(ServerManifest.INSTALL)) {
            return INSTALL;
        }
        return WAIT;
    }

    /**
     * Get the next manifest for the client to download.
     * @param currentManifests String[], current manifests associated with the client
     * @throws java.lang.Exception
     * @return String, the next manifest
     */
    @Override
    public String getNextManifest(String[] currentManifests) throws Exception {
        LoggingServices.getCurrent().logMsg("Entering UpdateFileservices.getNextManifest()...");
        if (currentManifests != null) {
            for (int x = 0;x<currentManifests.length;x++) {
                LoggingServices.getCurrent().logMsg("Terminal's current manifests: " + currentManifests[x]);
            }
        } else {
            LoggingServices.getCurrent().logMsg("Terminal's current manifests: null");
        }
        String[] allmanifests = getAllManifest();
        if (allmanifests == null || allmanifests.length == 0) {
            LoggingServices.getCurrent().logMsg("No manifests listed in manifest.dat.");
            return null;
        }
        ArrayList aNotFound = new ArrayList();
        INIFile inifile = new INIFile(MANIFEST_REPOSITORY + MANIFEST_DATA_FILE, true);
        // for each of all the manifests in the manifest directory
        // if it has already been downloaded, then don't add it to future checks (aNotFound array)
        for (int i=0; i<allmanifests.length;i++) {
          boolean bFound = false;
            if (currentManifests!=null) {
                for (int j=0;j<currentManifests.length; j++) {
                    if (currentManifests[j].equals(allmanifests[i])) {
                        bFound = true;
                        break;
                    }
                }
            }
            if (!bFound) {
                String status = inifile.getValue(allmanifests[i], STATUS, ServerManifest.REMOVE);
                if (!status.equalsIgnoreCase(ServerManifest.REMOVE)) {
                    aNotFound.add(allmanifests[i]);
                }
            }
        }
        if (aNotFound.size() == 0) {
            LoggingServices.getCurrent().logMsg("No manifests found for client to download.");
            return null;
        }
        // compare dates, and retrieve the next manifest
        Date oldestDate = null;
        String nextManifest = null;
        for (Iterator iter=aNotFound.iterator();iter.hasNext();) {
            String manifest = (String)iter.next();
            LoggingServices.getCurrent().logMsg("Checking manifest date for manifest: " + manifest);
            String idate = inifile.getValue(manifest, DATE, "");
            if (idate.equals("")) {
                LoggingServices.getCurrent().logMsg("No date entered for manifest: " + manifest);
                continue;  // skip the manifests without dates
            }
            Date d = ServerManifest.DATE_FORMAT.parse(idate);
            // only download manifests that have current or historic dates
            Date now = new Date();
            if (d.after(now)) {
                continue;  // skip manifests with dates in the future
            }
            if (oldestDate == null) {
                oldestDate = d;
                nextManifest = manifest;
                continue;
            }
            if (d.before(oldestDate)) {
                oldestDate = d;
                nextManifest = manifest;
            }
        }
        LoggingServices.getCurrent().logMsg("Next manifest to d/l is: " + nextManifest);
        return nextManifest;
    }


    /**
     * Update a store server with the status of the manifest associated with the
     * terminal and manifest.
     * @param storeID      String, the store's id
     * @param registerId   String, the register id
     * @param manifestName String, the name of the manifest associated with the terminal
     * @param updateStatus int, the status of the manifest.
     * @throws java.lang.Exception
     */
    @Override
    public void updateClientStatus(String storeID, String registerId,
            String manifestName, int updateStatus) throws Exception {
        updateComplete(storeID + "\t" + registerId +
                "\t" + manifestName +
                "\t" + String.valueOf(updateStatus) +
                "\t" + ManifestHelper.getManifestStatusDescription(updateStatus));
    }
    /**
     * Append an entry, stamped with the current date, to the update log file.
     * @param logEntry String, what to write
     * @throws java.lang.Exception
     */
    @Override
    public void updateComplete(String logEntry) throws Exception {
        logEntry = logEntry + "\t" + new Date() + "\n";
        LoggingServices.getCurrent().logMsg("UpdateFileServices.updateComplete: " + logEntry);
        File theFile = new File(AppManager.getLocalFile(updateLogFileName));
        RandomAccessFile rah = new RandomAccessFile(theFile, "rw");
        rah.seek(theFile.length());
        rah.writeBytes(logEntry);
        rah.close();
    }
}
