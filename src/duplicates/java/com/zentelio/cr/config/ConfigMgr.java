package com.zentelio.cr.config;

import com.zentelio.cr.util.ObjectStore;

import java.io.File;
import java.io.Serializable;
import java.util.Enumeration;

import org.w3c.dom.Element;

public class ConfigMgr implements IConfig, Serializable {
	private static final long serialVersionUID = -6931534110497352123L;

	private String configFileName;
	private IConfig parent;
	private IConfigFile configFile;

	/**
	 * Constructor
	 * @param aConfigFile the name configuration file.
	 */
	public ConfigMgr(String aConfigFile) {
		// By default this is a text or XML file found under the training or production config
		// directory.
		this(aConfigFile,false,false);
	}

	/**
	 * Constructor
	 * @param aConfigFile the name configuration file.
	 */
	public ConfigMgr(String aConfigFile,boolean objectFile,boolean isAbsolute) {

		// An absolute name is used as given. Otherwise a bare file name is expected, and the
		// TRAINING system property chooses the directory.
		if (isAbsolute) {
			configFileName = aConfigFile;
		} else {
			configFileName = getConfigFileName(aConfigFile);
		}

		// Object files are read back as a serialized ConfigObject. When none exists yet, an empty
		// one is created and written at once, so the next start finds it.
		if (objectFile) {
			try {
				ObjectStore store = new ObjectStore(configFileName);
				if (store.exists()) {
			        System.out.println("Object exist.");
				    // The stored object must be a ConfigObject; anything else fails the cast and
				    // is caught below.
				    configFile = (ConfigObject) store.read();
				} else {
					System.out.println("Object does not exist.");
					configFile = new ConfigObject(configFileName);
					store.write(configFile);
				}
			} catch (Exception ex) {
				System.out.println("Exception ConfigMgr()->" + ex);
				if (configFile == null) {
					throw new IllegalStateException("Cannot load config object " + configFileName, ex);
				}
			}
	    } else {

	    	// xml file type
			if (configFileName.endsWith(".xml")) {
				// Only a lowercase ".xml" suffix selects ConfigXML; any other name, including
				// ".XML", is read as a text file.
				configFile = new ConfigXML(configFileName);
			} else {
				configFile = new ConfigText(configFileName);
			}
		}

	}


    //***********************************************************************
    // Interface to receive config events.  Used if parented.
    //***********************************************************************
    public void processConfigEvent(String[] aKey) {
    	// Events are forwarded only when a parent is set; otherwise they are dropped.
    	if (parent != null) {
    		parent.processConfigEvent(aKey);
    	}
    }


	/**
	 * Converts the underlying operating system file seperator to the one
   * used by java on this operating system
	 * @param aString the text to change
	 */
	private String convertFileSeperators(String aString) {
		String sTemp = aString.replace('/', File.separatorChar);
		return sTemp.replace('\\', File.separatorChar);
	}


 	/**
	 * Getting a key from configuration file.
	 * @param aKey the text to lookup.
   * @return Object the requested Object tied to the key.
	 */
	public Object getObject(String aKey) {
		return configFile.getObject(aKey);
	}


 	/**
	 * Getting a key from configuration file.
	 * @param aKey the text to lookup.
   * @return String the requested text tied to the key.
	 */
	public String getString(String aKey) {
		return configFile.getString(aKey);
	}


 	/**
	 * Getting a filename from a key in the configuration file.
	 * @param aKey the text to lookup.
   * @return String the requested file name tied to the key.
	 */
  public String getFileName(String aKey) {
  	return configFile.getFileName(aKey);
  }


 	/**
	 * Get a key from configuration file.
	 * @param aKey the text to lookup.
   * @return Integer the requested integer tied to the key.
	 */
  public Integer getInteger(String aKey) {
		return configFile.getInteger(aKey);
	}

	/**
	 * Getting a key from configuration file.
	 * @param aKey the text to lookup.
   * @return int the requested value tied to the key.
	 */
  public int getInt(String aKey) {
		// For object files, a missing or non-numeric key ends in a NullPointerException rather
		// than a default value.
		return configFile.getInt(aKey);
	}

 	/**
	 * Get a key from configuration file.
	 * @param aKey the text to lookup.
   * @return Long the requested value tied to the key.
	 */
  public Long getLong(String aKey) {
		return configFile.getLong(aKey);
	}


 	/**
	 * Get a key from configuration file.
	 * @param aKey the text to lookup.
   * @return Double the requested value tied to the key.
	 */
  public Double getDouble(String aKey) {
		return configFile.getDouble(aKey);
	}

  /**
   * Get an element from configuration file.
   * @return Element
   */
  public Element getElement() {
    return configFile.getElement();
  }

 	/**
	 * Gets the keys from configuration file.
   * @return Enumeration the keys to the configuration file.
	 */
   public Enumeration getKeys() {
  	return configFile.getKeys();
  }

 	/**
	 * Sets a key and value into the configuration file.
   * @param key the key of the the new entry
   * @param value the value of the new entry
	 */
  public void setString(String key, String value) throws ValueException {
  	// Each setter goes straight to the underlying file; object files are rewritten after every
  	// call.
  	configFile.setString(key, value);
  }


 	/**
	 * Sets a key and value into the configuration file.
   * @param key the key of the the new entry
   * @param value the value of the new entry
	 */
  public void setDate(String key, String value) throws ValueException {
  	configFile.setDate(key, value);
  }


 	/**
	 * Sets a key and value into the configuration file.
   * @param key the key of the the new entry
   * @param value the value of the new entry
	 */
  public void setDouble(String key,String value) throws ValueException {
  	configFile.setDouble(key, value);
  }


 	/**
	 * Sets a key and value into the configuration file.
   * @param key the key of the the new entry
   * @param value the value of the new entry
	 */
  public void setLong(String key,String value) throws ValueException {
  	configFile.setLong(key, value);
  }


 	/**
	 * Sets a key and value into the configuration file.
   * @param key the key of the the new entry
   * @param value the value of the new entry
	 */
  public void setInteger(String key,String value) throws ValueException {
  	configFile.setInteger(key, value);
  }

	   /**
	   * Sets an element into the configuration file
	   * @param element the new element
	   */
	  public void setElement (Element element) throws ValueException
	  {
		  configFile.setElement(element);
	  }


 	/**
	 * WARNING!!!! REMOVES THE ROW FROM THE CONFIG FILE
	 * @param key to remove
	 */
  public void removeKeyValue(String key) throws ValueException {
  	// For object files the removal is not written out by itself; it reaches disk with the next set
  	// call.
  	configFile.removeKeyValue(key);
  }

  /**
   * Display the contents of the configuration file
   */
  public void display() {
    String [] display = configFile.getDisplay();
    for (int x=0;x<display.length;x++) {
      System.out.println(display[x]);
    }

  }

  /**
   * Display the help
   */
  private static void displayHelp() {
    System.out.println("\nConfiguration Manager Help");
    System.out.println("Create File      -> <filename> <action> <configType>");
    System.out.println("Display File     -> <filename> <action>");
    System.out.println("Set Key Value    -> <filename> <action> <data type> <key> <value>");
    System.out.println("Delete Key Value -> <filename> <action> <key>");
    System.out.println("");
    System.out.println("Actions      -> DISPLAY or DELETE or SET or CREATE");
    System.out.println("Data Types   -> DATE or STRING or INTEGER or DOUBLE or LONG");
    System.out.println("Config Types -> OBJECT or TEXT");
  }

  /**
   * Determine if this is a training or production session
   */
  private static boolean isTraining(){
  	// Look at the property on the system
    String sTraining = System.getProperty("TRAINING");
    // Only the value "true", in any letter case, selects training. An absent property or any other
    // value, such as "1" or "yes", means production.
    boolean isTraining = false;

    // Test to see if the property is set
    if (sTraining != null) {
    	// Create a boolean object from the string
      Boolean bTrain = new Boolean(sTraining);
      if (bTrain.booleanValue()) {
      	// Check to see if true
        isTraining = true;
      }
    }

    return isTraining;
  }

  /**
   * Returns the absolute path and file name to a configuration file
	 * @param	aConfigFile the file name to append.
   * @return absolute path to the configuration file.
   */
  private static String getConfigFileName(String aConfigFile) {
  	// This builds a path with backslash separators, relative to the parent directory, before
  	// FileMgr resolves it. For example, "store.cfg" in training gives
  	// "..\files\training\config\store.cfg".
  	String 	sConfigFile;

  	// If training
  	if (isTraining()) {
    	// Set the path to the config file to the training directory
      sConfigFile =  FileMgr.getAbsoluteFile("..\\files\\training\\config\\" + aConfigFile);
    } else {
    	// Set the path to the config file to the production directory
      sConfigFile =  FileMgr.getAbsoluteFile("..\\files\\prod\\config\\" + aConfigFile);
    }

    return sConfigFile;
  }
}
