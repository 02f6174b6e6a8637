/*
 * Lists transaction type codes as shared RtLogTranType constants, each with a sequence number,
 * short name and description. The inherited compareTo orders them by sequence number, which here
 * matches declaration order.
 */
package com.zentelio.cr.resa.code;

/**
 * Retek Log Transaction Types 
 */
public class RtLogTranType extends RtLogCode {
    
	/**
	 * ERR and TERM take 1 and 2, ahead of the store-event and sales types.
	 */
	public static final RtLogTranType ERR = new RtLogTranType(1, "ERR", "Error");
	public static final RtLogTranType TERM = new RtLogTranType(2, "TERM", "Termination Record");
	public static final RtLogTranType DCLOSE = new RtLogTranType(3, "DCLOSE", "Day has been closed at the store");
	public static final RtLogTranType OPEN = new RtLogTranType(4, "OPEN", "Open");
	public static final RtLogTranType NOSALE = new RtLogTranType(5, "NOSALE", "No Sale");
	public static final RtLogTranType VOID = new RtLogTranType(6, "VOID", "Void");
	public static final RtLogTranType PVOID = new RtLogTranType(7, "PVOID", "Post Void");
	/**
	 * Sequence number 9 is unused, so SALE at 8 is followed by RETURN at 10; sorting is
	 * unaffected, but compareTo(RETURN, SALE) gives 2 rather than 1, so callers can rely only on
	 * the sign of the result.
	 */
	public static final RtLogTranType SALE = new RtLogTranType(8, "SALE", "Sale");
	public static final RtLogTranType RETURN = new RtLogTranType(10, "RETURN", "Return");
	public static final RtLogTranType PAIDIN = new RtLogTranType(11, "PAIDIN", "Paid In");
	public static final RtLogTranType PAIDOU = new RtLogTranType(12, "PAIDOU", "Paid Out");
	public static final RtLogTranType PULL = new RtLogTranType(13, "PULL", "Pull");
	public static final RtLogTranType LOAN = new RtLogTranType(14, "LOAN", "Loan");
	public static final RtLogTranType COND = new RtLogTranType(15, "COND", "Daily Store Conditions");
	public static final RtLogTranType CLOSE = new RtLogTranType(16, "CLOSE", "Close");
	public static final RtLogTranType REFUND = new RtLogTranType(17, "REFUND", "Return of customer's original check");
	public static final RtLogTranType TOTAL = new RtLogTranType(18, "TOTAL", "POS declared totals");
	public static final RtLogTranType METER = new RtLogTranType(19, "METER", "Meter Reading for Fuel");
	public static final RtLogTranType PUMPT = new RtLogTranType(20, "PUMPT", "Pump Test for Fuel");
	public static final RtLogTranType TANKDP = new RtLogTranType(21, "TANKDP", "Tank Dip");
	/**
	 * EEXCH at 22 is the highest number; two codes sharing a number would make compareTo return 0
	 * for different codes, so each new entry needs its own number.
	 */
	public static final RtLogTranType EEXCH = new RtLogTranType(22, "EEXCH", "Even Exchange");
     
    /**
	 * Constructor for RtLogTranType
	 * @param seqNum
	 * @param name
	 * @param description
	 */
	public RtLogTranType(int seqNum, String name, String description) {
		super(seqNum, name, description);
	} 
}
