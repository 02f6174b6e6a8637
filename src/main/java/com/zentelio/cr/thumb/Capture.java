/*
 * Console enrollment that runs entirely from the constructor: it reads a user ID from standard
 * input, captures two fingerprint templates with up to three attempts each, and writes them as a
 * UserAuthInfo to an ObjectStore file named by the ID inside the configured thumbs directory.
 * Reader exceptions are printed rather than rethrown, so main ends normally either way.
 */
package com.zentelio.cr.thumb;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.user.UserAuthInfo;
import com.zentelio.cr.util.ObjectStore;

import java.io.File;
import java.io.IOException;

public class Capture
{

  private FingerPrintReader reader = null;

  public Capture()
  {
    try
    {
      reader = new FingerPrintReader();
      System.out.print( "Enter user ID: " );
      // At most 20 bytes are read; unused slots stay zero, and trim() strips them along with the
      // trailing newline.
      byte[] userIdByteArray = new byte[20];
      try
      {
        // A swallowed IOException leaves the array all zeros, so the ID trims to empty and the
        // "try again" message is shown.
        System.in.read( userIdByteArray );
      }
      catch(IOException ioe)
      {
      }
      String userId = new String( userIdByteArray ).trim();
      if ( null != userId && userId.length() > 0 )
      {
        byte[] primary = null;
        byte[] secondary = null;
        int errCt = 0;
        boolean gotIt = false;
        System.out.println( "Capture primary fingerprint." );
        // gotIt is never set true here, so each loop ends by break on a non-null template or after
        // three null reads.
        while ( !gotIt && errCt < 3 )
        {
          primary = reader.acquireMaster();
          if ( null != primary )
          {
            break;
          }
          errCt++;
          System.out.println( "Could not acquire primary fingerprint.  Try again." );
        }
        // Resetting the counter gives the secondary capture its own three attempts.
        gotIt = false;
        errCt = 0;
        System.out.println( "Capture secondary fingerprint." );
        while ( !gotIt && errCt < 3 )
        {
          secondary = reader.acquireMaster();
          if ( null != secondary )
          {
            break;
          }
          errCt++;
          System.out.println( "Could not acquire secondary fingerprint.  Try again." );
        }
        if ( null != primary && null != secondary )
        {
          // The folder comes from THUMBS_DIRECTORY in the USER_CONFIG file.
          File directory = new File( new ConfigMgr( System.getProperty( "USER_CONFIG" ) ).getString( "THUMBS_DIRECTORY" ) );
          directory.mkdirs();
          ObjectStore objStore = new ObjectStore( new File( directory, userId ).getPath() );
          UserAuthInfo authInfo = new UserAuthInfo();
          authInfo.setEmpId( userId );
          authInfo.setPrimary( primary );
          authInfo.setSecondary( secondary );
          objStore.write( authInfo );
          System.out.println( "Got it!" );
        }
        else
        {
          System.out.println( "There were too many erroneous reads.  Try again later." );
        }
      }
      else
      {
        System.out.println( "" );
        System.out.println( "I didn't catch that.  Please try again." );
      }
      reader.cleanUp();
      reader = null;
    }
    catch(FingerPrintReaderRecoverableException fprre)
    {
      System.out.println( fprre );
    }
    catch(FingerPrintReaderUnrecoverableException fprue)
    {
      System.out.println( fprue );
    }
    catch(Exception e)
    {
      System.out.println( e );
    }
  }

  public static void main( String[] args )
  {
    new Capture();
  }
}
