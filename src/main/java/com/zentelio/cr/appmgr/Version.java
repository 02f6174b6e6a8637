package com.zentelio.cr.appmgr;

import com.zentelio.cr.util.Trace;

import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;

/**
 * <p>Title: Version.java</p>
 * <p>Description: Wrapper class for storing version info for Retail POS</p>
 */
public class Version {
  // general version info
  public static final String DELIM = ".";
  public static final String MAJOR = "3";
  public static final String MINOR = "0";
  public static final String UPDATE = "1";
  public static final String BUILD = "30";
  /**
   * Must match MAJOR, MINOR, UPDATE and BUILD joined by DELIM. It is not derived from them.
   */
  public static final String VERSION = "3.0.1.30";

  // version property key
  public static final String VERSION_PROPERTY_KEY = "com.retek.platform.version";

  /**
   *  This function will iterate through all resources named
   *  "version.properties" in the system classpath.
   *  For each version.properties resource, it will iterate through
   *  all of the keys, searching for keys that end in the expression ".version".
   *  If a key ends in ".version", the system property of the same name
   *  will be set equal to its value (unless the system property has already
   *  been set - system properties take precedence over properties in
   *  the resources).
   */
  protected static void applyVersion()
  {
    // set platform version
    System.setProperty(VERSION_PROPERTY_KEY, VERSION);

    try
    {
      String key;

      Properties props = null;

      // iterate around version.properties files
      Enumeration enumeration = ClassLoader.getSystemResources("version.properties");
      while (enumeration.hasMoreElements())
      {
        URL url = (URL)enumeration.nextElement();
        
        props = new Properties();
        InputStream in = url.openStream();
        try
        {
          props.load(in);
        }
        finally
        {
          in.close();
        }
        
        // iterate around keys
        Enumeration enumeration2 = props.keys();
        while (enumeration2.hasMoreElements())
        {
          key = (String)enumeration2.nextElement();
          if (key.endsWith(".version"))
          {
            if (System.getProperty(key) == null)
            {
              // set system property
              System.setProperty(key, props.getProperty(key));
            }
          }
        }
      }
    }
    catch (Exception e)
    {
      Trace.ex(e);
    }
  }
  
  /**
   * main() - prints the version number of this release.
   *
   * @param args Not used.
   */
  public static void main(String[] args)
  {
    System.out.println("RPOS Version: " + VERSION);
  }
}
