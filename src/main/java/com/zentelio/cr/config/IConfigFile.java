/*
 * Contract for a keyed configuration store: typed getters, setters that take text and throw
 * ValueException when it is rejected, the backing DOM element, and per-key system flags.
 */
package com.zentelio.cr.config;

import java.util.Enumeration;

import org.w3c.dom.Element;

public interface IConfigFile {
	Object getObject(String key);
	String getString(String key);
	String getFileName(String key);
	Integer getInteger(String key);
	int getInt(String key);
	Long getLong(String key);
	Double getDouble(String key);
	Element getElement();
	/**
	 * Each setter receives the value as text; the implementation decides how it is validated and
	 * stored.
	 */
	void setString(String key, String value) throws ValueException;
	void setDate(String key, String value) throws ValueException;
	void setDouble(String key, String value) throws ValueException;
	void setLong(String key, String value) throws ValueException;
	void setInteger(String key, String value) throws ValueException;
	Enumeration getKeys();
	void setElement(Element configElement) throws ValueException;
	void removeKeyValue(String key) throws ValueException;
	String[] getDisplay();
	void setSystem(String key, boolean setting) throws ValueException;
	boolean isSystem(String key) throws ValueException;
}
