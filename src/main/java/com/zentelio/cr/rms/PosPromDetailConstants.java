/*
 * Groups single-letter codes by the kind of value they describe. A letter means something only
 * within its group: A is both the all buy type and the amount-off get type.
 */
package com.zentelio.cr.rms;

public interface PosPromDetailConstants {
	// Apply To Types
	public static final String APPLY_TO_COMPOUND = "C";
	public static final String APPLY_TO_EXCLUSIVE = "E";
	
	// Buy Types
	public static final String BUY_TYPE_ALL ="A";
	public static final String BUY_TYPE_ANY = "U";

	//Get Types
	public static final String GET_TYPE_PERCENT_OFF = "P";
	public static final String GET_TYPE_AMOUNT_OFF = "A";
	public static final String GET_TYPE_FIXED_AMOUNT = "F";
	//Discount Type
	public static final String DISCOUNT_TYPE_PERCENT_OFF = "P";
	public static final String DISCOUNT_TYPE_AMOUNT_OFF = "A";
	public static final String DISCOUNT_TYPE_FIXED_AMOUNT = "F";

}
