/*
 * Provides the four tax codes as shared RtLogTaxCode constants numbered 1 to 4, with ordering by
 * sequence number inherited from RtLogCode.
 */
package com.zentelio.cr.resa.code;

public class RtLogTaxCode extends RtLogCode {

	/**
	 * ERR and TERM at 1 and 2 sort ahead of STATE and CITY.
	 */
	public static final RtLogTaxCode ERR = new RtLogTaxCode(1, "ERR", "Error");
	public static final RtLogTaxCode TERM = new RtLogTaxCode(2, "TERM", "Termination Record");
	public static final RtLogTaxCode STATE = new RtLogTaxCode(3, "STATE", "State Tax");
	public static final RtLogTaxCode CITY = new RtLogTaxCode(4, "CITY", "City Tax");
	
	/**
	 * Constructor for RtLogTaxCode
	 * @param seqNum
	 * @param name
	 * @param description
	 */
	public RtLogTaxCode(int seqNum, String name, String description) {
		super(seqNum, name, description);
	}
}
