/*
 * Serializable message sent over multicast and TCP: a message string plus a Hashtable of named
 * values, which the receipt code uses for its fields.
 */
package com.zentelio.cr.multicast;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class SocketEvent implements Serializable {

	private static final long serialVersionUID = -1640833812881356440L;

	private String sMessage = null;
	private Hashtable htKeyValue = new Hashtable();

	public SocketEvent(String theMessage) {
		sMessage = theMessage;
	}

	/**
	 * Hashtable throws NullPointerException for a null key or value.
	 */
	public void addKeyValue(String sKey, Object obj) {
		htKeyValue.put(sKey, obj);
	}

	public String getMessage() {
		return sMessage;
	}

	public int getKeyValueCount() {
		return htKeyValue.size();
	}

	public Enumeration getKeys() {
		return htKeyValue.keys();
	}

	/**
	 * Casts to String, so a non-String value such as SOCKET_RECEIPT throws ClassCastException; use
	 * getObject for those.
	 */
	public String getValue(String Key) {
		if (htKeyValue.containsKey(Key) == true) {
			return (String) htKeyValue.get(Key);
		} else
			return null;
	}
	public Object getObject(String Key) {
		if (htKeyValue.containsKey(Key) == true) {
			return htKeyValue.get(Key);
		} else
			return null;
	}	
}
