/*
 * Supplies transaction reason codes as shared RtLogTranReasonCode constants numbered 1 to 5,
 * ordered through the sequence-number subtraction in RtLogCode.
 */
package com.zentelio.cr.resa.code;

public class RtLogTranReasonCode extends RtLogCode {
	
	/**
	 * ERR is the only marker code here; there is no TERM entry, so ACCT follows directly at 2.
	 */
	public static final RtLogTranReasonCode ERR = new RtLogTranReasonCode(1, "ERR", "Error");
	public static final RtLogTranReasonCode ACCT = new RtLogTranReasonCode(2, "ACCT", "Payment on Account");
	public static final RtLogTranReasonCode NSF = new RtLogTranReasonCode(3, "NSF", "NSF Check Payment");
	public static final RtLogTranReasonCode PAYRL = new RtLogTranReasonCode(4, "PAYRL", "Payroll Payout");
	public static final RtLogTranReasonCode LOTWIN = new RtLogTranReasonCode(5, "LOTWIN", "Lottery Winnings");

	/**
	 * Constructor for RtLogTranReasonCode
	 * @param seqNum
	 * @param name
	 * @param description
	 */
	public RtLogTranReasonCode(int seqNum, String name, String description) {
		super(seqNum, name, description);
	}
}
