/*
 * Lists return reason codes as eighteen shared RtLogReturnReasonCode constants. Unlike most
 * sibling code sets it has no ERR or TERM entry, and each name is its sequence number written as a
 * two-digit, zero-padded string.
 */
package com.zentelio.cr.resa.code;

/**
 * Adds no fields or behavior of its own, so equality, ordering and accessors all come from
 * RtLogCode.
 */
public class RtLogReturnReasonCode extends RtLogCode {

	/**
	 * The name and the sequence number carry the same value, 1 and "01" here; a new reason has to
	 * keep them in step, because compareTo reads only the int while getName returns the string.
	 */
	public static final RtLogReturnReasonCode DAMAGED = new RtLogReturnReasonCode(1, "01", "Damaged");
	public static final RtLogReturnReasonCode DEFECTIVE = new RtLogReturnReasonCode(2, "02", "Defective");
	public static final RtLogReturnReasonCode TOO_SMALL = new RtLogReturnReasonCode(3, "03", "Misjudged Size - Too Small");
	public static final RtLogReturnReasonCode TOO_LARGE = new RtLogReturnReasonCode(4, "04", "Misjudged Size - Too Large");
	public static final RtLogReturnReasonCode DID_NOT_LIKE_COLOR = new RtLogReturnReasonCode(5, "05", "Did Not Like Color");
	public static final RtLogReturnReasonCode COLOR_INCORRECT = new RtLogReturnReasonCode(6, "06", "Color Not As Shown");
	public static final RtLogReturnReasonCode RETURNING_GIFT = new RtLogReturnReasonCode(7, "07", "Returning Gift");
	public static final RtLogReturnReasonCode WRONG_ITEM_SHIPPED = new RtLogReturnReasonCode(8, "08", "Wrong Item Shipped");
	public static final RtLogReturnReasonCode WRONG_SIZE_SHIPPED = new RtLogReturnReasonCode(9, "09", "Wrong Size Shipped");
	public static final RtLogReturnReasonCode MONOGRAM_INCORRECT = new RtLogReturnReasonCode(10, "10", "Monogram Not As Requested");
	public static final RtLogReturnReasonCode WRONG_ADDRESS = new RtLogReturnReasonCode(11, "11", "Wrong Address");
	public static final RtLogReturnReasonCode POOR_QUALITY = new RtLogReturnReasonCode(12, "12", "Poor Quality");
	public static final RtLogReturnReasonCode BROKEN_SEAL = new RtLogReturnReasonCode(13, "13", "Broken Seal");
	public static final RtLogReturnReasonCode EXPIRED = new RtLogReturnReasonCode(14, "14", "Expiration Date Expired");
	public static final RtLogReturnReasonCode EXCHANGE = new RtLogReturnReasonCode(15, "15", "Exchange Fulfillment");
	public static final RtLogReturnReasonCode DELIVERED_LATE = new RtLogReturnReasonCode(16, "16", "Carrier Delivered Late");
	public static final RtLogReturnReasonCode REFUSED_SHIPMENT = new RtLogReturnReasonCode(17, "17", "Refused Shipment");
	public static final RtLogReturnReasonCode TASTE = new RtLogReturnReasonCode(18, "18", "Taste");
	
	/**
	 * Constructor for RtLogReturnReasonCode
	 * @param seqNum
	 * @param name
	 * @param description
	 */
	public RtLogReturnReasonCode(int seqNum, String name, String description) {
		// Values are stored as passed, with no check that the name matches the number, so "10"
		// pairing with seqNum 10 holds only because the constants are written that way.
		super(seqNum, name, description);
	}
}
