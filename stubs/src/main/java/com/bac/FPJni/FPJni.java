package com.bac.FPJni;

import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

/**
 * Stand-in for the BAC fingerprint SDK's driver (JNI and the reader). The "reader" is the file
 * named by the system property FP_PRINT_FILE: the device is connected when the property is set,
 * and a capture reads the print in that file at that moment (no file, or an empty one, is a time
 * out, error code 2). A template is the print's first getTemplateSize() bytes; a live print
 * matches a template when they are equal.
 */
public class FPJni
{

  public static final String PRINT_FILE_PROPERTY = "FP_PRINT_FILE";
  public static final int TIMED_OUT = 2;

  private FP_Options options = new FP_Options();
  private FP_VersionInfo version = new FP_VersionInfo();
  private int errorCode;
  private byte[] live;

  public void FPInitialize( Container parent, String appName )
  {
    errorCode = 0;
  }

  public FP_VersionInfo FPGetVersionInfo()
  {
    return version;
  }

  public FP_Options FPGetOptions()
  {
    return options;
  }

  public void FPSetOptions( FP_Options options )
  {
    this.options = options;
  }

  public boolean FPIsDeviceConnected()
  {
    return System.getProperty( PRINT_FILE_PROPERTY ) != null;
  }

  public int getErrorCode()
  {
    return errorCode;
  }

  /**
   * Fills each image of acqInfo from the print: the template (type 6) and the raw and bitmapped
   * images, each cut to its buffer size.
   */
  public void FPAcquireMaster( FP_AcqInfo acqInfo )
  {
    byte[] print = capture();
    if ( print == null )
    {
      return;
    }
    for ( int i = 0; i < acqInfo.getNumberOut(); i++ )
    {
      FP_ImageDesc desc = acqInfo.getImageDesc( i );
      desc.setOutputBuf( Arrays.copyOf( print, Math.min( print.length, desc.getOutputBufferMode() ) ) );
    }
  }

  /**
   * Captures the live print that FPAuth_Match compares when it is given no live template.
   */
  public void FPAuth_Extract( FP_AcqInfo acqInfo, byte[] liveTemplate )
  {
    byte[] print = liveTemplate != null ? liveTemplate : capture();
    live = print == null ? null : Arrays.copyOf( print, Math.min( print.length, version.getTemplateSize() ) );
  }

  public FP_MatchInfo FPAuth_Match( byte[] liveTemplate, byte[] template )
  {
    byte[] print = liveTemplate != null ? liveTemplate : live;
    return new FP_MatchInfo( print != null && template != null && Arrays.equals( print, template ) );
  }

  public void FPTerminate()
  {
    live = null;
  }

  private byte[] capture()
  {
    String name = System.getProperty( PRINT_FILE_PROPERTY );
    if ( name == null )
    {
      throw new FPRuntimeException( "The fingerprint device is not connected.", 1 );
    }
    errorCode = TIMED_OUT;
    File file = new File( name );
    if ( !file.isFile() || file.length() == 0 )
    {
      return null;
    }
    try
    {
      RandomAccessFile in = new RandomAccessFile( file, "r" );
      byte[] print = new byte[(int) in.length()];
      in.readFully( print );
      in.close();
      errorCode = 0;
      return print;
    }
    catch(IOException e)
    {
      throw new FPRuntimeException( e.getMessage(), 3 );
    }
  }
}
