package com.bac.FPJni;

/**
 * Stand-in for the BAC fingerprint SDK's version info: the buffer sizes of a template, a captured
 * (raw) image and an enhanced (bitmapped) image.
 */
public class FP_VersionInfo
{

  public int getTemplateSize()
  {
    return 1024;
  }

  public int getCapturedSize()
  {
    return 65536;
  }

  public int getEnhancedSize()
  {
    return 65536;
  }
}
