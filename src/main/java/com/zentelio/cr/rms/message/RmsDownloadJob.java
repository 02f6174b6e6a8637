package com.zentelio.cr.rms.message;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.config.FileMgr;
import com.zentelio.cr.logging.LoggingServices;
import com.zentelio.cr.rms.RmsDownloadServices;
import com.zentelio.cr.util.schedule.ConfigurableJob;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Superclass of a job that turns a RmsDownloadServices implementaion's
 * processAll() return value into messages. These messages are then placed
 * on a JMS messaging server for later consumption by other processes.
 */
public abstract class RmsDownloadJob implements ConfigurableJob, Serializable {

	/** set serial version UID */
	static final long serialVersionUID = 1617145812887662666L;

	// Config keys
	public static final String DOWNLOAD_SERVICES_IMPL_KEY = "DOWNLOAD_SERVICES_IMPL";

	/** RmsDownloadServices implementation used to obtain objects. */
	protected RmsDownloadServices downloadService = null;

	/** default constructor */
	public RmsDownloadJob() {
	}

	/**
	 * @param config
	 *            com.zentelio.cr.config.ConfigMgr
	 * @throws Exception
	 */
	public void initConfig(ConfigMgr config) throws Exception {
		// get download service trigger
		this.downloadService = (RmsDownloadServices) config.getObject(RmsDownloadJob.DOWNLOAD_SERVICES_IMPL_KEY);
		// start() dereferences downloadService, so it has to be set here before the job first
		// runs.
		if (this.downloadService == null) {
			throw new Exception("Could not find DOWNLOAD_SERVICE in config. Can not start.");
		}
	}

	/**
	 * Main function that starts off the rms download job.
	 */
	public void start() {
		Object[] downloadObjects = null;

		// Get the TBOs
		try {
			// Any exception from processAll or sendObjects is logged at level 2 and swallowed, so
			// later scheduled runs still happen.
			downloadObjects = this.downloadService.processAll();
			// do we have anything to send?
			if (downloadObjects != null && downloadObjects.length > 0) {
				// Reached only with a non-null, non-empty array. A null or empty result sends
				// nothing.
				sendObjects(downloadObjects);
			}
		} catch (Exception ex) {
			LoggingServices.getCurrent().logMsg(getClass().getName(), "start", "Download service could not process objects.", "See exception.",
					2, ex);
		}

	}

	/**
	 * Send objects to the JMS server.
	 * 
	 * @param objects
	 *            Object[]
	 */
	protected abstract void sendObjects(Object[] objects);

	/**
	 * Takes a set of failed objects, writes them to an archive file and
	 * logs exceptions.
	 * 
	 * @param obj
	 *            Object[]
	 * @param filePrefix
	 *            String
	 * @param e
	 *            Exception
	 */
	protected void archiveAndLogError(Object[] obj, String filePrefix, Exception e) {
		// archive objects
		StringBuffer fileNameBuffer = new StringBuffer(filePrefix);
		// The name is prefix + "_exception_" + current millis + ".ser", e.g.
		// "posg_exception_<millis>.ser". Two failures with the same prefix in the same millisecond
		// share one name, and the later archive replaces the earlier file.
		fileNameBuffer.append("_exception_");
		fileNameBuffer.append(System.currentTimeMillis());
		fileNameBuffer.append(".ser");
		String fileName = FileMgr.getLocalFile("exception", fileNameBuffer.toString());
		ObjectOutputStream fw = null;
		try {
			File file = new File(fileName);
			// this will check to see if the exception directory exists, if not the
			// path will be created as needed
			if (!file.getParentFile().exists()) {
				// Creates the exception directory on first use. If creation fails, control goes to
				// the IOException branch.
				if (!file.getParentFile().mkdirs()) {
					throw new IOException("Exception directory does not exist and could not be created.");
				}
			}
			fw = new ObjectOutputStream(new FileOutputStream(file));
			fw.writeObject(obj);
			fw.close();
			// Logged only after the archive was written. The message names the archive file.
			LoggingServices.getCurrent().logMsg(
					this.getClass().getName(),
					"sendObjects",
					"Could not send objects. Archived as " + fileName,
					"See exception and archived error file.",
					2,
					e);
		} catch (IOException ioe) {
			// When archiving fails, both the archive error and the original send exception are
			// logged at level 1, so neither is lost.
			LoggingServices.getCurrent().logMsg(
					this.getClass().getName(),
					"archiveAndLogError",
					"Could not send objects and objects could not be archived! Attempted to save as: " + fileName,
					"See exception and the following log entry.",
					1,
					ioe);

			LoggingServices.getCurrent().logMsg(
					getClass().getName(),
					"sendObjects",
					"Exception sending objects. (Objects not archived!)",
					"See exception.",
					1,
					e);
		} finally {
			// On success the writer is already closed. This close covers a write that threw
			// partway through.
			if (fw != null) {
				try {
					fw.close();
				} catch (IOException ex) {
					LoggingServices.getCurrent().logMsg(
							this.getClass().getName(),
							"processMessages",
							"Could not close writer after archiving objects.",
							"See exception.",
							2,
							ex);
				}
			}
		}
	}

}
