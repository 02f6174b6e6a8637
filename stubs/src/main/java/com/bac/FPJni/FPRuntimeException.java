package com.bac.FPJni;

/**
 * Stand-in for the BAC fingerprint SDK's driver error: a message and the driver's error code.
 */
public class FPRuntimeException extends RuntimeException
{

  private int errorCode;

  public FPRuntimeException( String msg, int errorCode )
  {
    super( msg );
    this.errorCode = errorCode;
  }

  public int getErrorCode()
  {
    return errorCode;
  }
}
