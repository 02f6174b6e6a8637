package com.bac.FPJni;

/**
 * Stand-in for the BAC fingerprint SDK's driver options; the stand-in driver keeps them only.
 */
public class FP_Options
{

  private int acquireMode;
  private int autoSpeed;
  private int autoTimeout;
  private boolean systemModal;
  private int matchingStrict;

  public void setAcquireMode( int acquireMode )
  {
    this.acquireMode = acquireMode;
  }

  public void setAutoSpeed( int autoSpeed )
  {
    this.autoSpeed = autoSpeed;
  }

  public void setAutoTimeout( int autoTimeout )
  {
    this.autoTimeout = autoTimeout;
  }

  public void setSystemModal( boolean systemModal )
  {
    this.systemModal = systemModal;
  }

  public void setMatchingStrict( int matchingStrict )
  {
    this.matchingStrict = matchingStrict;
  }
}
