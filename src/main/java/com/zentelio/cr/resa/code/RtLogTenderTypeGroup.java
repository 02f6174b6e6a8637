/*
 * Defines the high-level tender groups as shared RtLogTenderTypeGroup constants numbered 1 to 11.
 * RtLogTenderTypeId constants point at these instances to classify each specific tender, so this
 * set is the parent level of a two-level tender classification.
 */
package com.zentelio.cr.resa.code;

public class RtLogTenderTypeGroup extends RtLogCode {

	/**
	 * No RtLogTenderTypeId constant refers to ERR or TERM, while each group from CASH through
	 * SOCASS has at least one tender id pointing to it.
	 */
	public static final RtLogTenderTypeGroup ERR = new RtLogTenderTypeGroup(1, "ERR", "Error");
	public static final RtLogTenderTypeGroup TERM = new RtLogTenderTypeGroup(2, "TERM", "Termination Record");
	public static final RtLogTenderTypeGroup CASH = new RtLogTenderTypeGroup(3,  "CASH", "Cash");
	public static final RtLogTenderTypeGroup CHECK = new RtLogTenderTypeGroup(4, "CHECK", "Personal Check"); 
	public static final RtLogTenderTypeGroup CCARD = new RtLogTenderTypeGroup(5,"CCARD", "Credit Card");
	public static final RtLogTenderTypeGroup VOUCH = new RtLogTenderTypeGroup(6, "VOUCH", "Voucher (gift cert. or credit)"); 
	public static final RtLogTenderTypeGroup COUPON = new RtLogTenderTypeGroup(7, "COUPON", "Coupon"); 
	public static final RtLogTenderTypeGroup MORDER = new RtLogTenderTypeGroup(8, "MORDER", "Money Order"); 
	public static final RtLogTenderTypeGroup DCARD = new RtLogTenderTypeGroup(9, "DCARD", "Debit Card");
	public static final RtLogTenderTypeGroup DRIVEO = new RtLogTenderTypeGroup(10,"DRIVEO", "Drive Off");
	public static final RtLogTenderTypeGroup SOCASS = new RtLogTenderTypeGroup(11,"SOCASS", "Social Assistance");
	
	/**
	 * Constructor for RtLogTenderTypeGroup
	 * @param seqNum
	 * @param name
	 * @param description
	 */
	public RtLogTenderTypeGroup(int seqNum, String name, String description) {
		super(seqNum, name, description);
	}
}
