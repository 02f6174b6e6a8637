/*
 * Serializable message passed between the socket threads: a message string plus a hash table of
 * named values, which may be strings or other objects. getValue casts the value to String, so it
 * suits only keys added as strings, while getObject returns any value. Both return null for a key
 * that is absent.
 */
package com.belnovio.io.socket;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class SocketEvent implements Serializable {
	final static long serialVersionUID = 8917319349634921442L;
	private String sMessage       = null;
	private Hashtable htKeyValue = new Hashtable();
	
	public SocketEvent(String theMessage) {
		sMessage = theMessage;	
	}
	public void addKeyValue(String sKey, String sValue) {
		htKeyValue.put(sKey, sValue);
	}
	/**
	 * A value that is not a String must be Serializable, or serializing the event fails.
	 */
	public void addKeyValue(String sKey, Object obj) {
		htKeyValue.put(sKey,obj);	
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
	public String getValue(String Key) {
		if (htKeyValue.containsKey(Key)) {
			return (String)htKeyValue.get(Key);
		}
		return null;		
	}
	public Object getObject(String Key) {
		if (htKeyValue.containsKey(Key)) {
			return htKeyValue.get(Key);
		}
		return null;		
	}
	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append(getClass().getName());
		buff.append("[message=");
		buff.append(sMessage);
		buff.append(",values=");
		buff.append(getDelimitedKeyValuePairs());
		buff.append("]");
		return buff.toString();
	}
	protected String getDelimitedKeyValuePairs() {
		StringBuffer buff = new StringBuffer();
		Object[] keys = htKeyValue.keySet().toArray();
		if (keys.length == 0) {
			buff.append("none");
		} else {
			// Keys come out in reverse of the key-set array order, joined by ';' with none after
			// the last, for example x=1;y=2. An empty table gives "none".
			for (int i = keys.length - 1; i >= 0; i--) {
				buff.append(keys[i]);
				buff.append("=");
				buff.append(htKeyValue.get(keys[i]));
				if (i > 0) {
					buff.append(";");
				}
			}
		}
		return buff.toString();
	}
}
