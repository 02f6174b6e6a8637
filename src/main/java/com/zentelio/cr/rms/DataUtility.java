package com.zentelio.cr.rms;

import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.customer.Customer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 
 * <p>Title: DataUtility</p>
 *
 * <p>Description: There are instances where the RMS back-end data does not
 * directly correlate to the data types coming back from other systems.  This
 * class serves as a set of static methods to transform the data into
 * forms that will be compatible with POS.  The other duty of this class will
 * to rebuild the string representation of data types which have been parsed.</p>
 */
public final class DataUtility {

  /**
   * Money crosses as a long scaled by 10^4: 2.5 becomes 25000 and back.
   */
  public static final int MONETARY_SIGNIFICANT_DIGITS = 4;

  /**
   * Case-sensitive: only "Y" or "T" is true; null and anything else is false.
   */
  public static boolean isPositive(String indicator) {
    return (indicator != null && (indicator.equals("Y") || indicator.equals("T")));
  }

  /**
   * A null flag throws NullPointerException on unboxing.
   */
  public static String toConfigIndicator(Boolean flag) {
    return flag.booleanValue() ? "Y" : "N";
  }

  public static Long toLong(ArmCurrency amount) {
    double doubleValue = amount.doubleValue();
    // The scaled value is rounded to the nearest unit, so digits past the fourth decimal are rounded away.
    return new Long(Math.round(doubleValue * (Math.pow(10, MONETARY_SIGNIFICANT_DIGITS))));
  }

  public static ArmCurrency toCurrency(long amount) {
    double doubleValue = ((double) amount) / Math.pow(10, MONETARY_SIGNIFICANT_DIGITS);
    return new ArmCurrency(doubleValue);
  }

  public static ArmCurrency toCurrency(String currencyCode, long amount) {
    double doubleValue = ((double) amount) / Math.pow(10, MONETARY_SIGNIFICANT_DIGITS);
    // No separator: the code is followed directly by the Double.toString text, e.g. "2.5".
    return new ArmCurrency(currencyCode + doubleValue);
  }

  /**
   * Transaction number needs to numeric only (remove the alpha numeric)
   * @param transactionNumber String
   * @return Long
   */
  public static Long stripTransactionNumber(String transactionNumber) {
    // Seeding "0" makes an input with no digits return 0 instead of throwing; "AB12C3" yields 123.
    StringBuffer buff = new StringBuffer("0");
    char[] chars = transactionNumber.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      if (Character.isDigit(chars[i])) {
        buff.append(chars[i]);
      }
    }
    return new Long(buff.toString());
  }

  /**
   * Parses a MMdd birthday as a date in the current year; returns null if
   * it is not a valid date.
   */
  public static Date parseThisYearsBirthday(String MMdd) {
    try {
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
      // Non-lenient, so "0230" gives null, and "0229" parses only when the current year is a leap
      // year.
      dateFormat.setLenient(false);
      return dateFormat.parse(Calendar.getInstance().get(Calendar.YEAR) + MMdd);
    } catch (ParseException ex) {
      return null;
    }
  }

  public static String formatCustomerName(Customer customer) {
    StringBuffer buff = new StringBuffer();
    // A null name is appended as the text "null".
    buff.append(customer.getFirstName());
    buff.append(" ");
    buff.append(customer.getLastName());
    return buff.toString();
  }


}
