/*
 * Declares the five discount type codes as shared RtLogDiscountType constants numbered 1 to 5,
 * ordered by the sequence-number subtraction in RtLogCode.compareTo.
 */
package com.zentelio.cr.resa.code;

public class RtLogDiscountType extends RtLogCode {

	/**
	 * ERR and TERM take 1 and 2, so they sort ahead of the real discount kinds.
	 */
	public static final RtLogDiscountType ERR = new RtLogDiscountType(1, "ERR", "Error");
	public static final RtLogDiscountType TERM = new RtLogDiscountType(2, "TERM", "Termination Record Marker");
	public static final RtLogDiscountType DMGD = new RtLogDiscountType(3, "DMGD", "Damaged Goods");
	public static final RtLogDiscountType CUST = new RtLogDiscountType(4, "CUST", "Customer Accommodation");
	public static final RtLogDiscountType SCOUP = new RtLogDiscountType(5, "SCOUP", "Store Coupon");
	
	/**
	 * Constructor for RtLogDiscountType
	 * @param seqNum
	 * @param name
	 * @param description
	 */
	public RtLogDiscountType(int seqNum, String name, String description) {
		super(seqNum, name, description);
	}
}
