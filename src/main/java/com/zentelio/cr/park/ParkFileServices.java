package com.zentelio.cr.park;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.config.FileMgr;
import com.zentelio.cr.employee.Employee;
import com.zentelio.cr.logging.LoggingServices;
import com.zentelio.cr.pos.Transaction;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;

/**
 * ParkFileServices class implements suspend and recall services
 * functionality using files in the parked directory.
 */
public class ParkFileServices extends ParkServices {

	/**
	 * The directory name is read from configuration on every construction.
	 */
	public ParkFileServices() {
		ConfigMgr config = new ConfigMgr("txnposter.cfg");
		theDir = config.getString("PARKED_DIRECTORY");
	}
	/**
	 * Suspends transaction by writing it to the parked directory
	 * @param txn <code>Transaction</code>
	 * @param comment <code>String</code>
	 * @return <code>boolean</code>
	 */
	public boolean suspend(Transaction txn, String comment) throws Exception {
		try {
			Park parkTxn = new Park();
			parkTxn.setComment(comment);
			// Must come before park, which builds the file name from the type copied here.
			parkTxn.setParkedTransaction(txn);
			// Set the operator on the parked transaction
			Employee oper = txn.getTheOperator();
			// A transaction without an operator fails here and suspend returns false.
			parkTxn.setOperatorName(oper.getShortName());
			this.park(parkTxn);
			return true;
		} catch (Exception ex) {
			// Exceptions reaching here are logged and reported as false rather than thrown.
			LoggingServices.getCurrent().logMsg(getClass().getName(), "suspend",
					"Unable to park Tranaction", "N/A", 2,
					ex);
			return false;
		}
	}
	// suspend
	/**
	 * Writes the parked transaction to a file named from its transaction
	 * type and park timestamp
	 * 
	 * @param parked <code>Park</code>
	 */
	private synchronized void park(Park parked) throws Exception {
		// The lock is per instance, so separate ParkFileServices objects can write at the same
		// time.
		File dir = new File(FileMgr.getLocalDirectory(theDir));
		// mkdirs returns true only when it created the directory, so the message prints once.
		if (dir.mkdirs()) {
			System.out.println("Suspended Txn directory " + theDir + " created");
		}
		java.util.Date newDate = new java.util.Date();
		parked.setParkDate(newDate);
		long timeStamp = newDate.getTime();
		// Id and file name are the type with '/' turned into '_' plus the epoch milliseconds, e.g.
		// type "X/Y" at 1700 ms gives "X_Y1700".
		String txnType = parked.getTransactionType().replace('/', '_');
		String fn = txnType + Long.toString(timeStamp);
		while (new File(txnFileName(fn)).exists()) {
			fn = txnType + Long.toString(++timeStamp);
		}
		fn.replace('/', '-');
		// The id equals the file name, which recall(String) relies on to find the file.
		parked.setId(fn);
		
		try {
			FileOutputStream fs = new FileOutputStream(txnFileName(fn));
			try {
				ObjectOutputStream os = new ObjectOutputStream(fs);
				os.writeObject(parked);
				os.close();
			} finally {
				fs.close();
			}
		} catch (Exception e) {
			LoggingServices.getCurrent().logMsg(getClass().getName(), "park", "Unable to park Tranaction", "N/A", 2, e);
			throw e;
		}
		
	}

	/**
	 * Retrieves the parked Transaction with the given id and removes its file
	 * @param txnId <code>String</code>
	 * @return <code>Transaction</code>, or null if not found
	 */
	public Transaction recall(String txnId) {
		Park parked = new Park();
		// Same '/' to '_' mapping as park, so an id built from the type still matches its file.
		txnId = txnId.replace('/', '_');
		try {
			// The canonical path check rejects ids that resolve outside the parked directory, such
			// as ones containing "..".
			if (!isInParkedDirectory(new File(txnFileName(txnId)))) {
				System.out.println("Exception in recall, Suspended txn not found on this peer");
				return null;
			}

			FileInputStream fs = new FileInputStream(txnFileName(txnId));
			try {
				ObjectInputStream os = new ObjectInputStream(fs);
				parked = (Park) os.readObject();
				os.close();
			} finally {
				fs.close();
			}

		} catch (Exception e) {
			// Missing, unreadable or wrongly typed files all end in a null return.
			System.out.println("Exception in recall, Suspended txn not found on this peer");
			return null;
		}
		// Delete the txn once it has been recalled.
		File fd = new File(txnFileName(txnId));
		// The file is removed only after a successful read, so a recalled transaction cannot be
		// recalled again from this peer.
		fd.delete();
		System.out.println("Suspended txn file has been removed from directory");
		
		// Returns the wrapped Transaction, not the Park record.
		return parked.getTransaction();
	}
	// recall

	/**
	 * Tries to retrieve and return all parked transactions in the parked
	 * directory, returns the array of these transactions or zero length
	 * array if none are found
	 */
	public Park[] recall() {
		Park parkedTxn[] = new Park[0];
		File file = new File(FileMgr.getLocalDirectory(theDir));
		// list() returns null when the directory is absent, which leaves the empty array.
		String fileNames[] = file.list();
		if (fileNames != null) {
			// Slots for files that fail to read stay null, so callers must skip null entries.
			parkedTxn = new Park[fileNames.length];
			for (int x = 0; x < fileNames.length; x++) {
				try {
					FileInputStream fs = new FileInputStream(txnFileName(fileNames[x]));
					try {
						ObjectInputStream os = new ObjectInputStream(fs);
						parkedTxn[x] = (Park) os.readObject();
						os.close();
					} finally {
						fs.close();
					}
				} catch (Exception e) {
					LoggingServices.getCurrent().logMsg(getClass().getName(), "recall", "Unable to recall park tranaction number:  " + fileNames[x], "N/A", 2, e);
				}

			}
		} // if (fileNames != null)
		return parkedTxn;
	} // recall

	/**
	 * The local directory is resolved on each call.
	 */
	private String txnFileName(String fn) {
		return FileMgr.getLocalDirectory(theDir) + File.separatorChar + fn;
	}

	/**
	 * An IOException from canonicalisation propagates to recall(String) and becomes a null result.
	 */
	private boolean isInParkedDirectory(File file) throws IOException {
		File dir = new File(FileMgr.getLocalDirectory(theDir)).getCanonicalFile();
		File parent = file.getCanonicalFile().getParentFile();
		return dir.equals(parent);
	}

	private String theDir = null;
}
