/*
 * Holds item status codes as shared RtLogItemStatusCode constants, each pairing a sequence number
 * with a short name and a description, sorted by the inherited sequence-number comparison.
 */
package com.zentelio.cr.resa.code;

/**  Retek Log Item Status Codes
 */
public class RtLogItemStatusCode extends RtLogCode {

	/**
	 * ERR is numbered 1, so it sorts before the four status entries numbered 2 to 5.
	 */
	public static final RtLogItemStatusCode ERR = new RtLogItemStatusCode(1, "ERR", "Error");
	public static final RtLogItemStatusCode V = new RtLogItemStatusCode(2, "V", "Voided");
	public static final RtLogItemStatusCode S = new RtLogItemStatusCode(3, "S", "Sale");
	public static final RtLogItemStatusCode R = new RtLogItemStatusCode(4, "R", "Return");
	public static final RtLogItemStatusCode O = new RtLogItemStatusCode(5, "O", "Other");
	
	/**
	 * Constructor for RtLogItemStatusCode
	 * @param seqNum
	 * @param name
	 * @param description
	 */
	public RtLogItemStatusCode(int seqNum, String name, String description) {
		super(seqNum, name, description);
	}
}
