package com.bac.FPJni;

/**
 * Stand-in for the BAC fingerprint SDK's image descriptor: the image type asked for, its buffer
 * size, and the bytes the driver put out.
 */
public class FP_ImageDesc
{

  private int imageType;
  private int outputBufferMode;
  private byte[] outputBuf;

  public void setImageType( int imageType )
  {
    this.imageType = imageType;
  }

  public void setOutputBufferMode( int outputBufferMode )
  {
    this.outputBufferMode = outputBufferMode;
  }

  public int getOutputBufferMode()
  {
    return outputBufferMode;
  }

  void setOutputBuf( byte[] outputBuf )
  {
    this.outputBuf = outputBuf;
  }

  public byte[] getOutputBuf()
  {
    return outputBuf;
  }
}
