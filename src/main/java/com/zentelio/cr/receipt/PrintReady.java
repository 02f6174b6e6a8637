/*
 * One unit of receipt output: a string plus flags for barcode, line feed, double-width font and
 * centring. Each flag has an isX(boolean) setter next to an isX() getter. The barcode getter
 * reports true only when the flag is set and the text also passes isStringOKForBarcode.
 */
package com.zentelio.cr.receipt;

public class PrintReady {

	private String stringToPrint;
	private boolean isBarCode;
	private boolean isLineFeed;
	private boolean isFontDoubleWidth;
	private boolean isCentered;

	public PrintReady() {
	}
	public PrintReady(boolean isBarCode,String stringToPrint) {
    this.stringToPrint = stringToPrint;
    // Sets the flag through its setter; isBarCode() still validates the text when queried.
    isBarCode(isBarCode);
  }


	public void setStringToPrint(String stringToPrint) {
	  this.stringToPrint = stringToPrint;
	}
  public String getStringToPrint() {
    return this.stringToPrint;
  }

  public void isCentered(boolean isCentered) {
    this.isCentered = isCentered;
  }
  public boolean isCentered() {
    return this.isCentered;
  }

	public void isBarCode(boolean isBarCode) {
	  this.isBarCode = isBarCode;
	}
  /**
   * Returns the stored flag only when the text is valid: with the flag set, "123.45" gives true
   * and "12A" gives false.
   */
  public boolean isBarCode() {
    if(isBarCode) {
      return isStringOKForBarcode();
    }
    return isBarCode;
  }
  public boolean isStringOKForBarcode() {
    // Accepts 1 to 19 characters, each a digit, '.', '*' or space. A null string throws
    // NullPointerException, which isBarCode reaches whenever the flag is set and no text was
    // given.
    if(stringToPrint.length() < 1 || stringToPrint.length() > 19) {
      return false;
    }
    for(int i=0;i<stringToPrint.length();i++) {
      if(!Character.isDigit(stringToPrint.charAt(i)) && stringToPrint.charAt(i) != '.' && stringToPrint.charAt(i) != '*' && stringToPrint.charAt(i) != ' ') {
        return false;
      }
    }
    return true;
  }

  public void isLineFeed(boolean isLineFeed) {
    this.isLineFeed = isLineFeed;
  }
  public boolean isLineFeed() {
    return this.isLineFeed;
  }

  public void isFontDoubleWidth(boolean isFontDoubleWidth) {
    this.isFontDoubleWidth = isFontDoubleWidth;
  }
  public boolean isFontDoubleWidth() {
    return this.isFontDoubleWidth;
  }
}
