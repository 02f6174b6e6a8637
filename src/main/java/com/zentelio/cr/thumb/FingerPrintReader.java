package com.zentelio.cr.thumb;

import com.bac.FPJni.FPJni;
import com.bac.FPJni.FPRuntimeException;
import com.bac.FPJni.FP_AcqInfo;
import com.bac.FPJni.FP_ImageDesc;
import com.bac.FPJni.FP_MatchInfo;
import com.bac.FPJni.FP_Options;
import com.bac.FPJni.FP_VersionInfo;
import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.logging.LoggingServices;
import com.zentelio.cr.user.UserAuthInfo;

import java.awt.Container;
import java.awt.Frame;
import java.util.Vector;

/**
 * Interface to the BAC Software finger print device drivers.
 *
 */
public class FingerPrintReader
{

  // **********************************************************************
  // Member variables
  // **********************************************************************

  private ConfigMgr config = null;
  private Container parent = null;
  /**
   * Non-null only between init and cleanUp; each public operation opens and terminates its own
   * driver session.
   */
  private FPJni fpJni = null;
  private FP_VersionInfo fpVersion = null;
  private FP_Options fpOptions = null;
  private FP_AcqInfo masterAcq = null;
  private FP_AcqInfo liveAcq = null;
  private FP_AcqInfo matchAcq = null;

  // **********************************************************************
  // Constructors
  // **********************************************************************

  public FingerPrintReader()
  {
    // A new Frame serves as the driver's parent window when the caller supplies none.
    this( new Frame() );
  }

  public FingerPrintReader( Container parent )
  {
    this.parent = parent;
    // The config path comes from the USER_CONFIG system property; init reads FP_STRICT from it.
    this.config = new ConfigMgr( System.getProperty( "USER_CONFIG" ) );
  }

  // **********************************************************************
  // Private instance methods
  // **********************************************************************

  /**
   * Initialize the finger print device driver with default options.
   */
  private void init()
  {
    this.init( 0 );
  }

  /**
   * Initialize the finger print device driver.
   * @param acquireMode to use to initialize.
   */
  private void init( int acquireMode )
  {
    // Builds a fresh driver every call, so each init must be paired with cleanUp, as the public
    // methods do in finally.
    this.fpJni = new FPJni();
    this.fpJni.FPInitialize( this.parent, "ExampleStore" );
    this.fpVersion = this.fpJni.FPGetVersionInfo();
    this.fpOptions = this.fpJni.FPGetOptions();
    this.fpOptions.setAcquireMode( acquireMode );
    // Fastest speed - possible problems.
    this.fpOptions.setAutoSpeed( 3 );
    // AutoTimeout == 0 prevents generating an error on time-out
    this.fpOptions.setAutoTimeout( 0 );
    this.fpOptions.setSystemModal( true );
    // Fingerprint strictness
    int strict = this.config.getInt( "FP_STRICT" );
    LoggingServices.getCurrent().logMsg( getClass().getName(), "init()", "Fingerprint strictness: " + strict, "", 4 );
    // Map the configured strictness onto the driver's matching levels
    switch(strict)
    {
      case 1:
        strict = 2;
        break;
      case 2:
        strict = 1;
        break;
      case 3:
        strict = 0;
        break;
      default:
        strict = 2;
    }
    this.fpOptions.setMatchingStrict( strict );
    this.fpJni.FPSetOptions( this.fpOptions );
    // Options are read back after setting, so the kept copy is what the driver holds.
    this.fpOptions = this.fpJni.FPGetOptions();
    // Buffer sizes come from the version info, so these must be built after FPGetVersionInfo.
    this.masterAcq = createMasterAcq( this.fpVersion );
    this.liveAcq = createLiveAcq( this.fpVersion );
    this.matchAcq = createMatchAcq( this.fpVersion );
  }

  private FP_AcqInfo createMasterAcq( FP_VersionInfo ver )
  {
    FP_AcqInfo acqInfo = new FP_AcqInfo();
    acqInfo.setNumberOut( 3 );
    FP_ImageDesc[] imgdesc = acqInfo.getImageDescArray();
    // acquireMaster reads the template from index 2, so this slot must stay the template.
    imgdesc[2] = new FP_ImageDesc(); // Template
    imgdesc[2].setImageType( 6 );
    imgdesc[2].setOutputBufferMode( ver.getTemplateSize() );
    imgdesc[1] = new FP_ImageDesc(); // Raw image
    imgdesc[1].setImageType( 2 );
    imgdesc[1].setOutputBufferMode( ver.getCapturedSize() );
    imgdesc[0] = new FP_ImageDesc(); // Bitmapped image
    imgdesc[0].setImageType( 4 );
    imgdesc[0].setOutputBufferMode( ver.getEnhancedSize() );
    return acqInfo;
  }

  private FP_AcqInfo createLiveAcq( FP_VersionInfo ver )
  {
    FP_AcqInfo acqInfo = new FP_AcqInfo();
    acqInfo.setNumberOut( 1 );
    FP_ImageDesc[] imgdesc = acqInfo.getImageDescArray();
    imgdesc[0] = new FP_ImageDesc();
    imgdesc[0].setImageType( 2 ); // Raw image
    imgdesc[0].setOutputBufferMode( ver.getCapturedSize() );
    return acqInfo;
  }

  private FP_AcqInfo createMatchAcq( FP_VersionInfo ver )
  {
    FP_AcqInfo acqInfo = new FP_AcqInfo();
    acqInfo.setNumberOut( 2 );
    FP_ImageDesc[] imgdesc = acqInfo.getImageDescArray();
    imgdesc[0] = new FP_ImageDesc();
    imgdesc[0].setImageType( 2 ); // Raw image
    imgdesc[0].setOutputBufferMode( ver.getCapturedSize() );
    imgdesc[1] = new FP_ImageDesc(); // Template
    imgdesc[1].setImageType( 6 );
    imgdesc[1].setOutputBufferMode( ver.getTemplateSize() );
    return acqInfo;
  }

  // **********************************************************************
  // Public instance methods
  // **********************************************************************

  /**
   * Acquire a fingerprint.
   * @return byte array containing the fingerprint template, or null if none was captured.
   * @throws FingerPrintReaderException for recoverable or unrecoverable exception.
   * @throws FingerPrintReaderUnrecoverableException A non-recoverable (fatal) error.
   * @throws FingerPrintReaderRecoverableException A recoverable error - generally indicates the operator should try again.
   */
  public byte[] acquireMaster() throws FingerPrintReaderException
  {
    byte[] result = null;
    try
    {
      // Enrolment initializes with mode 0; validation uses mode 1.
      this.init( 0 );
      if ( !this.fpJni.FPIsDeviceConnected() )
      {
        throw new FingerPrintReaderRecoverableException( "The fingerprint device is not connected properly." );
      }
      this.fpJni.FPAcquireMaster( this.masterAcq );
      // Check for timed_out
      if ( this.fpJni.getErrorCode() != 2 )
      {
        result = this.masterAcq.getImageDesc( 2 ).getOutputBuf();
      }
    }
    catch(FPRuntimeException fpre)
    {
      // Driver errors become unrecoverable; the message is kept and the error code only logged.
      LoggingServices.getCurrent().logMsg( getClass().getName(), "acquireMaster", fpre.getMessage() + " (" + fpre.getErrorCode() + ")", "See exception for details.", 3 );
      throw new FingerPrintReaderUnrecoverableException( fpre.getMessage() );
    }
    finally
    {
      // Runs even when an exception is thrown; if cleanUp itself throws, that exception replaces
      // the one in flight.
      this.cleanUp();
    }
    return result;
  }

  /**
   * Validate a user's finger print.
   * @param authInfo containing the user data to be compared.
   * @return True if they are equal.
   * @throws FingerPrintReaderException for recoverable or unrecoverable exception.
   * @throws FingerPrintReaderUnrecoverableException A non-recoverable (fatal) error.
   * @throws FingerPrintReaderRecoverableException A recoverable error - generally indicates the operator should try again.
   */
  public boolean validateFingerprint( UserAuthInfo authInfo ) throws FingerPrintReaderException
  {
    // Wraps the single user so both overloads share one matching path.
    Vector vAuthInfo = new Vector( 1 );
    vAuthInfo.addElement( authInfo );
    return null != this.validateFingerprint( vAuthInfo );
  }

  /**
   * Validate the user's fingerprint.
   * @param validUsers Vector of UserAuthInfo.
   * @return Employee id of the valid user.
   * @throws FingerPrintReaderException for recoverable or unrecoverable exception.
   * @throws FingerPrintReaderUnrecoverableException A non-recoverable (fatal) error.
   * @throws FingerPrintReaderRecoverableException A recoverable error - generally indicates the operator should try again.
   */
  public String validateFingerprint( Vector validUsers ) throws FingerPrintReaderException
  {
    UserAuthInfo empAuth = null;
    try
    {
      this.init( 1 );
      if ( this.fpJni.FPIsDeviceConnected() == true )
      {
        // The live print is extracted once and then matched against stored templates.
        this.fpJni.FPAuth_Extract( null, null );
        FP_MatchInfo minfo = null;
        // Loop through all of the users.  For each, check the primary and
        // then the secondary.
        for (int pass = 0; pass < 2; pass++)
        {
          // For each valid user
          for (int i = 0; i < validUsers.size(); i++)
          {
            empAuth = ( UserAuthInfo )validUsers.elementAt( i );
            if ( 0 == pass )
            {
              // Match the authInfo against the primary.
              minfo = this.fpJni.FPAuth_Match( null, empAuth.getPrimary() );
            }
            else
            {
              // Match the authInfo against the secondary.
              minfo = this.fpJni.FPAuth_Match( null, empAuth.getSecondary() );
            }
            // Match?
            if ( minfo.getMatch() )
            {
              // The finally block still terminates the driver before this value is returned.
              return empAuth.getEmpId();
            }
          }
        }
      }
      else
      {
        throw new FingerPrintReaderRecoverableException( "The device is not connected properly." );
      }
    }
    catch(FPRuntimeException fpre)
    {
      LoggingServices.getCurrent().logMsg( getClass().getName(), "validateFingerprint(Vector)", fpre.getMessage() + " (" + fpre.getErrorCode() + ")", "See exception for details.", 3 );
      throw new FingerPrintReaderUnrecoverableException( fpre.getMessage() );
    }
    finally
    {
      this.cleanUp();
    }
    // Reached when nothing matches, including an empty vector.
    return null;
  }

  /**
   * Deallocates resources used by the fingerprint reader.
   * @throws FingerPrintReaderException for recoverable or unrecoverable exception.
   * @throws FingerPrintReaderUnrecoverableException A non-recoverable (fatal) error.
   */
  public void cleanUp() throws FingerPrintReaderException
  {
    // Repeat calls do nothing once fpJni is cleared; if FPTerminate throws, fpJni stays set.
    if ( null != this.fpJni )
    {
      try
      {
        this.fpJni.FPTerminate();
        this.fpJni = null;
      }
      catch(FPRuntimeException fpre)
      {
        LoggingServices.getCurrent().logMsg( getClass().getName(), "cleanUp", fpre.getMessage(), "See BAC documentation for help.", 3 );
        throw new FingerPrintReaderUnrecoverableException( fpre.getMessage() );
      }
    }
  }
}
