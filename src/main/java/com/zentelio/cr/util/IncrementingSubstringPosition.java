/*
 * A mutable position cursor: starting at 3, incPosBy(4) stores and returns 7.
 */
package com.zentelio.cr.util;

public class IncrementingSubstringPosition {
	  private int pos;
	  
	  public IncrementingSubstringPosition(int pos) {
	    this.pos = pos;
	  }
	  
	  public int getPos() {
	    return pos;
	  }
	  public int incPosBy(int length) {
	    pos += length;
	    return pos;
	  }
}
