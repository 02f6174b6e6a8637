package com.zentelio.cr.resa;

/**
 * Base class for <code>RtLogTrailer</code> record types.
 */

public abstract class RtLogTrailer extends RtLogElement {

  /**
   * Constant that describes the Type Record field value.
   */
  public static final String TYPE_RECORD_DESCRIPTOR="FTAIL";

  /**
   * Null until set. Stored as a Long, so an absent counter can be told apart from 0.
   */
  private Long fileRecordCounter;

  /**
   * <code>RtLogTrailer</code> constructor;
   * disabled for general use.
   */
  protected RtLogTrailer() {
  	// The no-argument constructor records a file line number of 0.
  	this(0);
  }

  /**
   * <code>RtLogTrailer</code> constructor.
   */
  public RtLogTrailer(long fileLineNumber) {
  	super(fileLineNumber);
  }

  public void doSetFileRecordCounter(Long fileRecordCounter) {
  	this.fileRecordCounter = fileRecordCounter;
  }

  public Long getFileRecordCounter() {
  	return fileRecordCounter;
  }

}
