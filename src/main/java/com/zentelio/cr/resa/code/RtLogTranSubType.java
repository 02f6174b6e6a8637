/*
 * Declares transaction subtype codes as shared RtLogTranSubType constants numbered 1 to 6, with
 * names, descriptions and ordering inherited from RtLogCode.
 */
package com.zentelio.cr.resa.code;

public class RtLogTranSubType extends RtLogCode {

	/**
	 * ERR at 1 sorts first, and the other subtypes keep declaration order because their numbers
	 * rise by one; compareTo(EXCH, EMP) gives 6 - 2 = 4.
	 */
	public static final RtLogTranSubType ERR = new RtLogTranSubType(1, "ERR", "Error");
	public static final RtLogTranSubType EMP = new RtLogTranSubType(2, "EMP", "Employee");
	public static final RtLogTranSubType DRIVEO = new RtLogTranSubType(3, "DRIVEO", "Fuel Drive Off");
	public static final RtLogTranSubType MV = new RtLogTranSubType(4, "MV", "Merchandise Vendor Payout");
	public static final RtLogTranSubType EV = new RtLogTranSubType(5, "EV", "Expense Vendor Payout");
	public static final RtLogTranSubType EXCH = new RtLogTranSubType(6, "EXCH", "Exchange in Item Sale/Return trans");
	
	/**
	 * Constructor for RtLogTranSubType
	 * @param seqNum
	 * @param name
	 * @param description
	 */
	public RtLogTranSubType(int seqNum, String name, String description) {
		super(seqNum, name, description);
	}
}
