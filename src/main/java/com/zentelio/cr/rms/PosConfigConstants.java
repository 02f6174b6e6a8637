/*
 * Holds the fixed string codes for POS configuration records: four-letter configuration type
 * codes, add, change and delete status letters, Y and N indicator values, pay-in and pay-out
 * direction letters, and tender type group codes. Fields of an interface are implicitly public,
 * static and final, and these are compile-time constants, so any class that uses them has the
 * value copied in when it is compiled. Changing a value therefore needs every class that uses it
 * to be recompiled.
 */
package com.zentelio.cr.rms;

public interface PosConfigConstants {
  /**
   * Each configuration type code is exactly four characters; records are matched with
   * String.equals, so the case must be kept.
   */
  static final String POS_CONFIG_TYPE_COUPON = "COUP";
  static final String POS_CONFIG_TYPE_SUPPLIER_PAYMENT_TYPE = "SPAY";
  static final String POS_CONFIG_TYPE_MONEY_ORDER = "MORD";
  static final String POS_CONFIG_TYPE_PAY_IN_OUT = "PYIO";
  static final String POS_CONFIG_TYPE_TENDER_TYPE = "TTYP";
  static final String POS_CONFIG_TYPE_BUTTON = "BTTN";
  static final String POS_CONFIG_TYPE_PRODUCT_RESTRICTION = "PRES";

  /**
   * EXTRACT_REQ_IND_YES and EXTRACT_REQ_IND_NO below hold the same two letters, so comparing
   * against either pair gives the same result.
   */
  static final String EXTRACT_REQUIRED_YES = "Y";
  static final String EXTRACT_REQUIRED_NO = "N";

  /**
   * Status is one letter: A for add, C for change, D for delete.
   */
  static final String CONFIG_STATUS_ADD = "A";
  static final String CONFIG_STATUS_CHANGE = "C";
  static final String CONFIG_STATUS_DELETE = "D";

  /**
   * Every indicator pair uses Y and N, which lines up with DataUtility.toConfigIndicator;
   * DataUtility.isPositive also accepts T as true, which no constant here defines.
   */
  static final String DISPLAY_IND_YES = "Y";
  static final String DISPLAY_IND_NO = "N";

  static final String MERCH_CRIT_CHG_IND_YES = "Y";
  static final String MERCH_CRIT_CHG_IND_NO = "N";

  static final String PERCENT_IND_YES = "Y";
  static final String PERCENT_IND_NO = "N";

  static final String PROMPTED_IND_YES = "Y";
  static final String PROMPTED_IND_NO = "N";

  static final String CASH_ONLY_IND_YES = "Y";
  static final String CASH_ONLY_IND_NO = "N";

  static final String REFUND_FEE_IND_YES = "Y";
  static final String REFUND_FEE_IND_NO = "N";

  static final String SERIAL_INPUT_IND_YES = "Y";
  static final String SERIAL_INPUT_IND_NO = "N";

  static final String INVOICE_LINK_IND_YES = "Y";
  static final String INVOICE_LINK_IND_NO = "N";

  static final String PAYINOUT_TYPE_IN = "I";
  static final String PAYINOUT_TYPE_OUT = "O";

  static final String ACCUMULATE_CASH_INTAKE_IND_YES = "Y";
  static final String ACCUMULATE_CASH_INTAKE_IND_NO = "N";


  static final String ASK_FOR_INVOICE_IND_YES = "Y";
  static final String ASK_FOR_INVOICE_IND_NO = "N";
  
  static final String AUTOMATIC_DEPOSIT_IND_YES = "Y";
  static final String AUTOMATIC_DEPOSIT_IND_NO = "N";
  
  static final String CASH_EQUIV_IND_YES = "Y";
  static final String CASH_EQUIV_IND_NO = "N";
  
  static final String DEPOSIT_IN_BANK_IND_YES = "Y";
  static final String DEPOSIT_IN_BANK_IND_NO = "N";
  
  static final String DEPOSIT_OVERRIDE_IND_YES = "Y";
  static final String DEPOSIT_OVERRIDE_IND_NO = "N";
  
  static final String EXACT_CHANGE_IND_YES = "Y";
  static final String EXACT_CHANGE_IND_NO = "N";
  
  static final String EXTRACT_REQ_IND_YES = "Y";
  static final String EXTRACT_REQ_IND_NO = "N";
  
  static final String IMPRINT_IND_YES = "Y";
  static final String IMPRINT_IND_NO = "N";
  
  static final String NEXT_DOLLAR_IND_YES = "Y";
  static final String NEXT_DOLLAR_IND_NO = "N";

  static final String OPEN_DRAWER_IND_YES = "Y";
  static final String OPEN_DRAWER_IND_NO = "N";
  
  static final String PAY_IN_DEPOSIT_IND_YES = "Y";
  static final String PAY_IN_DEPOSIT_IND_NO = "N";
  
  static final String SHOW_IN_BREAKDOWN_IND_YES = "Y";
  static final String SHOW_IN_BREAKDOWN_IND_NO = "N";
  
  static final String SYSTEM_REQ_IND_YES = "Y";
  static final String SYSTEM_REQ_IND_NO = "N";

  /**
   * Tender group codes run from three to six characters and are compared as whole strings, not by
   * prefix.
   */
  static final String TENDER_TYPE_GROUP_CASH = "CASH";
  static final String TENDER_TYPE_GROUP_CHECK = "CHECK";
  static final String TENDER_TYPE_GROUP_CREDIT_CARD = "CCARD";
  static final String TENDER_TYPE_GROUP_COUPON = "COUPON";
  static final String TENDER_TYPE_GROUP_LOTTERY = "LOTTRY";
  static final String TENDER_TYPE_GROUP_FOOD_STAMP = "FSTAMP";
  static final String TENDER_TYPE_GROUP_DEBIT_CARD = "VOUCH";
  static final String TENDER_TYPE_GROUP_MONEY_ORDER = "MORDER";
  static final String TENDER_TYPE_GROUP_ERROR = "ERR";
  static final String TENDER_TYPE_GROUP_SOCIAL_ASSISTANCE = "SOCASS";
  static final String TENDER_TYPE_GROUP_TERMINATION_RECORD = "TERM";
  static final String TENDER_TYPE_GROUP_ELECTRONIC_BENEFITS = "EBS";
  static final String TENDER_TYPE_GROUP_DRIVE_OFF = "DRIVEO";
   

}
