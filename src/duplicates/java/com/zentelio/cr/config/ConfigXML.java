/*
 * Stores a configuration as an XML file and keeps its parsed DOM tree in memory. Both constructors
 * end in loadXMLFromFile, which fills the file name, document, root element and first child
 * element that the other methods share; the four-argument constructor first writes a new skeleton
 * file. Typed getters read through XMLUtil from the root element. Setters check the text by
 * parsing it, replace the key under the first child element and rewrite the whole document to the
 * same file. The title and description are attributes on the root.
 */
package com.zentelio.cr.config;

import com.zentelio.cr.logging.LoggingServices;
import com.zentelio.cr.util.ResourceManager;
import com.zentelio.cr.xml.XMLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.ResourceBundle;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ConfigXML implements IConfigFile, Serializable {

	/**
	 * Name of the root element that createNewXMLConfigFile writes; loading accepts whatever root
	 * the file has and does not check this name.
	 */
	public static final String ROOT_TAG = "CMS_CONFIG";
	/**
	 * Root attribute names, shared by file creation and the title and description accessors.
	 */
	public static final String TITLE_ATTRIBUTE = "title";
	public static final String DESC_ATTRIBUTE = "desc";

	private String configFileName;
	private Document document;
	/**
	 * Root element of the loaded document; every getter and the title and description methods read
	 * from it.
	 */
	private Element configElement;
	/**
	 * First child element under the root, such as the tagName element of a newly created file;
	 * setValue and removeKeyValue work under it.
	 */
	private Element firstChild;

	/**
	 * Writes the new file first and then parses it back, so the fields come from disk. If the file
	 * already exists, creation throws and nothing is loaded. Failures are logged and then thrown as
	 * a RuntimeException, so no object with null fields is returned.
	 */
	public ConfigXML(String configFileName, String tagName, String title, String desc) {
		try {
			createNewXMLConfigFile(configFileName, tagName, title, desc);
			loadXMLFromFile(configFileName);
		} catch (Exception exp) {
            System.out.println("Exception in ConfigXML: " + exp);
			LoggingServices.getCurrent().logMsg(getClass().getName(), "ConfigXML", 
					exp.getMessage(), 
					"Config file: " + configFileName, 2);
            System.out.println("Exception in ConfigXML: " + exp);
            exp.printStackTrace();            
			throw new RuntimeException("Unable to create config file: " + configFileName + ". Reason: " + exp.getMessage());
		}
	}

	/**
	 * Any parse or I/O failure is logged and then thrown as a RuntimeException, so no object with
	 * null fields is returned.
	 */
	public ConfigXML(String configFileName) {
		try {
			loadXMLFromFile(configFileName);
		} catch (Exception exp) {
            System.out.println("Exception in ConfigXML: " + exp);
			LoggingServices.getCurrent().logMsg(getClass().getName(), "ConfigXML", 
					exp.getMessage(), 
					"Config file: " + configFileName, 2);
            System.out.println("Exception in ConfigXML: " + exp);
            exp.printStackTrace();            
			throw new RuntimeException("Unable to load config file: " + configFileName + ". Reason: " + exp.getMessage());
		}
	}
	
    /////////////////////////////////////////////////////////////////////
	// Access code 
    /////////////////////////////////////////////////////////////////////
	
	public String getString(String key) {
		// XMLUtil does the lookup and conversion, starting from the root element.
		return XMLUtil.getValueAsString(configElement, key);
	}
	
	public Integer getInteger(String key) {
		return XMLUtil.getValueAsInteger(configElement, key);
	}

	public int getInt(String key) {
		return XMLUtil.getValueAs_int(configElement, key);
	}
	
	public Long getLong(String key) {
		return XMLUtil.getValueAsLong(configElement, key);
	}

	public Double getDouble(String key) {
		return XMLUtil.getValueAsDouble(configElement, key);
	}
	
	public Element getElement() {
		return configElement;
	}
	
	public Object getObject(String key) {
		// The key's text is taken as a class name and instantiated; a missing class or a failed
		// construction is logged and yields null.
		return createObjectWithClassName(XMLUtil.getValueAsString(configElement, key));
	}

	public String getFileName(String key) {
		return XMLUtil.getValueAsFileName(configElement, key);
	}
    
	public Enumeration getKeys() {
		return null;
	}
	
    /////////////////////////////////////////////////////////////////////
    // General methods to set and get the key values
    /////////////////////////////////////////////////////////////////////
	
	public void setString(String key, String value) throws ValueException {
		try {
			setValue(key, value);
		} catch (Exception ex) {
            throw new ValueException("Unable to set the date. Reason: " + ex.getMessage());			
		}
	}
	
	public void setDate(String key, String value) throws ValueException {
		try {
			ResourceBundle res = ResourceManager.getResourceBundle();
			// The pattern is fetched from the resource bundle under the key MM/dd/yyyy, so the
			// accepted format depends on the bundle.
			SimpleDateFormat fmt = new SimpleDateFormat(res.getString("MM/dd/yyyy"));
			// Strict parsing makes an out-of-range day throw instead of rolling into the next
			// month.
			fmt.setLenient(false);
			// The parsed Date is discarded; the original text is what gets stored.
			fmt.parse(value);
			setValue(key, value);
		} catch (Exception ex) {
            throw new ValueException("Unable to set the date. Reason: " + ex.getMessage());			
		} 
		
	}
	
	public void setDouble(String key, String value) throws ValueException {
		try {
			// Parsing only validates, and the caller's text is stored unchanged, so 1e3 passes and
			// is saved as 1e3, not 1000.0.
			Double dbl = new Double(value);
			setValue(key, value);
		} catch (Exception ex) {
            throw new ValueException("Unable to set the date. Reason: " + ex.getMessage());			
		} 		
	}

	public void setLong(String key, String value) throws ValueException {
		try {
			Long lng = new Long(value);
			setValue(key, value);
		} catch (Exception ex) {
            throw new ValueException("Unable to set the date. Reason: " + ex.getMessage());			
		} 		
	}
	
	public void setInteger(String key, String value) throws ValueException {
		try {
			// Text beyond the int range, such as 3000000000, throws NumberFormatException and
			// becomes a ValueException.
			Integer integ = new Integer(value);
			setValue(key, value);
		} catch (Exception ex) {
            throw new ValueException("Unable to set the date. Reason: " + ex.getMessage());			
		} 		
	}
	
	public void setElement(Element configElement) throws ValueException {
		// A DOM node cannot be inserted into a document that does not own it. A foreign element is
		// therefore deep-copied with importNode, the copy replaces the current root, and
		// firstChild is recomputed from it. An element already owned by this document only becomes
		// the root reference, and the tree is not changed.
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
	
	public void removeKeyValue(String key) throws ValueException {
		XMLUtil.removeFirstChild(firstChild, key);
	}
	
	public String[] getDisplay() {
		return null;
	}

	public void setSystem(String key, boolean isSystem) throws ValueException {
	}
	
	public boolean isSystem(String key) throws ValueException {
		return false;
	}
	
	// configuration descriptors
    public String getConfigTitle() {
    	// DOM returns an empty string, not null, when the attribute is absent.
    	return configElement.getAttribute(ConfigXML.TITLE_ATTRIBUTE);
    }

    public String getConfigDesc() {
        return configElement.getAttribute(ConfigXML.DESC_ATTRIBUTE);
    }

    public void setConfigTitle(String title) throws ValueException {
    	try {
    		// The attribute changes in memory before the write, so it stays changed even if
    		// writing throws.
    		configElement.setAttribute(ConfigXML.TITLE_ATTRIBUTE, title);
        	XMLUtil.writeToFile(configFileName, document);
		} catch (IOException ex) {
            throw new ValueException("Unable to set the date. Reason: " + ex.getMessage());			
		}       
    }

    public void setConfigDesc(String desc) throws ValueException {
    	try {
    		configElement.setAttribute(ConfigXML.DESC_ATTRIBUTE, desc);
        	XMLUtil.writeToFile(configFileName, document);
		} catch (IOException ex) {
            throw new ValueException("Unable to set the date. Reason: " + ex.getMessage());			
		}       
    }

    /////////////////////////////////////////////////////////////////////
    // General function methods
    /////////////////////////////////////////////////////////////////////
	private Object createObjectWithClassName(String className) {
		try {
			Class configClass = Class.forName(className);
			// newInstance needs an accessible no-argument constructor; any failure, including a
			// null class name, is caught below.
			return configClass.newInstance();
		} catch (Exception ex) {
			LoggingServices.getCurrent().logMsg(
					getClass().getName(),
					"createObjectWithClassName",
					"Unable to createObjectWithClassName() for class: " + className,
					"Make sure class name in file is correct",
					2
					);
		}
		return null;
	}
	
    private void setValue(String key, String value) throws IOException {
		// Asks XMLUtil to remove the key under firstChild, add the new item there and then write
		// the whole document, so each set rewrites the full file.
		XMLUtil.removeFirstChild(firstChild, key);
		XMLUtil.addItem(document, firstChild, key, value);
        XMLUtil.writeToFile(configFileName, document);		
	}

    private void loadXMLFromFile(String configFileName) throws Exception {
    	// The file name is stored before parsing, so later writes go to the same path.
    	this.configFileName = configFileName;
        DOMParser parser = new DOMParser();
        // external entities are not resolved
        parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
        parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        // parse treats the name as a system identifier; a missing or malformed file throws out to
        // the constructor.
        parser.parse(this.configFileName);
        document = parser.getDocument();
        configElement = document.getDocumentElement();
        // In a freshly created file this is the tagName element.
        firstChild = XMLUtil.getFirstChildElement(configElement);
	}

	private void createNewXMLConfigFile(String configFileName, String tagName, String title, String desc) throws IOException {
		StringBuffer xml = new StringBuffer();
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		// Example: tagName store and title A&B give <CMS_CONFIG title="A&amp;B"
		// desc="..."><store></store></CMS_CONFIG>. A null title comes back null from
		// escapeAttribute and is written as the text null.
		xml.append("<" + ConfigXML.ROOT_TAG + " title=\"" + escapeAttribute(title) + "\"" + " desc=\"" + escapeAttribute(desc) + "\">");
		xml.append("<" + tagName + ">");
		xml.append("</" + tagName + ">");
		xml.append("</" + ConfigXML.ROOT_TAG + ">");
		
		File configFile = new File(configFileName);
		if (!configFile.exists()) {
			Writer fileWriter = new OutputStreamWriter(new FileOutputStream(configFileName), "UTF-8");
			try {
				fileWriter.write(xml.toString());
			} finally {
				// Closing in finally releases the file even when write throws.
				fileWriter.close();
			}
		} else {
			throw new IOException("ConfigXML: File already exits: " + configFileName);
		}
	}

	// escapes the characters not allowed inside a double-quoted attribute value
	private static String escapeAttribute(String value) {
		// Example: a "b" & c becomes a &quot;b&quot; &amp; c. Apostrophes are kept as is because
		// the value sits in double quotes.
		if (value == null) {
			return null;
		}
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&': buf.append("&amp;"); break;
			case '<': buf.append("&lt;"); break;
			case '>': buf.append("&gt;"); break;
			case '"': buf.append("&quot;"); break;
			// Every other character, non-ASCII included, is copied as is, which works because the
			// file is written as UTF-8.
			default: buf.append(c);
			}
		}
		return buf.toString();
	}
}
