package com.zentelio.cr.download.update;

import com.zentelio.cr.appmgr.AppManager;
import com.zentelio.cr.appmgr.IBrowserManager;
import com.zentelio.cr.appmgr.IRepositoryManager;
import com.zentelio.cr.config.FileMgr;
import com.zentelio.cr.user.AccessPoint;
import com.zentelio.cr.user.Location;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.rmi.Remote;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * A utility class for handling operations that must happen repeatedly for peer and appmenu/client
 * update methods.
 */
public class ManifestHelper {

    /** value to substitute for unknown id */
    public static final String MISSING_REPOSITORY_OBJECT_UNKNOWN_ID = "unknown_id";
    public static final String MANIFEST_STATUS_UNKNOWN = "Unknown";
    public static final String MANIFEST_STATUS_WAIT = "Wait";
    public static final String MANIFEST_STATUS_INSTALL = "Install";
    public static final String MANIFEST_STATUS_REMOVE = "Remove";
    public static final String MANIFEST_STATUS_DOWNLOADED = "Downloaded";
    public static final String MANIFEST_STATUS_DOWNLOAD_FAILED = "Download Failed";
    public static final String MANIFEST_STATUS_INSTALL_FAILED = "Install Failed";

    /**
     * Returns the names of the manifests that are installed or waiting.
     */
    public static String[] getCurrentManifest(IRepositoryManager theMgr) {
        // get the manifests that are set up to be installed
        return getInstalledOrWaitingManifestNames(theMgr);
    }

    /**
     * Returns true if a download of a new appmenu is on this machine.
     */
    public static boolean isDownloadPresent() {

        File dir = new File(AppManager.getLocalFile("../download"));
        if (dir.exists()) {
            String[] list = dir.list();
            if (list != null && list.length > 0) {
                // there is a manifest downloaded and we can install
                return true;
            }
        }

        return false;
    }

    /**
     * Return the name of the downloaded manifest.  Relies on the precondition
     * that <code>isDownloadPresent()</code> returns true.
     */
    public static String getDownloadedManifest() {
        File downloadDir = new File(".." + File.separatorChar + "download");
        if (downloadDir.exists() && downloadDir.list().length > 0) {
            return downloadDir.list()[0];
        }

        return null;
    }

    /**
     * Returns the "installed" or "wait" manifests.
     * @return empty array if no manifests are recorded or none are set up for install, otherwise
     * array of manifest names set up for install.
     */
    public static String[] getInstalledOrWaitingManifestNames(IRepositoryManager theMgr) {
        Map htManifest = getRecordedManifests(theMgr);

        // check the manifests and prepare the list to download.
        if (htManifest.size() == 0) {
            System.out.println("No manifests have been recorded.");
            return new String[0];
        }

        ArrayList result = new ArrayList();
        // cannot download peer version of already installed manifest
        Iterator iter = htManifest.values().iterator();
        Manifest manifest;
        while (iter.hasNext()) {
            manifest = (Manifest) iter.next();
            System.out.println("Current manifest: " + manifest.getName() + ", status=" + ManifestHelper.getManifestStatusDescription(manifest.getStatus()));
            if (manifest.getStatus() == UpdateServices.INSTALL || manifest.getStatus() == UpdateServices.WAIT) {
                result.add(manifest.getName());
            }

        }

        return (String[]) result.toArray(new String[result.size()]);
    }

    /**
     * Return the status built in int for a status name.  String matching is
     * case-insensitive.
     * @param description the description of the status
     * @return the int status, or -1 if no matching status present.
     */
    public static int getManifestStatus(String description) {
        if (MANIFEST_STATUS_WAIT.equalsIgnoreCase(description)) return UpdateServices.WAIT;
        else if (MANIFEST_STATUS_INSTALL.equalsIgnoreCase(description)) return UpdateServices.INSTALL;
        else if (MANIFEST_STATUS_REMOVE.equalsIgnoreCase(description)) return UpdateServices.REMOVE;
        else if (MANIFEST_STATUS_DOWNLOADED.equalsIgnoreCase(description) ||
                 "Download".equalsIgnoreCase(description)) return UpdateServices.DOWNLOADED;
        else if (MANIFEST_STATUS_DOWNLOAD_FAILED.equalsIgnoreCase(description)) return UpdateServices.DOWNLOAD_FAILED;
        else if (MANIFEST_STATUS_INSTALL_FAILED.equalsIgnoreCase(description)) return UpdateServices.INSTALL_FAILED;
        return UpdateServices.UNKNOWN;
    }

    /**
     * Return the description of a given manifest status.
     * @param manifestStatus status of manifest
     * @return String description or "Unknown"
     */
    public static String getManifestStatusDescription(int manifestStatus) {
        switch (manifestStatus) {
            case UpdateServices.WAIT:
                return MANIFEST_STATUS_WAIT;
            case UpdateServices.REMOVE:
                return MANIFEST_STATUS_REMOVE;
           case UpdateServices.DOWNLOADED:
                return MANIFEST_STATUS_DOWNLOADED;
           case UpdateServices.INSTALL:
                return MANIFEST_STATUS_INSTALL;
           case UpdateServices.DOWNLOAD_FAILED:
                return MANIFEST_STATUS_DOWNLOAD_FAILED;
           case UpdateServices.INSTALL_FAILED:
                return MANIFEST_STATUS_INSTALL_FAILED;
            default:
                return ManifestHelper.MANIFEST_STATUS_UNKNOWN;
        }
    }

    public static Manifest[] getManifests(IRepositoryManager theMgr) {
        Map htManifest = getRecordedManifests(theMgr);

        // check the manifests and prepare the list to download.
        if (htManifest.size() == 0) {
            System.out.println("No manifests have to get from repository.");
            return new Manifest[0];
        }

        return (Manifest []) htManifest.values().toArray(new Manifest[htManifest.size()]);
    }

    public static boolean isPeerCurrentlyDownloading(
            IBrowserManager theMgr,
            String manifestName) {
        Remote[] rmts = theMgr.getPeerStubs("update");
        IUpdatePeerRMIServer peer;
        if (rmts != null) {
            for (int i = rmts.length - 1; i >= 0; i--) {
                peer = null;
                try {
                    peer = (IUpdatePeerRMIServer) rmts[i];
                    if (peer.isUpdateInProgress(manifestName)) {
                        return true;
                    }
                } catch (Exception e) {
                    theMgr.removeRemotePeerStub("update", peer);
                }
            }
        }

        System.out.println("No peers currently downloading manifest");
        return false;
    }

    /**
     * Delegating method for retrieving a stub from a peer that already downloaded an update.
     */
    public static IUpdatePeerRMIServer getPeerWithManifest(IBrowserManager theMgr, String manifestName) {
        Remote[] rmts = theMgr.getPeerStubs("update");
        IUpdatePeerRMIServer peer;

        if (rmts != null) {
            for (int i = rmts.length - 1; i >= 0; i--) {
                peer = null;
                try {
                    peer = (IUpdatePeerRMIServer) rmts[i];
                    if (peer.isUpdateComplete(manifestName)) {
                        return peer;
                    }
                } catch (Exception e) {
                    theMgr.removeRemotePeerStub("update", peer);
                }
            }
        }

        System.out.println("No update peers to provide manifest.");
        return null;
    }

    /**
     * Delete the manifest's directories.
     * @param manifestName
     */
    public static boolean cleanup(String manifestName) {
        File dir = new File(AppManager.getLocalFile("../download/" + manifestName));
        if (dir.exists()) {
            File[] list = dir.listFiles();
            for (int i = list.length - 1; i >= 0; i--) {
                list[i].delete();
            }
        }
        return dir.delete();
    }

    public static void downloadComplete(
                    IRepositoryManager theMgr,
                    UpdateClientServices updateServices,
                    Manifest manifest)
            throws Exception {
        System.out.println("Manifest download is complete: " + manifest.getName());
        manifest.setStatus(UpdateServices.DOWNLOADED);
        Map htManifest = getRecordedManifests(theMgr);
        htManifest.put(manifest.getName(), manifest);
        File file = new File(FileMgr.getLocalFile("repository", "MANIFEST"));
        file.delete();
        System.out.println("Saving manifest map: " + htManifest + ": "
                    +theMgr.addGlobalObject("MANIFEST", htManifest, true));
        updateServerStatus(theMgr, updateServices, manifest.getName(), UpdateServices.DOWNLOADED);
    }

    /**
     * Pass the manifest name that is used to identify the directory under
     * download which would contain the version.
     */
    public static boolean install(String manifestName) {
        try {
            String installFileName = getInstallFileName(manifestName);
            System.out.println("install script: " + installFileName);

            // if unix, make the install script executable
            if (installFileName.endsWith(".sh")) {
                System.out.println("Giving installer executable permission.");
                int retCode = applyExecutePriveledge(installFileName);
                if (retCode != 0) {
                    System.out.println("Permission change terminated with status: " + retCode
                            + ". Install may fail.");
                }
            }

            System.out.println("exec process with runtime...");

            // Use separate threads to collect the process error and output.
            Process process = Runtime.getRuntime().exec(new String[] {installFileName});

            InputStream out = process.getInputStream();
            InputStream err = process.getErrorStream();
            StringBuffer outBuff = new StringBuffer(),
                            errBuff = new StringBuffer();

            Thread outThread = new Thread(new Pipe(out, outBuff));
            Thread errThread = new Thread(new Pipe(err, errBuff));
            outThread.start();
            errThread.start();

            int exitCode = process.waitFor();
            outThread.join();
            errThread.join();
            System.out.println("process.exitValue(): " + exitCode);
            System.out.println("*** process output ***\n" + outBuff);
            if (errBuff.length() > 0) {
                System.out.println("*** process error ***");
                System.out.println(errBuff);
            }
            System.out.println("*** process end ***");

            return exitCode == 0 && errBuff.length() == 0;
        } catch (Exception ex) {
            System.out.println("Exception install()->" + ex);
            ex.printStackTrace();
        }
        return false;
    }

    public static void updateManifestStatus(
                    IRepositoryManager theMgr,
                    UpdateClientServices updateServices,
                    String manifestName,
                    int status)
            throws Exception {
        Map htManifest = getRecordedManifests(theMgr);

        // If the manifest is not known, then only notify the update server. This
        // _should_ happen in the case that the manifest is already installed. The status
        // will not be recorded locally.
        Manifest manifest = (Manifest) htManifest.get(manifestName);
        if (manifest != null) {

            manifest.setStatus(status);

            // remove the manifest from local record if a failure is reported.
            if (status == UpdateServices.DOWNLOAD_FAILED
                        || status == UpdateServices.INSTALL_FAILED) {
                htManifest.remove(manifestName);
            }

            // update local version
            File file = new File(FileMgr.getLocalFile("repository", "MANIFEST"));
            file.delete();
            System.out.println("Updating manifest map: " + htManifest + ": "
                        + theMgr.addGlobalObject("MANIFEST", htManifest, true));
        } else {
            System.out.println("Manifest not known locally.  Only updating server status.");
        }
        updateServerStatus(theMgr, updateServices, manifestName, status);
    }

    private static String getInstallFileName(String manifestName) {
        // assumption: running on Windows OS or a Unix-compatible OS.
        String installFileName = null;

        // running Windows
        String osName = System.getProperty("os.name", "unknown").toLowerCase();

        if (osName.startsWith("win")) {
            installFileName = "../download/" + manifestName + "/install.bat";
        } else if (osName.equals("unknown")) {
            // assume Unix operating system if cannot determine OS
            System.out.println("Operating system unknown. Assuming Unix-compatible.");
            installFileName = "../download/" + manifestName + "/install.sh";
        } else {
            installFileName = "../download/" + manifestName + "/install.sh";
        }

        return AppManager.getLocalFile(installFileName);
    }

    private static String getProcessOuput(InputStream is) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuffer buff = new StringBuffer();
        String readln = reader.readLine();

        // stops at EOF in the InputStream
        while (readln != null) {
            if (readln.length() > 0) buff.append(readln);
            readln = reader.readLine();
            if (readln != null) buff.append("\n"); //readline ignores these, append if there is more to read
        }

        return buff.toString();
    }


    /**
     * Returns the recorded manifests as a Map.  If a legacy Hashtable is found,
     * it creates a TreeMap of the old structure.
     * @param theMgr the repository manager used to access the map.
     */
    private static Map getRecordedManifests(IRepositoryManager theMgr) {
        Map map = (Map) theMgr.getGlobalObject("MANIFEST");

        if (map == null) {
            System.out.println("MANIFEST file does not exist.");
            map = new TreeMap();
        } else {
            System.out.println("MANIFEST file size: " + map.size());
        }

        if (map instanceof Hashtable) {
            Hashtable table = (Hashtable) map;
            map = new TreeMap();
            System.out.println("Converting old manifest list from hashtable to map...");
            for (Enumeration enm = table.keys(); enm.hasMoreElements();) {
                Object key = enm.nextElement();
                map.put(key, table.get(key));
            }
        }

        return map;
    }

    private static int applyExecutePriveledge(String fileName) throws IOException, InterruptedException {
        Process chmod = Runtime.getRuntime().exec(new String[] {"chmod", "755", fileName});
        BufferedReader reader = new BufferedReader(
                        new InputStreamReader(chmod.getInputStream()));
        try {
            return chmod.waitFor();
        } finally {
            reader.close();
            chmod.getErrorStream().close();
            chmod.getOutputStream().close();
        }
    }

    private static void updateServerStatus(
                    IRepositoryManager theMgr,
                    UpdateClientServices updateServices,
                    String name,
                    int status)
            throws Exception {
        Location store = (Location) theMgr.getGlobalObject("STORE");
        String storeid = (store == null ? ManifestHelper.MISSING_REPOSITORY_OBJECT_UNKNOWN_ID : store.getId());

        AccessPoint register = (AccessPoint) theMgr.getGlobalObject("REGISTER");
        String registerid = (register == null ? ManifestHelper.MISSING_REPOSITORY_OBJECT_UNKNOWN_ID : register.getId());

        updateServices.updateClientStatus(storeid, registerid, name, status);
    }

    /**
     * Helper utility class for writing process stdout/stderr to a StringBuffer.
     * @see java.lang.Process for more details about this.
     */
    private static class Pipe implements Runnable {

        InputStream in;
        StringBuffer buff;

        Pipe(InputStream in, StringBuffer buff) {
            this.in = in;
            this.buff = buff;
        }

        public void run() {
            try {
                int c;
                while ((c = in.read()) != -1) {
                    buff.append((char)c);
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
    }
}
