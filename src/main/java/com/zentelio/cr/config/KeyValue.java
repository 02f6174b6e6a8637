/*
 * Pairs a configuration key with an IValue that parses and holds its value, and adds a system flag
 * and help text for one-line display.
 */
package com.zentelio.cr.config;

import java.io.Serializable;

/**
 * This class maintains the key value associated with
 * the XML config file.
 */
public class KeyValue implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible class changes.
	 */
	static final long serialVersionUID = -1066119864948037662L;

	private String key = null;
	private boolean isSystem = false;
    private String desc = "No help defined";

    private IValue valueType;

    public KeyValue(String key, IValue valueType) {
		this.key = key;
		this.valueType = valueType;
	}

	public String getKey() {
		return key;
	}

	public void setValue(String value) throws ValueException {
		valueType.setValue(value);
	}

	public Object getValue() {
		return valueType.getValue();
	}

	public void setSystem(boolean system) {
		this.isSystem = system;
	}

	public boolean isSystem() {
		return isSystem;
	}

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Example: a system key port with an IntegerValue of 80 gives (S)port=80 No help defined;
     * non-system keys get three spaces instead, so keys line up.
     */
    public String getLineDisplay() {
		StringBuffer buf = new StringBuffer();	
		if (isSystem()) {
			buf.append("(S)");
		} else {
			buf.append("   ");
		}
		buf.append(key);
		buf.append("=");
		buf.append(valueType.toString());
        buf.append(" ");            
        buf.append(desc);            
		return buf.toString();
	}
}
