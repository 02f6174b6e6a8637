package com.zentelio.cr.config;

import com.zentelio.cr.logging.LoggingServices;
import com.zentelio.cr.util.ResourceManager;
import com.zentelio.cr.xml.XMLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.ResourceBundle;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * XML configuration: values are child elements of the root's first child element, held in
 * firstChild. Every set rewrites the whole file from document.
 */
public class ConfigXML implements IConfigFile, Serializable {
  public static final String ROOT_TAG = "CMS_CONFIG";
  public static final String TITLE_ATTRIBUTE = "title";
  public static final String DESC_ATTRIBUTE = "desc";
  private String configFileName;
  private Document document;
  private Element configElement;
  private Element firstChild;

  /**
   * create an new xml config file
   * @param configFileName String -- name of the xml config file
   * @param tagName String -- value for each key/value pair in xml
   * @param title String -- title for config file
   * @param desc String -- description for config file
   */
  public ConfigXML(String configFileName, String tagName, String title, String desc) {
    // Creates the file and then loads it. If the file already exists, or creating or loading
    // fails, the error is logged and then thrown as a RuntimeException, so no object with null
    // fields is returned.
    try {
       createNewXMLConfigFile(configFileName, tagName, title, desc);
       loadXMLFromFile(configFileName);
    } catch (Exception exp) {
      System.out.println("Exception in ConfigXML: " + exp);
      LoggingServices.getCurrent().logMsg(getClass().getName(), "ConfigXML", exp.getMessage(), "Config file: " + configFileName, 2);
      System.out.println("Exception in ConfigXML: " + exp);
      exp.printStackTrace();
      throw new RuntimeException("Unable to create config file: " + configFileName + ". Reason: " + exp.getMessage());
    }
  }
  
  /**
   * load the xml config file
   * @param configFileName String -- name of the xml config file
   */
  public ConfigXML(String configFileName) {
    // Load errors are logged and then thrown as a RuntimeException, so no object with null fields
    // is returned.
    try {
        loadXMLFromFile(configFileName);
    } catch (Exception exp) {
      System.out.println("Exception in ConfigXML: " + exp);
      LoggingServices.getCurrent().logMsg(getClass().getName(), "ConfigXML", exp.getMessage(), "Config file: " + configFileName, 2);
      System.out.println("Exception in ConfigXML: " + exp);
      exp.printStackTrace();
      throw new RuntimeException("Unable to load config file: " + configFileName + ". Reason: " + exp.getMessage());
    }
  }

  /**
   * get a String corresponding to the key
   * @param key String
   * @return String
   */
  public String getString(String key) {
    return XMLUtil.getValueAsString(configElement, key);
  }
  
  /**
   * get a Interger corresponding to the key
   * @param key String
   * @return Integer
   */
  public Integer getInteger(String key) {
    return XMLUtil.getValueAsInteger(configElement, key);
  }
  
  /**
   * get a int corresponding to the key
   * @param key String
   * @return int
   */
  public int getInt(String key) {
    return XMLUtil.getValueAs_int(configElement, key);
  }
  
  /**
   * get a Long corresponding to the key
   * @param key String
   * @return Long
   */
  public Long getLong(String key) {
    return XMLUtil.getValueAsLong(configElement, key);
  }
  
  /**
   * get a double corresponding to the key
   * @param key String
   * @return double
   */
  public Double getDouble(String key) {
    return XMLUtil.getValueAsDouble(configElement, key);
  }
  
  /**
   * get the root Element of the xml file
   * @return Element
   */
  public Element getElement() {
    return configElement;
  }

  /**
   * get a generic object corresponding to this key
   * @param key
   * @return
   */
  public Object getObject(String key) {
    // The stored text is a class name, and a new instance is created on every call. It returns
    // null and logs on failure.
    return createObjectWithClassName(XMLUtil.getValueAsString(configElement, key));
  }

  /**
   * get a file name suitable for this environment
   * i.e. convert '/' and '\\' to appropriate symbols
   * @param key
   * @return
   */
  public String getFileName(String key) {
    return XMLUtil.getValueAsFileName(configElement, key);
  }

  /**
   * get all key values
   * not implement yet!
   * @return Enumeration
   */
  public Enumeration getKeys () {
    return null;
  }

  /**
   * set a String value
   * @param key String
   * @param value String
   * @throws ValueException
   */
  public void setString(String key, String value) throws ValueException {
    try {
      setValue(key, value);
    } catch(Exception ex) {
      throw new ValueException("Unable to set the date. Reason: " + ex.getMessage());
    }
  }
  

  /**
   * set a Date value
   * @param key String
   * @param value String
   * @throws ValueException
   */
  public void setDate(String key, String value) throws ValueException {
    // The format is read from the resource bundle under the key "MM/dd/yyyy". Non-lenient parsing
    // rejects month 13 instead of rolling it into the next year. Only validation happens here; the
    // caller's text is stored unchanged.
    try {
      ResourceBundle res = ResourceManager.getResourceBundle();
      SimpleDateFormat fmt = new SimpleDateFormat(res.getString("MM/dd/yyyy"));
      fmt.setLenient(false);
      fmt.parse(value);
      setValue(key, value);
    } catch(Exception ex) {
      throw new ValueException("Unable to set the date. Reason: " + ex.getMessage());
    }
  }

  /**
   * set a Double value
   * @param key String
   * @param value String
   * @throws ValueException
   */
  public void setDouble(String key, String value) throws ValueException {
   try {
     // Parsing only validates; the stored text is the caller's string, e.g. "1e3" stays "1e3".
     Double d = new Double(value);
     setValue(key, value);
   } catch(Exception ex) {
     throw new ValueException("Unable to set the date. Reason: " + ex.getMessage());
   }
  }

  /**
   * Set a Long value
   * @param key String
   * @param value String
   * @throws ValueException
   */
  public void setLong(String key, String value) throws ValueException {
    try {
      Long l = new Long(value);
      setValue(key, value);
    } catch(Exception ex) {
      throw new ValueException("Unable to set the date. Reason: " + ex.getMessage());
    }
  }

  /**
   * set an Interger value
   * @param key String
   * @param value String
   * @throws ValueException
   */
  public void setInteger(String key, String value) throws ValueException {
    try {
      Integer i = new Integer(value);
      setValue(key, value);
    } catch(Exception ex) {
      throw new ValueException("Unable to set the date. Reason: " + ex.getMessage());
    }
  }
  
    /**
     * The file is written from document, so an element of another document is first imported as
     * its root.
     */
    public void setElement(Element configElement) throws ValueException {
        if (document != null && configElement != null && configElement.getOwnerDocument() != document) {
            configElement = (Element) document.importNode(configElement, true);
            document.replaceChild(configElement, document.getDocumentElement());
            firstChild = XMLUtil.getFirstChildElement(configElement);
        }
        this.configElement = configElement;
        try {
            XMLUtil.writeToFile(configFileName, document);
        } catch (IOException ex) {
            throw new ValueException("Unable to set the date. Reason: " + ex.getMessage());
        }
    }
    
    /**
     * remove key value
     * 
     * @param key
     * @throws ValueException
     */
    public void removeKeyValue(String key) throws ValueException {
        // The DOM changes but the file is not written; the removal is saved on the next write.
        XMLUtil.removeFirstChild(firstChild, key);
    }

    /**
     * get description
     * not implement yet!
     * 
     * @return
     */
    public String[] getDisplay() {
        return null;
    }

    /**
     * make this a system key/value pair
     * not implement yet!
     * 
     * @param key
     * @param isSystem
     * @throws ValueException
     */
    public void setSystem(String key, boolean isSystem) throws ValueException {
    }

    /**
     * is this a system key/value pair
     * not implement yet!
     * 
     * @param key
     * @return
     * @throws ValueException
     */
    public boolean isSystem(String key) throws ValueException {
        return false;
    }

    /**
     * get title
     * @return
     */
    public String getConfigTitle() {
        // A DOM element returns an empty string for a missing attribute, never null.
        return configElement.getAttribute(TITLE_ATTRIBUTE);
    }

    /**
     * get description
     * @return
     */
    public String getConfigDesc() {
        return configElement.getAttribute(DESC_ATTRIBUTE);
    }
    
    /**
     * set title
     * @param title
     * @throws ValueException
     */
    public void setConfigTitle(String title) throws ValueException {
        try {
            configElement.setAttribute(TITLE_ATTRIBUTE, title);
            XMLUtil.writeToFile(configFileName, document);
        } catch (IOException ex) {
            throw new ValueException("Unable to set the date. Reason: " + ex.getMessage());
        }
    }
    
    /**
     * set description
     * @param desc
     * @throws ValueException
     */
    public void setConfigDesc(String desc) throws ValueException {
        try {
            configElement.setAttribute(DESC_ATTRIBUTE, desc);
            XMLUtil.writeToFile(configFileName, document);
        } catch (IOException ex) {
            throw new ValueException("Unable to set the date. Reason: " + ex.getMessage());
        }
    }

  /**
   * creat object corresponding to this key
   * @param className String
   * @return Object
   */  
  private Object createObjectWithClassName(String className) {
    try {
      return Class.forName(className).newInstance();
    } catch (Exception ex) {
      LoggingServices.getCurrent().logMsg(getClass().getName(), "createObjectWithClassName", "Unable to createObjectWithClassName() for class: " + className, "Make sure class name in file is correct", 2);
      return null;
    }
  }

  /**
   * method serves all set accessors.
   * @param key
   * @param value
   * @throws IOException
   */
  private void setValue(String key, String value) throws IOException {
    // An existing entry is removed first so that a key keeps a single element. Every set rewrites
    // the file.
    XMLUtil.removeFirstChild(firstChild, key);
    XMLUtil.addItem(document, firstChild, key, value);
    XMLUtil.writeToFile(configFileName, document);
  }

  /**
   * parse the xml config file and keep its root and first child element
   * @param configFileName
   */
  private void loadXMLFromFile(String configFileName) throws Exception {
    this.configFileName = configFileName;
    DOMParser parser = new DOMParser();
    // do not resolve external entities
    parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
    parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    parser.parse(this.configFileName);
    document = parser.getDocument();
    configElement = document.getDocumentElement();
    // firstChild holds all key elements; setValue and removeKeyValue work only under it.
    firstChild = XMLUtil.getFirstChildElement(configElement);
  }

  /**
   * create an new xml config file
   * this method is used internal only!
   * @param configFileName String
   * @param tagName String
   * @param title String
   * @param desc String
   */
  private void createNewXMLConfigFile(String configFileName, String tagName, String title, String desc) throws IOException {
    // Builds a root element carrying the title and desc attributes, with one empty tagName
    // element. That element becomes firstChild once the file is loaded. Only the attributes are
    // escaped, so tagName must already be a valid XML name. E.g. title "A&B" is written as
    // title="A&amp;B".
    StringBuffer xml = new StringBuffer();
    xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
    xml.append("<" + ROOT_TAG +  " "+ TITLE_ATTRIBUTE + "=\"" + escapeAttribute(title) + "\"" + " " + DESC_ATTRIBUTE + "=\"" + escapeAttribute(desc) + "\"" + ">");
    xml.append("<" + tagName + ">");
    xml.append("</" + tagName + ">");
    xml.append("</" + ROOT_TAG + ">");
    File configFile = new File(configFileName);
    // An existing file is never overwritten; the caller gets an IOException instead.
    if(!configFile.exists()) {
      Writer fileWriter = new OutputStreamWriter(new FileOutputStream(configFileName), "UTF-8");
      try {
        fileWriter.write(xml.toString());
      } finally {
        fileWriter.close();
      }
    } else {
      throw new IOException("ConfigXML: File already exits: " + configFileName);
    }
  }

  /**
   * escape characters that are not allowed inside a quoted xml attribute
   * @param text String
   * @return String
   */
  private static String escapeAttribute(String text) {
    // Null is returned unchanged, and the concatenation then writes the attribute as "null".
    if (text == null) {
      return null;
    }
    StringBuffer escaped = new StringBuffer();
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '&': escaped.append("&amp;"); break;
        case '<': escaped.append("&lt;"); break;
        case '>': escaped.append("&gt;"); break;
        case '"': escaped.append("&quot;"); break;
        case '\'': escaped.append("&apos;"); break;
        default: escaped.append(c);
      }
    }
    return escaped.toString();
  }
}
