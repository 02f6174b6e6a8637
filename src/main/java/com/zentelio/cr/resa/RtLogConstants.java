package com.zentelio.cr.resa;

/**
 * Defines constants that are used within the reference transaction log objects.
 */
public interface RtLogConstants
{
    //Y/S/No constants...
    public static final String YSNO_YES = "Y";
    /**
     * YSNO_NO and SIGN_NEGATIVE are both "N". A bare "N" cannot tell which group it came from, so
     * compare it only against the constant of the group expected.
     */
    public static final String YSNO_NO = "N";
    //Define positive/negative signs...
    public static final String SIGN_POSITIVE = "P";
    public static final String SIGN_NEGATIVE = "N";
    //Non merchandise code constants...
    public static final String NON_MERCH_CODE_FREIGHT = "F";
    public static final String NON_MERCH_CODE_SALES_TAX = "T";
    public static final String NON_MERCH_CODE_MISCELLANEOUS = "M";
    public static final String NON_MERCH_CODE_ESCHEATMENT = "E";
}
