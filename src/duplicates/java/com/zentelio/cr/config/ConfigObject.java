package com.zentelio.cr.config;

import com.zentelio.cr.logging.LoggingServices;
import com.zentelio.cr.util.ObjectStore;
import com.zentelio.cr.util.Trace;

import java.io.File;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import org.w3c.dom.Element;

/**
  * Class defining reading, writing and modifying abject based configuration files.
  */
public class ConfigObject implements Serializable, IConfigFile {

    /**
     * The name is also the ObjectStore path used by write(); changing it would change where every
     * set saves the object.
     */
    private String name;
    private String desc = "Not defined";
    /**
     * This maps each key string to its KeyValue; an entry keeps its value type once created.
     */
    private Hashtable htKeyValue = new Hashtable();

    /**
     * Contructor
     */
    public ConfigObject(String name) {
        this.name = name;
    }


    private String getName(){
	    return this.name;
    }

    /**
     * Set the description
     */
    public void setDesc(String desc){
	    this.desc = desc;
    }

    /**
     * Get the description
     */
    public String getDesc(){
	    return this.desc;
    }

	/**
	 * Loads any object key/value pairs into system properties.
	 */
	public void loadSystem() {
		// Only entries flagged as system are copied. They overwrite any existing system property
		// of the same name, and this method removes none.
		Properties prop = System.getProperties();
		Enumeration enumeration = htKeyValue.elements();
		KeyValue aPair;
		while(enumeration.hasMoreElements()) {
			aPair = (KeyValue)enumeration.nextElement();
			if (aPair.isSystem()) {
				prop.put(aPair.getKey(),aPair.getValue());
			}
		}
		System.setProperties(prop);
	}


    /**
     * Set the key and value in the configuration file if entry exists it
     * is over written.
     */
    public void setString(String aKey,String aValue) throws ValueException {
	    // A new key gets a StringValue; an existing key keeps its current value type and only its
	    // value is replaced. If setValue throws for a new key, nothing is stored or written.
	    Trace.out("Setting string in object Key:"+aKey+" Value:"+aValue);
      KeyValue keyValue = (KeyValue)htKeyValue.get(aKey);
      if (keyValue == null){
        StringValue stringValue = new StringValue();
		    stringValue.setValue(aValue);
        KeyValue newValue = new KeyValue(aKey,stringValue);
        htKeyValue.put(aKey,newValue);
      } else {
        keyValue.setValue(aValue);
      }
      // Every set rewrites the whole object to its store. A failed write is only logged, so the
      // call still returns normally.
      write();
    }

    /**
     * Set the key and value in the configuration file if entry exist it
     * is over written.
     */
    public void setDate(String aKey,String aValue) throws ValueException {
      // This follows the same pattern as setString, with a DateValue for new keys.
      KeyValue keyValue = (KeyValue)htKeyValue.get(aKey);
	    if (keyValue == null){
        DateValue dateValue = new DateValue();
        dateValue.setValue(aValue);
        KeyValue newValue = new KeyValue(aKey,dateValue);
  	    htKeyValue.put(aKey,newValue);
      } else {
	      keyValue.setValue(aValue);
      }
     write();
    }


    /**
     * Set the key and value in the configuration file if entry exist it
     * is over written.
     */
    public void setDouble(String aKey,String aValue) throws ValueException {
     	KeyValue keyValue = (KeyValue)htKeyValue.get(aKey);
	    if (keyValue == null){
			  DoubleValue doubleValue = new DoubleValue();
			  doubleValue.setValue(aValue);
		    KeyValue newValue = new KeyValue(aKey,doubleValue);
		    htKeyValue.put(aKey,newValue);
      } else {
		   keyValue.setValue(aValue);
      }
      write();
    }

    /**
     * Set the key and value in the configuration file if entry exist it
     * is over written.
     */
    public void setLong(String aKey,String aValue) throws ValueException {
     	KeyValue keyValue = (KeyValue)htKeyValue.get(aKey);
	    if (keyValue == null){
			  LongValue longValue = new LongValue();
			  longValue.setValue(aValue);
		    KeyValue newValue = new KeyValue(aKey,longValue);
		    htKeyValue.put(aKey,newValue);
      } else {
		   keyValue.setValue(aValue);
      }
      write();
    }

    /**
     * Set the key and value in the configuration file if entry exist it
     * is over written.
     */
    public void setInteger(String aKey,String aValue) throws ValueException {
     	KeyValue keyValue = (KeyValue)htKeyValue.get(aKey);
	    if (keyValue == null){
			  IntegerValue integerValue = new IntegerValue();
			  integerValue.setValue(aValue);
		    KeyValue newValue = new KeyValue(aKey,integerValue);
		    htKeyValue.put(aKey,newValue);
      } else {
		   keyValue.setValue(aValue);
      }
      write();
    }

    /*
     * Get the value for a key - Object
     * Logs and returns null if the key is not found
     * will actually do the Class.forName if value is a String
     * in the config file
     */
    public Object getObject(String aKey){
      KeyValue keyValue;
      try {
        keyValue = (KeyValue)htKeyValue.get(aKey);
        // A String value is taken as a class name, and each call creates a new instance through
        // its no-argument constructor. Any other value is returned as the stored, shared object.
        // Every failure, including a missing key, is logged at severity 4 and yields null.
        if (keyValue == null) {
          throw new Exception("ConfigObject -> Key Not found: " + aKey );
        } else if (keyValue.getValue() instanceof String) {
          Class cls = Class.forName((String)keyValue.getValue());
          return cls.newInstance();
        } else {
          return keyValue.getValue();
        }
      } catch (Exception ex){
        LoggingServices.getCurrent().logMsg(
	          this.getClass().getName(),
            "getObject",
            "Unable to getObject() for Key: " + aKey,
            "Make sure config file entry is correct",
             4, ex);
        return null;
        }
    }

    /*
     * Get the value for a key - String
     * Logs and returns null if the key is not found
     */
    public String getString(String aKey){
      KeyValue keyValue;
      try {
       keyValue = (KeyValue)htKeyValue.get(aKey);
      if (keyValue == null) throw new Exception("ConfigObject -> Key Not found: " + aKey );
      return keyValue.getValue().toString();
      } catch (Exception ex){
      LoggingServices.getCurrent().logMsg(
	      this.getClass().getName(),
        "getString",
        "Unable to getString() for Key: " + aKey,
        "Make sure config file entry is correct",
        4, ex);
      }
    return null;
    }

    /*
     * Get the value for a key - FileName
     * Logs and returns null if the key is not found
     */
    public String getFileName(String aKey){
      KeyValue keyValue;
      try {
       keyValue = (KeyValue)htKeyValue.get(aKey);
      if (keyValue == null) throw new Exception("ConfigObject -> Key Not found: " + aKey );
      String sValue = keyValue.getValue().toString();
      // Both slash kinds become the platform separator; on Windows "data/logs" becomes
      // "data\logs".
      sValue = convertFileSeperators(sValue);
      return sValue;
      } catch (Exception ex){
      LoggingServices.getCurrent().logMsg(
	      this.getClass().getName(),
        "getFileName",
        "Unable to getString() for Key: " + aKey,
        "Make sure config file entry is correct",
        4, ex);
      }
    return null;
    }



    /*
     * Get the value for a key - Integer
     * Logs and returns null if the key is not found
     */
    public Integer getInteger(String aKey){
      KeyValue keyValue;
      try {
       keyValue = (KeyValue)htKeyValue.get(aKey);
       if (keyValue == null) throw new Exception("ConfigObject -> Key Not found: " + aKey);
       // A value that does not parse as an Integer is logged and returns null, just like a missing
       // key.
       return new Integer(keyValue.getValue().toString());
      } catch (Exception ex){
      LoggingServices.getCurrent().logMsg(
	      this.getClass().getName(),
        "getInteger",
        "Unable to getInteger() for Key: " + aKey,
        "Make sure config file entry is correct",
        4, ex);
      }
      return null;
    }

    /*
     * Get the value for a key - int
     * Throws a NullPointerException if the key is not found
     */
    public int getInt(String aKey){
      // A missing or unparsable key makes getInteger return null, so this throws
      // NullPointerException after the failure has been logged.
      return getInteger(aKey).intValue();
    }


    /*
     * Get the value for a key - Long
     * Logs and returns null if the key is not found
     */
    public Long getLong(String aKey){
      KeyValue keyValue;
      try {
       keyValue = (KeyValue)htKeyValue.get(aKey);
       if (keyValue == null) throw new Exception("ConfigObject -> Key Not found: " + aKey);
       return new Long(keyValue.getValue().toString());
      } catch (Exception ex){
      LoggingServices.getCurrent().logMsg(
	      this.getClass().getName(),
        "getLong",
        "Unable to getLong() for Key: " + aKey,
        "Make sure config file entry is correct",
        4, ex);
      }
      return null;
    }


    /*
     * Get the value for a key - Double
     * Logs and returns null if the key is not found
     */
    public Double getDouble(String aKey){
      KeyValue keyValue;
      try {
       keyValue = (KeyValue)htKeyValue.get(aKey);
       if (keyValue == null) throw new Exception("ConfigObject -> Key Not found: " + aKey );
       return new Double(keyValue.getValue().toString());
      } catch (Exception ex){
      LoggingServices.getCurrent().logMsg(
	      this.getClass().getName(),
        "getDouble",
        "Unable to getDouble() for Key: " + aKey,
        "Make sure config file entry is correct",
        4, ex);
      }
      return null;
    }

    /**
     * Get all keys in this file
     */
    public Enumeration getKeys(){
      // The keys come in hashtable order, not insertion order.
      return this.htKeyValue.keys();
    }

    /**
     * WARNING!!!! REMOVES THE ROW FROM THE CONFIG FILE
     */
    public void removeKeyValue(String key) throws ValueException {
        // Unlike the setters, removal does not call write(); the store keeps the key until a later
        // set writes the whole object.
        if (!htKeyValue.containsKey(key)) {
            throw new ValueException("This key is not present.");
        }
        htKeyValue.remove(key);
    }


	/**
	 * Sets whether to load the value into a system property
	 * @param key Key whose system should be set.
	 * @param isSystem The the value.
	 */
	public void setSystem(String key,boolean isSystem) throws ValueException {
		// The system flag is not written out by itself either; it is saved with the next set call.
		if (htKeyValue.containsKey(key) == false) {
			throw new ValueException("This key is not present.");
		}
		KeyValue value = (KeyValue)htKeyValue.get(key);
		value.setSystem(isSystem);
	}


	/**
	 * Checks whether to load the value into a system property
	 * @param key Key whose system flag is requested.
	 * @return the boolean value.
	 */
	public boolean isSystem(String key) throws ValueException {
		if (htKeyValue.containsKey(key) == false) {
			throw new ValueException("This key is not present.");
		}
		KeyValue value = (KeyValue)htKeyValue.get(key);
		return value.isSystem();
	}


    /**
     * Write object out
     */
    private void write(){
       try {
          // The whole object, including every KeyValue, is serialized, so all value classes must
          // be Serializable.
          ObjectStore store = new ObjectStore(getName());
          store.write(this);
       } catch (Exception ex){
        LoggingServices.getCurrent().logMsg(
	        this.getClass().getName(),
            "write",
            "Unable to write configuration object",
            "See Exception",
            2, ex);
       }
    }


    /**
     * Return displayable lines of data found in the ConfigObject
     */
    public String[] getDisplay() {
      // Two header lines come first, then one line per entry in hashtable order.
      Vector vDisplay = new Vector();
    	vDisplay.addElement("Configuration File: " + this.getName());
    	vDisplay.addElement("Description       : " + this.getDesc());
      Enumeration enumeration = htKeyValue.elements();
      KeyValue value;
      while(enumeration.hasMoreElements()) {
        value = (KeyValue)enumeration.nextElement();
    		vDisplay.addElement(value.getLineDisplay());
    	}
      String[] result = new String[vDisplay.size()];
      vDisplay.copyInto(result);
      return result;
    }


  /**
   * Converts the underlying operating system file seperator to the one
   * used by java on this operating system
	 * @param aString the text to change
   */
  private String convertFileSeperators(String aString) {
  	String sTemp = aString.replace('/',File.separatorChar);
    return sTemp.replace('\\',File.separatorChar);
  }


 	/**
	 * Not supported for object configuration files; logs a warning.
   * @return always null
	 */
   public Element getElement() {
	   // This always logs at severity 4 and returns null; object files have no XML element.
	   LoggingServices.getCurrent().logMsg(
			this.getClass().getName(),
			"getConfigElement",
			"method is for XML config file only",
			"method is for XML config file only",
			4,
			new Exception("method is for XML config file only"));
	   return null;
   }


   /**
   * Not supported for object configuration files.
   * @param element the new element
   */
   public void setElement (Element element) throws ValueException
   {
	   // This always throws, so callers must use it only on XML configurations.
	   throw new ValueException("ConfigObject.setConfigElement should use on XML config file only.");
   }


}
