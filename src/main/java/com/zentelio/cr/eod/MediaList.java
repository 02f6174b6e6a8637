package com.zentelio.cr.eod;

import java.io.Serializable;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * <p>Title: MediaList</p>
 * <p>Description: This is an information providing class. </p>
 */
public class MediaList implements Serializable {
	static final long serialVersionUID = 148324430095965213L;

	/**
	 * The values are distinct powers of two, but matching is by exact equality, so a combined
	 * value such as 3 matches no type. These are not final, so reassigning one changes which
	 * entries match.
	 */
	public static int CHECK = 1;
    public static int BCRD = 2;
    public static int AMEX = 4;
    public static int DISC = 8;
	public static int MENS = 16;

	String storeId = null;
	Date processDate = null;
	Vector vMedia = null;

	public MediaList(String storeId, Date processDate)	{
		this.storeId = storeId;
		this.processDate = processDate;
		this.vMedia = new Vector();
	}

	public String getStoreId() { return this.storeId; }
	public Date getProcessDate() { return this.processDate; }

	public void addMediaEntry(MediaEntry mediaEntry) {
		vMedia.addElement(mediaEntry);
	}

	/**
	 * Returns clone of currently loaded entries.
	 */
	public Vector getEntries() {
		// This is a shallow copy. Adding to or removing from it leaves this list unchanged, but
		// the MediaEntry objects are shared.
		return (Vector)this.vMedia.clone();
	}

	/**
	 * Returns only those entries of vMedia that are of requested type. It does not return
	 * clone of vMedia, rather new vector composed of references to the entries.
	 */
	public Vector getEntries(int mediaType) {
		Vector result = new Vector();
		MediaEntry mediaEntry = null;
		Enumeration enm = vMedia.elements();
		while (enm.hasMoreElements()) {
			mediaEntry = (MediaEntry)enm.nextElement();
			if (mediaEntry.getMediaType() == mediaType) {
				result.addElement(mediaEntry);
			}
		}
		return result;
	}

	/**
	 * Deletes all MediaEntries whose media type matches mediaType.
	 */
	private void deleteEntries(int mediaType) {
		// Rebuilds into a new vector rather than removing entries during enumeration. Entries of
		// other types keep their relative order.
		Vector result = new Vector();
		MediaEntry mediaEntry = null;
		Enumeration enm = vMedia.elements();
		while (enm.hasMoreElements()) {
			mediaEntry = (MediaEntry)enm.nextElement();
			if (mediaEntry.getMediaType() != mediaType) {
				result.addElement(mediaEntry);
			}
		}
		vMedia = result;
	}

	/**
	 * Deletes existing check entries and creates new media entries for each line
	 * item found in CheckRecon object.
	 * @param recon Reconciled check list.
	 */
	public void correctForCheckRecon(CheckRecon recon) {
		// A null or empty reconciliation leaves the existing check entries untouched.
		if (null == recon) { return; }
		CheckReconLineItem[] reconLines = recon.getAllLineItems();
		if ( null == reconLines) { return; } // empty, no need to continue
		// Check for all check media entries. Get account number from first check.
		Vector currEntries = this.getEntries(CHECK);
		// The account number must be read before the checks are deleted below. With no existing
		// check entries it falls back to "Unknown".
		String acctNo = (currEntries.isEmpty()) ? "Unknown" : ((MediaEntry)currEntries.elementAt(0)).getStoreAccountNumber();
		// obliterate existing checks
		this.deleteEntries(CHECK);
		// Build new ones, in their place
		for (int i=0;i<reconLines.length;i++) {
			// Each reconciled line, including a deleted one with a zero amount, becomes a check
			// entry appended after all other media.
			this.addMediaEntry(new MediaEntry(CHECK,
			reconLines[i].getCustomerName(),
			reconLines[i].getNewAmt(),
			acctNo));
		}
	}
}
