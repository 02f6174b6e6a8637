/*
 * Waits until an end-of-day, end-of-session or forced update signal appears as a global object on
 * the manager. After a random delay it asks the update service for the next manifest and downloads
 * that manifest's files. It prefers a peer that already holds the complete manifest, falls back to
 * the server when no peer is downloading, and otherwise waits. When the manager is an
 * IApplicationManager, UpdateDlg shows one row per file entry, and the row index matches the entry
 * index. A failed or incomplete pass cleans up and retries after UPDATE_RATE minutes until the
 * manifest is complete.
 */
package com.zentelio.cr.appmgr.daemon;

import com.zentelio.cr.appmgr.IApplicationManager;
import com.zentelio.cr.appmgr.ModelEntry;
import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.download.update.FileEntry;
import com.zentelio.cr.download.update.IUpdatePeerRMIServer;
import com.zentelio.cr.download.update.Manifest;
import com.zentelio.cr.download.update.ManifestHelper;
import com.zentelio.cr.download.update.UpdateClientServices;
import com.zentelio.cr.user.AccessPoint;
import com.zentelio.cr.user.Location;

public class UpdateDaemon extends Daemon {
    private static int instances = 0;
    private Manifest manifest;
    private String manifestName;
    private UpdateClientServices updateServices = null;
    private UpdateDlg dlg;
    private FileEntry[] entry;
    /**
     * Set only by the two getFiles methods, and it ends the download loop in run.
     */
    private boolean isUpdateComplete = false;
    private boolean isUpdateRequired = false;
    private int nUpdateRate;
    /**
     * Upper bound, in minutes, of the random delay before downloading starts.
     */
    private int wait;

    public UpdateDaemon() {
        this.setName("UpdateDaemon-" + (++UpdateDaemon.instances));
        ConfigMgr config = new ConfigMgr(System.getProperty("USER_CONFIG"));
        this.wait = config.getInt("UPDATE_DOWNLOAD_WAIT");
    }

    public Object getKey() {
        return getName();
    }

    public void run() {
        System.out.println("Inside run for update daemon");
        ConfigMgr config = new ConfigMgr(System.getProperty("USER_CONFIG"));
        nUpdateRate = config.getInt("UPDATE_RATE");
        // The manager is checked once a minute until any one of the three signals exists.
        while ((theMgr.getGlobalObject("EOD_COMPLETE") == null) &&
                (theMgr.getGlobalObject("EOS_COMPLETE") == null) &&
                (theMgr.getGlobalObject("FORCE_UPDATE") == null)) {
            try {
                sleep(1000 * 60);
            } catch (Exception ex) {
                System.out.println("Exception  UpdateDaemon.run()->" + ex);
            }
        }

        try {
            // FORCE_UPDATE keeps the delay at one minute. Otherwise the delay is random in the
            // range from 0 up to wait minutes, which spreads hosts out.
            double minutes = 1;
            if ((theMgr.getGlobalObject("FORCE_UPDATE") == null))
                minutes = ((double) wait) * Math.random();
            System.out.println("Total wait for Update Download = " + minutes);
            // The cast drops the fraction before multiplying. With wait 30 and a random value of
            // 0.5, this gives 15 minutes, or 900000 ms. With a random value of 0.02, it gives 0.6,
            // which becomes 0 ms.
            sleep(((int) minutes * 60000));
            // An existing download ends this daemon without fetching anything.
            if (ManifestHelper.isDownloadPresent()) return;
            updateServices = new UpdateClientServices();
            String[] manifests = ManifestHelper.getInstalledOrWaitingManifestNames(theMgr);
            manifestName = updateServices.getNextManifest(manifests);
            // A null name means there is no manifest to fetch, and the daemon ends.
            if (manifestName == null) return;
            if (theMgr instanceof IApplicationManager) {
                // The dialog is non-modal, so this thread continues while it is shown.
                dlg = new UpdateDlg(((IApplicationManager) theMgr).getParentFrame(), "Download Manifest", false);
                dlg.edtManifestName.setText(manifestName);
                dlg.setVisible(true);
            }
            Location store = (Location) theMgr.getGlobalObject("STORE");
            // STORE must be a Location, because its id selects the manifest.
            manifest = updateServices.getManifest(manifestName, store.getId());
            entry = manifest.getFileEntrys();
            if (dlg != null) {
                // Rows are added in entry order, which lets getFiles fetch row x for entry x.
                for (int x = 0; x < entry.length; x++) {
                    dlg.model.addEntry(new ModelEntry(entry[x]));
                }
            }
            if (dlg != null) dlg.model.fireTableRowsUpdated(0, dlg.model.getRowCount());
        } catch (Exception ex) {
            System.out.println("Exception  UpdateDaemon.run()->" + ex);
            if (dlg != null) dlg.dispose();
            return;
        }

        System.out.println("Download must take place Manifest: " + manifestName);
        // Each pass either fetches from a complete peer, fetches from the server, or sleeps
        // UPDATE_RATE minutes when a peer is still downloading. For example, a rate of 5 gives
        // 300000 ms.
        while (isUpdateComplete == false) {
            try {
                IUpdatePeerRMIServer peer = ManifestHelper.getPeerWithManifest(theMgr, manifestName);
                if (peer != null) {
                    System.out.println("Peer is complete");
                    getFiles(peer);
                } else {
                    if (!ManifestHelper.isPeerCurrentlyDownloading(theMgr, manifestName)) {
                        System.out.println("No peer is downloading, getting files from server");
                        // Other peers are told that this host is downloading before it fetches
                        // from the server.
                        theMgr.addStateObject("UPDATE_IN_PROGRESS", manifestName);
                        getFiles();
                    } else {
                        System.out.println("Peer is downloading. Waiting...");
                        sleep(nUpdateRate * 60 * 1000);
                    }
                }
            } catch (Exception ex) {
                // Any failure discards partial files, clears the in-progress marker, creates a new
                // service client and waits one rate period. If this recovery itself fails, the
                // daemon gives up.
                System.out.println("Exception  UpdateDaemon.run()->" + ex);
                ManifestHelper.cleanup(manifestName);
                try {
                    theMgr.removeStateObject("UPDATE_IN_PROGRESS");
                    updateServices = new UpdateClientServices();
                    sleep(nUpdateRate * 60 * 1000);
                } catch (Exception ex1) {
                    ManifestHelper.cleanup(manifestName);
                    if (dlg != null) dlg.dispose();
                    return;
                }
            }
        }

        if (dlg != null) dlg.dispose();
    }

    /**
     * Fetches every file entry from the peer and hands each one to the manifest, which checks it.
     * Each row is marked as verified or failed. After all entries, a complete manifest is reported
     * as downloaded and ends the loop in run. Otherwise the status is updated with code 4, partial
     * files are cleaned up and the thread sleeps one rate period before run tries again.
     */
    private void getFiles(IUpdatePeerRMIServer peer) throws Exception {
        System.out.println("Getting files from peer.");
        for (int x = 0; x < entry.length; x++) {
            ModelEntry modelEntry = (dlg != null) ? dlg.model.getEntry(x) : new ModelEntry(entry[x]);
            modelEntry.setDownloadInProgress();
            if (dlg != null) dlg.tblUpdate.repaint();
            byte[] file = peer.getFileEntry(manifestName, entry[x].getFileName());
            manifest.addFile(entry[x].getFileName(), file);
            if (manifest.isFileComplete(entry[x].getFileName()))
                modelEntry.setVerified();
            else
                modelEntry.setFailedVerification();
            if (dlg != null) dlg.tblUpdate.repaint();
        }

        if (manifest.isUpdateComplete()) {
            Location store = (Location) theMgr.getGlobalObject("STORE");
            AccessPoint register = (AccessPoint) theMgr.getGlobalObject("REGISTER");
            ManifestHelper.downloadComplete(theMgr, updateServices, manifest);
            isUpdateComplete = true;
            if (dlg != null) dlg.dispose();
        } else {
            ManifestHelper.updateManifestStatus(theMgr, updateServices, manifest.getName(), 4);
            isUpdateComplete = false;
            ManifestHelper.cleanup(manifestName);
            sleep(nUpdateRate * 60 * 1000);
        }
    }

    /**
     * Does the same as the peer version, but reads each file from the update server through
     * updateServices.
     */
    private void getFiles() throws Exception {
        System.out.println("Getting manifest files from app server.");
        for (int x = 0; x < entry.length; x++) {
            ModelEntry modelEntry = (dlg != null) ? dlg.model.getEntry(x) : new ModelEntry(entry[x]);
            modelEntry.setDownloadInProgress();
            if (dlg != null) dlg.tblUpdate.repaint();
            byte[] file = updateServices.getFileEntry(manifest.getName(), entry[x].getFileName());
            manifest.addFile(entry[x].getFileName(), file);
            if (manifest.isFileComplete(entry[x].getFileName())) {
                modelEntry.setVerified();
            } else {
                modelEntry.setFailedVerification();
            }
            if (dlg != null) dlg.tblUpdate.repaint();
        }
        if (manifest.isUpdateComplete()) {
            Location store = (Location)theMgr.getGlobalObject("STORE");
            AccessPoint register = (AccessPoint)theMgr.getGlobalObject("REGISTER");
            ManifestHelper.downloadComplete(theMgr, updateServices, manifest);
            isUpdateComplete = true;
            if (dlg != null) dlg.dispose();
        } else {
            ManifestHelper.updateManifestStatus(theMgr, updateServices, manifest.getName(), 4);
            isUpdateComplete = false;
            ManifestHelper.cleanup(manifestName);
            sleep(nUpdateRate * 60 * 1000);
        }
    }
}
