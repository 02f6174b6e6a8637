package com.zentelio.cr.appmgr.bootstrap;

import com.zentelio.cr.appmgr.IBrowserManager;
import com.zentelio.cr.appmgr.ModelEntry;
import com.zentelio.cr.appmgr.daemon.UpdateDlg;
import com.zentelio.cr.config.NetworkMgr;
import com.zentelio.cr.download.update.FileEntry;
import com.zentelio.cr.download.update.Manifest;
import com.zentelio.cr.download.update.ManifestHelper;
import com.zentelio.cr.download.update.UpdateClientServices;
import com.zentelio.cr.user.Location;

import java.awt.Window;

/**
 * <p>Title: Update BootStrap</p>
 * <p>Description: CR Basis.  This boot strap will download a manifest if waiting or install.</p>
 *
 */
public class UpdateBootStrap implements IBootStrap {
	private IBrowserManager theMgr;
	private UpdateClientServices updateServices;
	private UpdateDlg updateDlg;

	public UpdateBootStrap() {
	}

	/**
	 * Returns the description of this bootstrap.
	 */
	public String getDesc() {
		return "The bootstrap will install any manifest set to install or download any manifest waiting to be downloaded.";
	}

	/**
	 * Returns the name of the bootstrap.
	 */
	public String getName() {
		return "Update BootStrap";
	}

	/**
	 * Installs any downloaded manifest set to install.  Next, if there
	 * is a manifest set to download, then it will be downloaded.
	 * <p> If the manifest installs, then the terminal will be restarted
	 * to be sure the manifest is installed completely.</p>
	 * @param _theMgr
	 * 			the application manager
	 * @param parentframe
	 * 			parent frame that owns this boot strap
	 * @param bootStrapMgr
	 * 			a reference to the boot strap manager
	 * @return BootStrapInfo
	 * 			the results of this bootstrap
	 */
	public BootStrapInfo start(IBrowserManager _theMgr, Window parentframe,
							   BootStrapManager bootStrapMgr) {
		String manifestName;
		Manifest manifest;
		try {
			theMgr = _theMgr;
			updateServices = new UpdateClientServices();
			updateServices.init(theMgr.isOnLine());
			// check if any manifests are set to install
			if (ManifestHelper.isDownloadPresent()) {
				return performDownloadedManifest();
			}
			// check to see if there is a manifest to download
			String[] currentManifests = ManifestHelper.getInstalledOrWaitingManifestNames(theMgr);
			manifestName = updateServices.getNextManifest(currentManifests);
			System.out.println("*** Next manifest is " + manifestName +
							   ". ***");
			// A null name means the server has nothing new to download.
			if (manifestName != null) {
				manifest = downloadCurrentManifest(parentframe, manifestName);
				if (manifest.isUpdateComplete()) {
					ManifestHelper.downloadComplete(theMgr, updateServices, manifest);
				} else {
					// Only files that are still incomplete are fetched again. The manifest is
					// checked once more below to decide whether this counts as failure.
					retryMode(manifest);
					if (!manifest.isUpdateComplete()) {
						String name = manifest.getName();
						System.out.println("Download of this manifest," + name + ", was not successful. Exiting app.");
						// The server is told status 4 when a download fails, and 5 when an install
						// fails.
						return updateFailed(name,
							"The download has failed for manifest: " + name + ".  Contact Support.",
							4);
					} else {
						ManifestHelper.downloadComplete(theMgr, updateServices, manifest);
					}
				}
			}
	  		// check if any manifests are set to install
			if (ManifestHelper.isDownloadPresent()) {
				return performDownloadedManifest();
			}

		} catch (Exception ex) {
			// Exceptions are only logged. Startup then continues with an info that has neither
			// error nor shutdown set.
			ex.printStackTrace();
			System.out.println("Exception UpdateBootStrap()->" + ex);
		}
		finally {
			// This runs on every path, including early returns, so the download dialog never
			// outlives start().
			if (updateDlg != null) {
				updateDlg.dispose();
				updateDlg = null;
			}
		}
		return new BootStrapInfo(getClass().getName());
	}

	/**
	 * Downloads a manifest waiting to be downloaded.  This will
	 * be performed until all manifests are downloaded.
	 *
	 * @param parentframe
	 * 			parent frame
	 * @param manifestName
	 * 			name of the manifest to download
	 * @throws Exception
	 * @return Manifest
	 * 			manifest downloaded
	 */
	private Manifest downloadCurrentManifest(Window parentframe,
											 String manifestName) throws
		Exception {
		updateDlg = new UpdateDlg(parentframe, "Download Manifest", false);
		updateDlg.edtManifestName.setText(manifestName);
		updateDlg.setVisible(true);
		Location store = (Location) theMgr.getGlobalObject("STORE");
		// When there is no STORE global object, the request is sent with "unknown_id".
		String storeId = store == null ? ManifestHelper.MISSING_REPOSITORY_OBJECT_UNKNOWN_ID : store.getId();
		Manifest manifest = updateServices.getManifest(manifestName, storeId);
		FileEntry[] entry = manifest.getFileEntrys();
		// add all files to the jtable
		for (int x = 0; x < entry.length; x++) {
			updateDlg.model.addEntry(new ModelEntry(entry[x]));
		}
		updateDlg.model.fireTableCellUpdated(0, updateDlg.model.getRowCount());
		for (int x = 0; x < entry.length; x++) {
			ModelEntry modelEntry = updateDlg.model.getEntry(x);
			modelEntry.setDownloadInProgress();
			updateDlg.tblUpdate.repaint();
			byte[] file = updateServices.getFileEntry(manifestName,
				entry[x].getFileName());
			manifest.addFile(entry[x].getFileName(), file);
			// Each file is verified right after it is fetched. A failed file is marked in the
			// table and the loop moves on to the next file.
			if (manifest.isFileComplete(entry[x].getFileName())) {
				modelEntry.setVerified();
			} else {
				modelEntry.setFailedVerification();
			}
			updateDlg.tblUpdate.repaint();
		}
		return manifest;
	}

	/**
	 * If a manifest is present, then it will be installed and the component
	 * will be restarted.
	 * @throws Exception
	 * @return BootStrapInfo
	 */
	private BootStrapInfo performDownloadedManifest() throws Exception {
		System.out.println("Downloaded manifest is present...");
		String name = null;
		name = ManifestHelper.getDownloadedManifest();
		// When no downloaded manifest name is found, the info asks for an error and a shutdown.
		if (name == null) {
			BootStrapInfo info = new BootStrapInfo(getClass().getName());
			info.setError(true);
			info.setShutDown(true);
			info.setMsg("The manifest directory is not found in the download directory.  Contact Support.");
			return info;
		}
		// get manifest status from the server
		int status = updateServices.getManifestStatus(name);
		System.out.println("local downloaded manifest: name=" + name +
						   ", status=" +
						   ManifestHelper.getManifestStatusDescription(status));
		// Status 0 is reported back unchanged. Status 2 removes the local files first and then
		// reports 2. Any other value installs the manifest.
		if (status == 0) {
			ManifestHelper.updateManifestStatus(theMgr,updateServices, name,
				0);
		} else if (status == 2) {
			ManifestHelper.cleanup(name);
			ManifestHelper.updateManifestStatus(theMgr, updateServices, name,
				2);
		} else {
			System.out.println("Installing downloaded manifest...");
			if (!ManifestHelper.install(name)) {
				System.out.println("Manifest install failed. Exiting app.");
				return updateFailed(name,
									"The manifest did not install properly.  Contact Support.",
									5);
			}

			// Local files are removed and the version is recorded only after a successful install.
			// Status 1 is reported before the restart.
			ManifestHelper.cleanup(name);
			new NetworkMgr("network.cfg").updateVersion(name);
			ManifestHelper.updateManifestStatus(theMgr, updateServices, name,
				1);
			theMgr.restartTerminal();
		}
		return new BootStrapInfo(getClass().getName());
	}

	private void retryMode(Manifest manifest) {
		try {
			int NumberRetry = 3;
			FileEntry[] entry = manifest.getFileEntrys();
			// There are at most 3 passes. Each pass refetches only the files that are still
			// incomplete.
			for (int retryCount = 0; retryCount < NumberRetry; retryCount++) {
				for (int x = 0; x < entry.length; x++) {
					if (! manifest.isFileComplete(entry[x].getFileName())) {
						// The table row is found by index x. This relies on rows having been added
						// in getFileEntrys order by downloadCurrentManifest, which also creates
						// updateDlg.
						ModelEntry modelEntry = updateDlg.model.getEntry(x);
						modelEntry.setDownloadInProgress();
						updateDlg.tblUpdate.repaint();
						byte[] file = updateServices.getFileEntry(manifest.getName(),
							entry[x].getFileName());
						manifest.addFile(entry[x].getFileName(), file);
						if (manifest.isFileComplete(entry[x].getFileName())) {
							modelEntry.setVerified();
						} else {
							modelEntry.setFailedVerification();
						}
						updateDlg.tblUpdate.repaint();
					}
				}
			}
		} catch (Exception ex) {
			System.out.println("Exception retryMode()->" + ex);
		}
	}

	/**
	 * This method is invoked when a failure occurs during the
	 * download or installation of a manifest.  It cleans up the
	 * manifest files and updates the manifest status.
	 *
	 * @param name
	 * 			name of the manifest that failed
	 * @param message
	 * 			message to pass to the user
	 * @param status
	 * 			status to update the server with
	 * @throws Exception
	 * @return BootStrapInfo
	 */
	private BootStrapInfo updateFailed(String name, String message,
									   int status) throws Exception {
		// clean up directories
		if (!ManifestHelper.cleanup(name)) {
			// A failed cleanup is only logged. The status update and the shutdown info still go
			// ahead.
			System.out.println("Unable to delete all manifest files.");
		}
		// update manifest status
		ManifestHelper.updateManifestStatus(theMgr,updateServices, name, status);
		// A failure always asks the manager for an error and a shutdown, with the given message.
		BootStrapInfo info = new BootStrapInfo(getClass().getName());
		info.setError(true);
		info.setShutDown(true);
		info.setMsg(message);
		return info;
	}
}
