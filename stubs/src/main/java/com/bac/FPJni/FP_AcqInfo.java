package com.bac.FPJni;

/**
 * Stand-in for the BAC fingerprint SDK's acquisition request: up to three image descriptors,
 * filled in place by the caller and then by the driver.
 */
public class FP_AcqInfo
{

  private int numberOut;
  private FP_ImageDesc[] imageDescs = new FP_ImageDesc[3];

  public void setNumberOut( int numberOut )
  {
    this.numberOut = numberOut;
  }

  int getNumberOut()
  {
    return numberOut;
  }

  public FP_ImageDesc[] getImageDescArray()
  {
    return imageDescs;
  }

  public FP_ImageDesc getImageDesc( int i )
  {
    return imageDescs[i];
  }
}
