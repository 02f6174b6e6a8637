package com.zentelio.cr.xml;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * Contains a handle to an XML connection.
 * </p>
 */
public class XMLHandle implements Serializable {

	private String connectHandle = null;

	private String lockId = null;

	private String userId = null;

	private Date createDate = null;

	/**
	 * Creates a <code>XMLHandle</code> containing the passed in data.
	 * 
	 * @param String
	 *            handleId
	 * @param String
	 *            lockId
	 * @param String
	 *            userId
	 */
	XMLHandle(String handleId, String lockId, String userId) {
		this.connectHandle = handleId;
		this.lockId = lockId;
		this.userId = userId;
		// The create date starts at construction time and changes only through resetCreateDate.
		this.createDate = new Date();
	}

	/**
	 * Returns the handle to an XML Connection object
	 */
	String getConnectHandle() {
		return this.connectHandle;
	}

	/**
	 * Returns the create date of this object.
	 */
	Date getCreateDate() {
		// Returns the field itself, not a copy, so changing the returned Date changes this
		// handle's create date.
		return this.createDate;
	}

	/**
	 * Returns the passed in lock Id.
	 */
	public String getLockId() {
		return this.lockId;
	}

	/**
	 * Returns the passed in user Id.
	 */
	public String getUserId() {
		return this.userId;
	}

	/**
	 * Resets the create date of this object.
	 */
	void resetCreateDate() {
		this.createDate = new Date();
	}

	/**
	 * Overrides the lock id.
	 */
	public void overrideLockId(String newLock) {
		// Replaces the lock id with no check; the other fields are left as they were.
		this.lockId = newLock;
	}

	/**
	 * Generates a <code>String</code> representation of the contents of this
	 * object, intended for debugging.
	 */
	public String toString() {
		return "XMLHandle: [connectHandle]" + this.connectHandle + "[lockId]"
				+ this.lockId + "[userId]" + this.userId + "[createDate]"
				+ this.createDate;
	}
}
