/*
 * Enumerates item type codes as shared RtLogItemType constants numbered 1 to 6, compared by
 * sequence number through RtLogCode.
 */
package com.zentelio.cr.resa.code;

/**  Retek Log Item Codes
 */
public class RtLogItemType extends RtLogCode {

	/**
	 * ERR and TERM occupy 1 and 2, so a sorted list of these codes starts with them, before ITEM
	 * at 3.
	 */
	public static final RtLogItemType ERR = new RtLogItemType(1, "ERR", "Error");
	public static final RtLogItemType TERM = new RtLogItemType(2, "TERM", "Termination Record Marker");
	public static final RtLogItemType ITEM = new RtLogItemType(3, "ITEM", "Item");
	public static final RtLogItemType REF = new RtLogItemType(4, "REF", "Reference Item");
	public static final RtLogItemType GCN = new RtLogItemType(5, "GCN", "Voucher Number");
	public static final RtLogItemType NMITEM = new RtLogItemType(6, "NMITEM", "Non Merchandise Item");
	
	/**
	 * Constructor for RtLogItemType
	 * @param seqNum
	 * @param name
	 * @param description
	 */
	public RtLogItemType(int seqNum, String name, String description) {
		super(seqNum, name, description);
	}
}
