package com.zentelio.cr.util;

import java.util.Arrays;

/**
 * <P>Title: com.zentelio.cr.util.StringFormat.java
 */

public class StringFormat
{

    /**
     * Removes unwanted Characters from a string
     * @param orgString - the original string to format
     * @param aChar - the character to remove
     *
     * @return the resulting String
     */
    public static String removeUnwantedCharacters(String orgString, char aChar) {
        char[] characterArray = orgString.toCharArray();
        StringBuffer result = new StringBuffer();

        for (int x = 0; x < orgString.length(); x++) {
            if (characterArray[x] != aChar) {
                result.append(characterArray[x]);
            }
        }
        return result.toString();
    }

    /**
     * Mask a credit card number
     * @param orgString - the original string to format
     * @param aChar - the character to format with
     * @param numberLeaveAtEnd - the number of trailing characters left unmasked
     *
     * @return the resulting String
     */
    public static String maskAccountNumber(String orgString, char aChar, int numberLeaveAtEnd) {

        char[] characterArray = orgString.toCharArray();
        StringBuffer result = new StringBuffer();
        int printLoc = orgString.length() - numberLeaveAtEnd;

        for (int x = 0; x < orgString.length(); x++) {
            if (x < printLoc) {
                result.append(aChar);
            } else {
                result.append(characterArray[x]);
            }
        }
        return result.toString();
    }

    /**
     *
     * Format a phone number string [xxx-xxxx] or [xxx-xxx-xxxx]
     * @param phoneIn - the inoming string
     * @return String - formated number
     */
    public static String phone(String phoneIn) {
      if (digitCt(phoneIn) != 7 && digitCt(phoneIn) != 10) {
        return phoneIn;
      }
      StringBuffer phoneOut = new StringBuffer();
      int digitCt = 0;
      for (int i = 0; i < phoneIn.length(); i++) {
        if (Character.isDigit(phoneIn.charAt(i))) {
          if ((digitCt++ == 3) || (digitCt ==7 && digitCt(phoneIn) == 10)) {
            phoneOut.append("-");
          }
          phoneOut.append(phoneIn.charAt(i));
        }
      }
      return phoneOut.toString();
    }

    /**
     *
     * Format a ssn number string [xxx-xx-xxxx]
     * @param ssnIn - the inoming string
     * @return String - formated ssn
     */
    public static String ssn(String ssnIn) {
      if (digitCt(ssnIn) != 9) {
        return ssnIn;
      }
      StringBuffer ssnOut = new StringBuffer();
      int digitCt = 0;
      for (int i = 0; i < ssnIn.length(); i++) {
        if (Character.isDigit(ssnIn.charAt(i))) {
          if ((++digitCt == 4) || (digitCt == 6)) {
            ssnOut.append("-");
          }
          ssnOut.append(ssnIn.charAt(i));
        }
      }
      return ssnOut.toString();
    }

    /**
     *
     * Format an NDC number string [xxxx-xxxx-xx]
     * @param codeIn - the inoming string
     * @return String - formated NDC number
     */
    public static String ndccode(String codeIn) {
      if (digitCt(codeIn) != 10) {
        return codeIn;
      }
      StringBuffer codeOut = new StringBuffer();
      int digitCt = 0;
      for (int i = 0; i < codeIn.length(); i++) {
        if (Character.isDigit(codeIn.charAt(i))) {
          if ((++digitCt == 5) || (digitCt == 9)) {
            codeOut.append("-");
          }
          codeOut.append(codeIn.charAt(i));
        }
      }
      return codeOut.toString();
    }

    /**
     * countsthe Number of digits in a string
     * @param stringIn - a String
     * @return int - The number of digits
     */
    public static int digitCt(String stringIn) {
      int digitCt = 0;
      for (int i = 0; i < stringIn.length(); i++) {
        if (Character.isDigit(stringIn.charAt(i))) {
          digitCt++;
        }
      }
      return digitCt;
    }

    /**
     * Format a phone number string [xxx-xxxx] default to default area code [xxx-xxx-xxxx]
     * @param phoneIn - the inoming string
     * @param areaCode - default area code
     * @return String - formated phone number
     */
    public static String phone(String phoneIn, String areaCode) {
      if (digitCt(phoneIn) != 7 && digitCt(phoneIn) != 10) {
        return phoneIn;
      }
      phoneIn = phone(phoneIn);
      if (phoneIn.length() == 8 && areaCode != null && areaCode.length() > 0)
        phoneIn = (areaCode + "-" + phoneIn);
      return phoneIn;
    }


    /**
     * Format a date string [MM/DD/YY]
     * @param dateIn - the inoming string
     *
     * @return String - formated date
     */
    public static String date(String dateIn) {
      if (digitCt(dateIn) != 6 && digitCt(dateIn) != 8) {
        return dateIn;
      }
      StringBuffer dateOut = new StringBuffer();
      int digitCt = 0;
      for (int i = 0; i < dateIn.length(); i++) {
        if (Character.isDigit(dateIn.charAt(i))) {
          if ((++digitCt == 3) || (digitCt == 5)) {
            dateOut.append("/");
          }
          dateOut.append(dateIn.charAt(i));
        }
      }
      return dateOut.toString();
    }

    /**
     *
     * Removes leading zeros from a trimmed inString
     *
     * @param orgString String
     * @return String
     */
    public static String removeLeadingZeros(String orgString) {

        if (orgString == null || orgString.trim().length() == 0) return orgString;

        String inStr = orgString.trim();
        int length = inStr.length();
        char[] inArray = inStr.toCharArray();
        StringBuffer outBuf = new StringBuffer(length);
        boolean nonZeroFound = false;
        for (int i = 0; i < length; i++) {
            if ((nonZeroFound) || (inArray[i] != '0')) {
                nonZeroFound = true;
                outBuf.append(inArray[i]);
            }
        }
        return outBuf.toString();
    }

    /**
     *
     * Right Justifies information
     * If String insring is longer than the desiredLength, the right-most
     * charaters are returned
     *
     * @param inString String
     * @param padChar char
     * @param desiredLength int
     * @return String
     */
    public static String rightJustify(String inString, char padChar, int desiredLength) {
        if (inString == null) inString = "";
        char[] returnArray = new char[desiredLength];
        int inStringLength = inString.length();
        if (inStringLength >= desiredLength) {
          inString.getChars(inStringLength-desiredLength, inStringLength, returnArray, 0);
        } else {
          Arrays.fill(returnArray, 0, desiredLength-inStringLength, padChar);
          inString.getChars(0, inStringLength,returnArray, (desiredLength-inStringLength));
        }
        return String.valueOf(returnArray);
    }

    /**
     *
     * Left Justifies
     * If String insring is longer than the desiredLength, the left-most
     * charaters are returned
     *
     **/
    public static String leftJustify(String inString, char padChar, int desiredLength) {
        if (inString == null) inString = "";
        char[] returnArray = new char[desiredLength];
        int inStringLength = inString.length();
        if (inStringLength >= desiredLength) {
          inString.getChars(0, desiredLength,returnArray, 0);
        } else {
          inString.getChars(0, (inStringLength),returnArray, 0);
          Arrays.fill(returnArray, inStringLength, desiredLength, padChar);
        }
        return String.valueOf(returnArray);
    }

}
