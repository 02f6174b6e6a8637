/*
 * Defines customer identification type codes as shared RtLogCustomerIdType constants, each holding
 * a sequence number, a short name and a description through RtLogCode. Callers use the constants
 * directly and order them with the inherited compareTo, which subtracts sequence numbers.
 */
package com.zentelio.cr.resa.code;

/** Retek Log Customer Identification Type Code
 */
public class RtLogCustomerIdType extends RtLogCode {

	/**
	 * Numbers run from 1 to 14 with no gaps, so sorting these constants restores their declaration
	 * order; for example compareTo(DL, PHONE) gives 4 - 3 = 1.
	 */
	public final static RtLogCustomerIdType ERR = new RtLogCustomerIdType(1, "ERR", "Error");
	public final static RtLogCustomerIdType TERM = new RtLogCustomerIdType(2, "TERM", "Termination Record");
	public final static RtLogCustomerIdType PHONE = new RtLogCustomerIdType(3, "PHONE", "Phone");
	public final static RtLogCustomerIdType DL = new RtLogCustomerIdType(4, "DL", "Driver's License");
	public final static RtLogCustomerIdType BNKACT = new RtLogCustomerIdType(5, "BNKACT", "Bank Account");
	public final static RtLogCustomerIdType SSN = new RtLogCustomerIdType(6, "SSN", "Social Security");
	public final static RtLogCustomerIdType HSCARD = new RtLogCustomerIdType(7, "HSCARD", "House Card");
	public final static RtLogCustomerIdType VICARD = new RtLogCustomerIdType(8, "VICARD", "Visa Card");
	public final static RtLogCustomerIdType MCCARD = new RtLogCustomerIdType(9, "MCCARD", "Mastercard");
	public final static RtLogCustomerIdType AXCARD = new RtLogCustomerIdType(10, "AXCARD", "American Express Card");
	public final static RtLogCustomerIdType DSCARD = new RtLogCustomerIdType(11, "DSCARD", "Discover Card");
	public final static RtLogCustomerIdType DCCARD = new RtLogCustomerIdType(12, "DCCARD", "Diner's Club Card");
	public final static RtLogCustomerIdType ZIP = new RtLogCustomerIdType(13, "ZIP", "Zip Code");
	public final static RtLogCustomerIdType IDCODE = new RtLogCustomerIdType(14, "IDCODE", "Store-defined Id code");
	
	/**
	 * Constructor for RtLogCustomerIdType
	 * @param seqNum
	 * @param name
	 * @param description
	 */
	public RtLogCustomerIdType(int seqNum, String name, String description) {
		// The public constructor allows extra instances beside the constants, and RtLogCode does
		// not override equals, so such an instance never equals a constant with the same name.
		super(seqNum, name, description);
	}
}
