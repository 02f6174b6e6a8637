package com.zentelio.cr.thumb;

/**
 * @see FingerPrintReader
 * The base of the fingerprint reader's errors; errCode is the driver's error code, 0 when none.
 *
 */
public class FingerPrintReaderException extends Exception
{

  private int errCode;

  public FingerPrintReaderException()
  {
    super();
  }

  public FingerPrintReaderException( String msg )
  {
    super( msg );
  }

  public FingerPrintReaderException( String msg, int errCode )
  {
    super( msg );
    this.errCode = errCode;
  }

  public int getErrorCode()
  {
    return this.errCode;
  }
}
