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
 * Key/value configuration held in a Hashtable of KeyValue and stored by serializing the whole
 * object to the file given by name. Only the set methods write; removeKeyValue and setSystem
 * change memory only, and those changes reach the file with the next set.
 */
public class ConfigObject implements Serializable, IConfigFile {

  private String name;
  private String desc = "Not defined";
  /**
   * Hashtable allows no null keys or values, so a null key makes every lookup throw
   * NullPointerException.
   */
  private Hashtable htKeyValue = new Hashtable();

	public ConfigObject(String name) {
		this.name = name;
	}


	private String getName() {
		return name;
	}

  public void setDesc(String desc) {
    this.desc = desc;
  }

	public String getDesc() {
		return desc;
	}

  /**
   * Only entries flagged as system are copied, and they overwrite System properties with the same
   * key. Values are put as stored; System.getProperty returns only String values.
   */
  public void loadSystem() {
    // Load any system values into the System properties set
    Properties prop = System.getProperties();
    KeyValue aPair = null;
    for(Enumeration enm = htKeyValue.elements(); enm.hasMoreElements();) {
      aPair = (KeyValue)enm.nextElement();
      if(aPair.isSystem()) {
         prop.put(aPair.getKey(), aPair.getValue());
      }
    }
    System.setProperties(prop);
   }
  /**
   * set a String value
   * @param aKey
   * @param aValue
   * @throws ValueException
   */
  public void setString(String aKey, String aValue) throws ValueException {
    Trace.out("Setting string in object Key:" + aKey + " Value:" + aValue);
    KeyValue keyValue = (KeyValue) htKeyValue.get(aKey);

    // A key's value type is fixed when it is first set. Later calls reuse that KeyValue, even a
    // setDate on a key first made by setString.
    if (keyValue == null) {
      StringValue stringValue = new StringValue();
      // Parsing happens before the put, so a ValueException leaves both the table and the file
      // unchanged.
      stringValue.setValue(aValue);
      KeyValue newValue = new KeyValue(aKey, stringValue);
      htKeyValue.put(aKey, newValue);
    }
    else
      keyValue.setValue(aValue);

    // Write errors are only logged, so the in-memory change stands even when the file was not
    // updated.
    write();
  }

  /**
   * set a Date value
   * @param aKey
   * @param aValue
   * @throws ValueException
   */
    public void setDate(String aKey, String aValue) throws ValueException {
      KeyValue keyValue = (KeyValue) htKeyValue.get(aKey);

      if (keyValue == null) {
        DateValue dateValue = new DateValue();
        dateValue.setValue(aValue);
        KeyValue newValue = new KeyValue(aKey, dateValue);
        htKeyValue.put(aKey, newValue);
      }
      else
        keyValue.setValue(aValue);

      write();
    }

    /**
     * set a Double value
     * @param aKey
     * @param aValue
     * @throws ValueException
     */
  public void setDouble(String aKey, String aValue) throws ValueException {
    KeyValue keyValue = (KeyValue) htKeyValue.get(aKey);

    if (keyValue == null) {
      DoubleValue doubleValue = new DoubleValue();
      doubleValue.setValue(aValue);
      KeyValue newValue = new KeyValue(aKey, doubleValue);
      htKeyValue.put(aKey, newValue);
    }
    else
      keyValue.setValue(aValue);

    write();
  }

  /**
   * Set a Long value
   * @param aKey String
   * @param aValue String
   * @throws ValueException
   */
  public void setLong(String aKey, String aValue) throws ValueException {
    KeyValue keyValue = (KeyValue) htKeyValue.get(aKey);

    if (keyValue == null) {
      LongValue longValue = new LongValue();
      longValue.setValue(aValue);
      KeyValue newValue = new KeyValue(aKey, longValue);
      htKeyValue.put(aKey, newValue);
    }
    else
      keyValue.setValue(aValue);

    write();
  }

  /**
   * set an Interger value
   * @param aKey
   * @param aValue
   * @throws ValueException
   */
  public void setInteger(String aKey, String aValue) throws ValueException {
    KeyValue keyValue = (KeyValue) htKeyValue.get(aKey);

    if (keyValue == null) {
      IntegerValue integerValue = new IntegerValue();
      integerValue.setValue(aValue);
      KeyValue newValue = new KeyValue(aKey, integerValue);
      htKeyValue.put(aKey, newValue);
    }
    else
      keyValue.setValue(aValue);

    write();
  }

  /**
   * get a generic object corresponding to this key
   * @param aKey
   * @return
   */
  public Object getObject(String aKey) {
    try {
      KeyValue value = (KeyValue) htKeyValue.get(aKey);
      if (value == null)  throw new Exception("ConfigObject -> Key Not found: " + aKey);

      // A String value is taken as a class name, and a new instance is built with its no-arg
      // constructor on every call. Other types are returned as stored. A missing key or a bad
      // class is logged, and the method returns null.
      if (value.getValue() instanceof String) {
        Class cls = Class.forName( (String) value.getValue());
        return cls.newInstance();
      }
      return value.getValue();
    }
    catch (Exception ex) {
      LoggingServices.getCurrent().logMsg(getClass().getName(), "getObject", "Unable to getObject() for Key: " + aKey, "Make sure config file entry is correct", 4, ex);
      return null;
    }

  }

  /**
   * get a String corresponding to this key
   * @param aKey
   * @return
   */
  public String getString(String aKey) {
    // Getters never throw for a missing key. They log at severity 4 and return null.
    try {
      KeyValue value = (KeyValue) htKeyValue.get(aKey);
      if (value == null)
        throw new Exception("ConfigObject -> Key Not found: " + aKey);
      return value.getValue().toString();
    }
    catch (Exception ex) {
      LoggingServices.getCurrent().logMsg(getClass().getName(),
                                          "getString",
                                          "Unable to getString() for Key: " + aKey,
                                          "Make sure config file entry is correct",
                                          4, ex);
      return null;
    }
  }

  /**
   * get a file name suitable for this environment
   * i.e. convert '/' and '\\' to appropriate symbols
   * @param aKey
   * @return
   */
  public String getFileName(String aKey) {
    try {
      KeyValue value = (KeyValue) htKeyValue.get(aKey);
      if (value == null)
        throw new Exception("ConfigObject -> Key Not found: " + aKey);

      // E.g. "logs/pos.txt" becomes "logs\pos.txt" on Windows.
      return convertFileSeperators(value.getValue().toString());
    }
    catch (Exception ex) {
      LoggingServices.getCurrent().logMsg(getClass().getName(),
                                          "getFileName",
                                          "Unable to getString() for Key: " + aKey,
                                          "Make sure config file entry is correct",
                                          4, ex);
      return null;
    }
  }

  /**
   * get an Integer corresponding to this key
   * @param aKey
   * @return
   */
  public Integer getInteger(String aKey) {
    try {
      KeyValue value = (KeyValue) htKeyValue.get(aKey);
      if (value == null)
        throw new Exception("ConfigObject -> Key Not found: " + aKey);
      // Parses the value's text, so a key holding "2.5" logs an error and returns null here.
      return new Integer(value.getValue().toString());
    }
    catch (Exception ex) {
      LoggingServices.getCurrent().logMsg(getClass().getName(),
                                          "getInteger",
                                          "Unable to getInteger() for Key: " + aKey,
                                          "Make sure config file entry is correct",
                                          4, ex);
      return null;
    }
  }

  /**
   * get an int corresponding to this key
   * @param aKey
   * @return
   */
  public int getInt(String aKey) {
    // Unboxes getInteger, so a missing or non-integer key throws NullPointerException instead of
    // returning null.
    return getInteger(aKey).intValue();
  }

  /**
   * get an Long corresponding to this key
   * @param aKey
   * @return
   */
  public Long getLong(String aKey) {
    try {
      KeyValue value = (KeyValue) htKeyValue.get(aKey);
      if (value == null)
        throw new Exception("ConfigObject -> Key Not found: " + aKey);

      return new Long(value.getValue().toString());
    }
    catch (Exception ex) {
      LoggingServices.getCurrent().logMsg(getClass().getName(),
                                          "getLong",
                                          "Unable to getLong() for Key: " + aKey,
                                          "Make sure config file entry is correct",
                                          4, ex);
      return null;
    }
  }

  /**
   * get an Double corresponding to this key
   * @param aKey
   * @return
   */
  public Double getDouble(String aKey) {
    try {
      KeyValue value = (KeyValue) htKeyValue.get(aKey);
      if (value == null)
        throw new Exception("ConfigObject -> Key Not found: " + aKey);

      return new Double(value.getValue().toString());
    }
    catch (Exception ex) {
      LoggingServices.getCurrent().logMsg(getClass().getName(),
                                          "getDouble",
                                          "Unable to getDouble() for Key: " + aKey,
                                          "Make sure config file entry is correct",
                                          4, ex);
      return null;
    }
  }

  /**
   * get keys in this object
   * @return
   */
  public Enumeration getKeys() {
    return htKeyValue.keys();
  }

    /**
     * remove a key value pair
     * @param key
     * @throws ValueException
     */
    public void removeKeyValue(String key) throws ValueException {
        // Removal is not written to the file until the next set call.
        if (!htKeyValue.containsKey(key)) {
            throw new ValueException("This key is not present.");
        }
        htKeyValue.remove(key);
    }
  
  /**
   * make this a system key/value pair
   * @param key
   * @param isSystem
   * @throws ValueException
   */
  public void setSystem(String key, boolean isSystem) throws ValueException {
    if(!htKeyValue.containsKey(key)) throw new ValueException("This key is not present.");
    KeyValue value = (KeyValue)htKeyValue.get(key);
    value.setSystem(isSystem);
  }

  /**
   * Is this a system key/value pair
   * @param key
   * @return
   * @throws ValueException
   */
  public boolean isSystem(String key) throws ValueException {
    if(!htKeyValue.containsKey(key)) throw new ValueException("This key is not present.");
    KeyValue value = (KeyValue)htKeyValue.get(key);
    return value.isSystem();
  }

  /**
   * write this object back using serialization
   */
  private void write() {
    try {
      ObjectStore store = new ObjectStore(getName());
      store.write(this);
    }
    catch (Exception ex) {
      LoggingServices.getCurrent().logMsg(getClass().getName(), "write", "Unable to write configuration object", "See Exception", 2, ex);
    }
  }

  /**
   * get display lines: file name, description and each key/value pair
   * @return
   */
  public String[] getDisplay() {
    // Always at least two lines, name and description. Pairs follow Hashtable enumeration order,
    // not insertion order.
    String[] result = null;
    Vector vDisplay = new Vector();
    KeyValue value = null;
    vDisplay.addElement("Configuration File: " + getName());
    vDisplay.addElement("Description       : " + getDesc());

    for (Enumeration enm = htKeyValue.elements(); enm.hasMoreElements(); ) {
      value = (KeyValue) enm.nextElement();
      vDisplay.addElement(value.getLineDisplay());
    }
    result = new String[vDisplay.size()];
    vDisplay.copyInto(result);
    return result;
  }

  /**
   * make a file path reponsive to the enviroment. i.e. for Windows use '\\'
   * for Unix use '/'.
   * @param aString
   * @return
   */
  private String convertFileSeperators(String aString) {
    // Both separators are mapped, e.g. "a/b\c" becomes "a/b/c" on Unix.
    String sTemp = aString.replace('/', File.separatorChar);
    return sTemp.replace('\\', File.separatorChar);
  }
  
  /**
   * A ConfigObject has no XML tree, so this logs and returns null; setElement always throws.
   */
  public Element getElement() {
    LoggingServices.getCurrent().logMsg(getClass().getName(), "getConfigElement", "method is for XML config file only", "method is for XML config file only", 4, new Exception("method is for XML config file only"));
    return null;
  }
  
  public void setElement(Element element) throws ValueException {
    throw new ValueException("ConfigObject.setConfigElement should use on XML config file only.");
  }
}
