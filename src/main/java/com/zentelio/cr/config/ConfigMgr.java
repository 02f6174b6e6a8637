package com.zentelio.cr.config;

import com.zentelio.cr.util.ObjectStore;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * <p>Title: ConfigMgr.java</p>
 * <p>Description: This class uses the static hash table hmConfigs to cache configuration files as they're instantiated. S0 ConfigMg will seek out 
 * the object in the hashtable first and return it if found. If the requested object doesn't exists it will be instantiated and and added to the 
 * hasttable.</p>
 * <p>Note: If isAbsolute == true, aFile as a full path can be passed in the constructor. If isAbsolute == false, the passed-in path will be resolved as a local file in the "config" directory.</p>
 */

public class ConfigMgr implements IConfig, Serializable {
	static final long serialVersionUID = -6931534110497352123L;
    /**
     * Shared by every ConfigMgr and keyed by the resolved file name, so two managers for one file
     * share one IConfigFile and see each other's changes. Entries are never removed.
     */
    private static final Map hmConfigs = new HashMap();
    
    private IConfig parent;
    private IConfigFile configFile;
    private String configFileName;

    public ConfigMgr(String aConfigFile) {
       this(aConfigFile, false, false);
    }

    /**
     * objectFile selects a serialized ConfigObject. Otherwise the file name picks the type, e.g.
     * "pos.xml" gives ConfigXML and "pos.txt" gives ConfigText. A relative name is resolved
     * through FileMgr under "config".
     */
    public ConfigMgr(String aConfigFile, boolean objectFile, boolean isAbsolute) {
      if(isAbsolute) {
        configFileName = aConfigFile;
      } else {
        configFileName = FileMgr.getLocalFile("config", aConfigFile);
      }
      // Lookup uses the resolved string, so two spellings of one path share an entry only if they
      // resolve to the same text.
      configFile = (IConfigFile)hmConfigs.get(configFileName);

      if(configFile == null) {
          if(objectFile) {   //deserializable object is being loaded

            try {
              ObjectStore store = new ObjectStore(configFileName);
              // A missing store is created empty and written at once, so the next run reads it
              // back instead of creating it again.
              if (store.exists()) {  // try to de-serialize a ConfigObject
                System.out.println("Object exists.");
                configFile = (ConfigObject)store.read();
              }
              else {                 // create and serialize a new ConfigObject
                System.out.println("Object does not exist.");
                configFile = new ConfigObject(configFileName);
                store.write(configFile);
              }
            }
            catch (Exception ex) {
              // A read failure is thrown, so no manager is left without a config file and the
              // stored file is not overwritten by an empty one at the next set.
              System.out.println("Exception ConfigMgr()->" + ex);
              if (configFile == null) {
                throw new IllegalStateException("Cannot load config object " + configFileName, ex);
              }
            }
          } else {
            // The suffix check is case-sensitive, so "POS.XML" is read as a text file.
            if(configFileName.endsWith(".xml")) {
               configFile = new ConfigXML(configFileName);
            } else {
               configFile = new ConfigText(configFileName);
            }
          }

         hmConfigs.put(configFileName, configFile);
      }
    }

    /**
     * All accessors forward to the shared cached file object.
     */
    public void setDate(String key, String value) throws ValueException {
        configFile.setDate(key, value);
    }

    public void setDouble(String key, String value) throws ValueException {
        configFile.setDouble(key, value);
    }

    public Double getDouble(String key) {
        return configFile.getDouble(key);
    }

    public void setElement(Element element) throws ValueException {
        configFile.setElement(element);
    }

    public Element getElement() {
        return configFile.getElement();
    }

    public String getFileName(String key) {
        return configFile.getFileName(key);
    }

    public int getInt(String key) {
        return configFile.getInt(key);
    }

    public void setInteger(String key, String value) throws ValueException {
        configFile.setInteger(key, value);
    }

    public Integer getInteger(String key) {
        return configFile.getInteger(key);
    }

    public Enumeration getKeys () {
      return configFile.getKeys();
    }

    public void setLong(String key, String value) throws ValueException {
        configFile.setLong(key, value);
    }

    public Long getLong(String key) {
        return configFile.getLong(key);
    }

    public Object getObject(String key) {
      return configFile.getObject(key);
    }

    public void setString(String key, String value) throws ValueException {
        configFile.setString(key, value);
    }

    public String getString(String key) {
      return configFile.getString(key);
    }

    public void display() {
      String[] display = configFile.getDisplay();
      // some config file types provide no display lines
      if (display == null) {
        return;
      }
      for (int x = 0; x < display.length; x++) {
        System.out.println(display[x]);
      }
    }

    public void processConfigEvent(String[] aKey) {
      // fall up event chain
      if (parent != null) {
        parent.processConfigEvent(aKey);
      }
    }
    
    public void removeKeyValue(String key) throws ValueException {
        configFile.removeKeyValue(key);
    }
}
