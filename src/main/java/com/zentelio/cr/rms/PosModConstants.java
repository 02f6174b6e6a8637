/*
 * Lists the expected letter codes for the indicator and option fields of PosMod. Most pairs are Y
 * and N; mix-match type uses B and G, and quantity-key and manual-price options use R, P and, for
 * manual price only, O. These are implicitly public compile-time constants, so changing one means
 * recompiling the classes that use it.
 */
package com.zentelio.cr.rms;

public interface PosModConstants {
    static final String TAXABLE_IND_TRUE = "Y";
    static final String TAXABLE_IND_FALSE = "N";
    static final String MIX_MATCH_TYPE_BUY = "B";
    static final String MIX_MATCH_TYPE_GET = "G";
    /**
     * The same R and P letters appear in the manual price entry constants below, so a value alone
     * does not show which field it came from.
     */
    static final String QTY_KEY_OPTIONS_REQUIRED = "R";
    static final String QTY_KEY_OPTIONS_PROHIBITED = "P";
    static final String MANUAL_PRICE_ENTRY_REQUIRED = "R";
    static final String MANUAL_PRICE_ENTRY_PROHIBITED = "P";
    static final String MANUAL_PRICE_ENTRY_OPTIONAL = "O";
    static final String FOOD_STAMP_IND_APPROVED = "Y";
    static final String FOOD_STAMP_IND_NOT_APPROVED = "N";
    static final String WIC_IND_APPROVED = "Y";
    static final String WIC_IND_NOT_APPROVED = "N";
    static final String REWARD_ELIGIBLE_IND_VALID = "Y";
    static final String REWARD_ELIGIBLE_IND_NOT_VALID = "N";
    static final String STOP_SALE_IND_TRUE = "Y";
    static final String STOP_SALE_IND_FALSE = "N";
    static final String RETURNABLE_IND_ALLOWED = "Y";
    static final String RETURNABLE_IND_NOT_ALLOWED = "N";
    static final String REFUNDABLE_IND_ALLOWED = "Y";
    static final String REFUNDABLE_IND_NOT_ALLOWED = "N";
    static final String BACK_ORDER_IND_ALLOWED = "Y";
    static final String BACK_ORDER_IND_NOT_ALLOWED = "N";

}
