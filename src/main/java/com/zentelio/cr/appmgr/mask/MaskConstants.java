/*
 * Integer ids for the built-in edit masks, which MaskManager translates to config keys. The ids
 * run from -1 to 22 without repeats, and PIECEMEAL_COMPLETED is a String marker, not an id.
 */
package com.zentelio.cr.appmgr.mask;

public interface MaskConstants {

    static final int INPUT_IS_OPTIONAL_MASK = -1;
    static final int NO_MASK = 0;
    static final int SSN_MASK = 1;
    static final int DATE_MASK = 2;
    static final int PHONE_MASK = 3;
    static final int CURRENCY_MASK = 4;
    static final int INTEGER_MASK = 5;
    static final int DOUBLE_MASK = 6;
    static final int UPPER_CASE_MASK = 7;
    static final int ITEM_MASK = 8;
    /**
     * MaskManager maps this id to the NO_MASK config key and treats it as protected.
     */
    static final int CREDIT_CARD_MASK = 9;
    static final int TRANS_ID_MASK = 10;
    static final int CLASS_MASK = 11;
    static final int SKU_MASK = 12;
    static final int REQUIRED_MASK = 13;
    static final int PASSWORD_MASK = 14;
    static final int MONTH_YEAR_MASK = 15;
    static final int EMP_CARD_SCAN_MASK = 16;
	static final int TIME_OF_DAY_MASK = 17;
	static final int USER_NAME_MASK = 18;
	static final int NDC_CODE_MASK = 19;
    static final int PIECEMEAL_MASK = 20;
    static final String PIECEMEAL_COMPLETED = "PIECEMEAL_COMPLETED";
	static final int TIME_DURATION_MASK = 21;
    static final int CUSTOMER_HOME_TELEPHONE_MASK = 22;
}
