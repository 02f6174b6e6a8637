/*
 * Loads a KEY=VALUE text file into two collections kept in step: lines holds every raw line,
 * comments included, so a rewrite keeps the file's layout, and values maps each trimmed key to its
 * trimmed text in file order. Typed getters parse the stored text on each call, logging and
 * returning null when it is missing or malformed. Typed setters parse only to validate, then store
 * the caller's text through setValue, which edits both collections and rewrites the whole file.
 */
package com.zentelio.cr.config;

import com.zentelio.cr.logging.LoggingServices;
import com.zentelio.cr.util.ResourceManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * Text config file of KEY=VALUE lines. Lines starting with '#' and blank lines are comments and
 * are written back as they were. A missing key reads as null; every set or remove rewrites the
 * file, replacing the key's line in place or appending it at the end.
 */
public class ConfigText implements IConfigFile, Serializable {

  private String configFileName;
  private List lines = new ArrayList();
  private Map values = new LinkedHashMap();

  public ConfigText(String configFileName) {
    this.configFileName = configFileName;
    File file = new File(configFileName);
    // A missing file leaves both collections empty; the first set creates it through write.
    if (!file.exists()) {
      return;
    }
    try {
      BufferedReader in = new BufferedReader(new FileReader(file));
      try {
        for (String line = in.readLine(); line != null; line = in.readLine()) {
          lines.add(line);
          String key = getKey(line);
          if (key != null) {
            // The value is everything after the first '=', trimmed, so "path = a=b " stores "a=b".
            // When a key appears on two lines, the later line's value is the one kept.
            values.put(key, line.substring(line.indexOf('=') + 1).trim());
          }
        }
      } finally {
        in.close();
      }
    } catch (IOException ex) {
      // A read error is logged at level 2 and the lines read so far stay loaded.
      LoggingServices.getCurrent().logMsg(getClass().getName(), "ConfigText", ex.getMessage(), "Config file: " + configFileName, 2);
    }
  }

  /**
   * The key of a KEY=VALUE line, or null for a comment, a blank line or a line with no '='.
   */
  private static String getKey(String line) {
    String trimmed = line.trim();
    // indexOf('=') <= 0 also rejects a line whose trimmed text starts with '=', which would give
    // an empty key.
    if (trimmed.length() == 0 || trimmed.startsWith("#") || trimmed.indexOf('=') <= 0) {
      return null;
    }
    return trimmed.substring(0, trimmed.indexOf('=')).trim();
  }

  public String getString(String key) {
    return (String)values.get(key);
  }

  public Object getObject(String key) {
    String className = getString(key);
    try {
      // A missing key passes null to Class.forName, which throws and is handled like an unknown
      // class name.
      return Class.forName(className).newInstance();
    } catch (Exception ex) {
      LoggingServices.getCurrent().logMsg(getClass().getName(), "getObject", "Unable to getObject() for Key: " + key, "Make sure config file entry is correct", 2);
      return null;
    }
  }

  public String getFileName(String key) {
    String value = getString(key);
    if (value == null) {
      return null;
    }
    // Both separators become the platform one, e.g. "logs/pos.log" becomes "logs\pos.log" on
    // Windows.
    return value.replace('/', File.separatorChar).replace('\\', File.separatorChar);
  }

  public Integer getInteger(String key) {
    try {
      return new Integer(getString(key));
    } catch (Exception ex) {
      logMissing("getInteger", key);
      return null;
    }
  }

  public int getInt(String key) {
    // getInteger returns null for a missing or non-numeric value, so this unboxing throws
    // NullPointerException in that case.
    return getInteger(key).intValue();
  }

  public Long getLong(String key) {
    try {
      return new Long(getString(key));
    } catch (Exception ex) {
      logMissing("getLong", key);
      return null;
    }
  }

  public Double getDouble(String key) {
    try {
      return new Double(getString(key));
    } catch (Exception ex) {
      logMissing("getDouble", key);
      return null;
    }
  }

  private void logMissing(String method, String key) {
    LoggingServices.getCurrent().logMsg(getClass().getName(), method, "Unable to " + method + "() for Key: " + key, "Make sure config file entry is correct", 4);
  }

  public Enumeration getKeys() {
    // The keys are copied, so a later set or remove does not disturb an enumeration in progress; a
    // replaced key keeps its place and a new one comes last.
    return Collections.enumeration(new ArrayList(values.keySet()));
  }

  public void setString(String key, String value) throws ValueException {
    setValue(key, value);
  }

  public void setDate(String key, String value) throws ValueException {
    try {
      // The pattern is looked up in the resource bundle under the key "MM/dd/yyyy"; non-lenient
      // parsing rejects month 13 instead of rolling it into the next year.
      SimpleDateFormat fmt = new SimpleDateFormat(ResourceManager.getResourceBundle().getString("MM/dd/yyyy"));
      fmt.setLenient(false);
      fmt.parse(value);
    } catch (Exception ex) {
      throw new ValueException("Unable to set the date. Reason: " + ex.getMessage());
    }
    setValue(key, value);
  }

  public void setDouble(String key, String value) throws ValueException {
    try {
      new Double(value);
    } catch (Exception ex) {
      throw new ValueException("Unable to set the double. Reason: " + ex.getMessage());
    }
    setValue(key, value);
  }

  public void setLong(String key, String value) throws ValueException {
    try {
      new Long(value);
    } catch (Exception ex) {
      throw new ValueException("Unable to set the long. Reason: " + ex.getMessage());
    }
    setValue(key, value);
  }

  public void setInteger(String key, String value) throws ValueException {
    try {
      new Integer(value);
    } catch (Exception ex) {
      throw new ValueException("Unable to set the integer. Reason: " + ex.getMessage());
    }
    setValue(key, value);
  }

  /**
   * Replaces the key's line, or appends one, and rewrites the file.
   */
  private synchronized void setValue(String key, String value) throws ValueException {
    if (value == null) {
      throw new ValueException("The value is null.");
    }
    // indexOf finds the first line with this key.
    int index = indexOf(key);
    if (index < 0) {
      lines.add(key + "=" + value);
    } else {
      // The line is rewritten without spaces, so " port = 80 " becomes "port=9090" after setting
      // 9090.
      lines.set(index, key + "=" + value);
    }
    values.put(key, value);
    // Memory is updated before the write, so when writing fails getters see the new value while
    // the file keeps the old text.
    write();
  }

  private int indexOf(String key) {
    for (int i = 0; i < lines.size(); i++) {
      if (key.equals(getKey((String)lines.get(i)))) {
        return i;
      }
    }
    return -1;
  }

  private void write() throws ValueException {
    try {
      File file = new File(configFileName);
      if (file.getParentFile() != null) {
        // Parent directories are created so a file under a directory that does not exist yet can
        // be written.
        file.getParentFile().mkdirs();
      }
      PrintWriter out = new PrintWriter(new FileWriter(file));
      for (int i = 0; i < lines.size(); i++) {
        out.println((String)lines.get(i));
      }
      out.close();
      // PrintWriter does not throw on I/O errors; checkError is how a failed write surfaces here.
      if (out.checkError()) {
        throw new IOException("Unable to write " + configFileName);
      }
    } catch (IOException ex) {
      throw new ValueException("Unable to write the config file. Reason: " + ex.getMessage());
    }
  }

  public synchronized void removeKeyValue(String key) throws ValueException {
    int index = indexOf(key);
    if (index < 0) {
      throw new ValueException("This key is not present.");
    }
    // Only the first line with the key is removed.
    lines.remove(index);
    values.remove(key);
    write();
  }

  /**
   * A text config file has no XML tree, so this logs and returns null; setElement always throws.
   */
  public Element getElement() {
    LoggingServices.getCurrent().logMsg(getClass().getName(), "getElement", "method is for XML config file only", "method is for XML config file only", 4);
    return null;
  }

  public void setElement(Element element) throws ValueException {
    throw new ValueException("ConfigText.setElement should use on XML config file only.");
  }

  public String[] getDisplay() {
    // One slot for the header plus one per key, e.g. two keys give three lines; comment lines are
    // not shown.
    String[] display = new String[values.size() + 1];
    display[0] = "Configuration File: " + configFileName;
    int i = 1;
    for (Iterator it = values.entrySet().iterator(); it.hasNext(); i++) {
      Map.Entry entry = (Map.Entry)it.next();
      display[i] = entry.getKey() + "=" + entry.getValue();
    }
    return display;
  }

  /**
   * Text config files have no system keys.
   */
  public void setSystem(String key, boolean setting) throws ValueException {
  }

  public boolean isSystem(String key) throws ValueException {
    return false;
  }
}
