package com.zentelio.cr.thumb;

/**
 * @see FingerPrintReader
 * An exception due to an unrecoverable error.  Generally,
 * this means the operator should restart the appliction.
 *
 */
public class FingerPrintReaderUnrecoverableException extends FingerPrintReaderException
{

  public FingerPrintReaderUnrecoverableException()
  {
    super();
  }

  /**
   * FingerPrintReader wraps every driver FPRuntimeException in this, keeping only its message; the
   * code is logged.
   */
  public FingerPrintReaderUnrecoverableException( String msg )
  {
    super( msg );
  }

  public FingerPrintReaderUnrecoverableException( String msg, int errCode )
  {
    super( msg, errCode );
  }
}
