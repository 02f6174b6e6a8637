package com.zentelio.cr.thumb;

/**
 * @see FingerPrintReader
 * An exception due to a potentially recoverable error.  Generally,
 * this means the operator should try the operation again.
 *
 */
public class FingerPrintReaderRecoverableException extends FingerPrintReaderException
{

  public FingerPrintReaderRecoverableException()
  {
    super();
  }

  /**
   * FingerPrintReader throws this when the device is not reported as connected; Capture prints it.
   */
  public FingerPrintReaderRecoverableException( String msg )
  {
    super( msg );
  }

  public FingerPrintReaderRecoverableException( String msg, int errCode )
  {
    super( msg, errCode );
  }
}
