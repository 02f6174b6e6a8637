/*
 * Holds the tuning settings for one named component: a class name, default minimum and maximum
 * instance counts, a property set and a list of instance overrides. Properties can be read and
 * written one key at a time or as "key=value" strings, and getPropertyPairs and setPropertyPairs
 * convert between the two forms. The dated instance-count getters return the defaults and do not
 * read their date argument or the overrides.
 */
package com.zentelio.cr.node;

import java.io.Serializable;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

public class ComponentTuning implements Serializable {
	static final long serialVersionUID = 8280211764258435005L;
	
	private String name;
	private String componentClassName;
	private int defaultMinCount;
	private int defaultMaxCount;
	private Properties properties;
	private Vector instanceOverrides;
	
	
	/**
	 * Both counts start at 1, the class name starts empty, and the two collections start empty.
	 */
	public ComponentTuning(String componentName) {
		this.name = componentName;		
		componentClassName = "";
		defaultMinCount = 1;
		defaultMaxCount = 1;
		properties = new Properties();
		instanceOverrides = new Vector();
		// Seeds CMSComponent.CONFIG_FILE with an empty value, so every new tuning already has that
		// key.
		setProperty(CMSComponent.CONFIG_FILE, "");
	}


	public String getName() { return name; }
	public void setDefaultMinCount(int min) { this.defaultMinCount = min; }
	public int getDefaultMinCount() { return this.defaultMinCount; }
	public void setDefaultMaxCount(int max) { this.defaultMaxCount = max; }
	public int getDefaultMaxCount() { return this.defaultMaxCount; }
	public Properties getProperties() { return this.properties; }
	
  public void clearProperties() { this.properties.clear(); }
	public String getProperty(String key) { return this.properties.getProperty(key); }
	public void setProperty(String key, String value) { this.properties.setProperty(key, value); }

	/**
	 * Joins each key to its value, so a key "a" mapped to "1" becomes "a=1"; the order follows the
	 * key set and is not sorted.
	 */
	public String[] getPropertyPairs() {
		String[] keys = this.properties.keySet().toArray(new String[this.properties.size()]);
		for ( int i = 0; i < keys.length; i++ ){
			keys[i] = keys[i].concat("=" + this.properties.getProperty(keys[i]));
		}
		return keys;
  }
	/**
	 * Splits at the first '=', so "a=b=c" sets key "a" to "b=c", "a=" stores an empty value, and
	 * entries with no '=' are skipped.
	 */
	public void setPropertyPairs(String[] propertyPairs){
		int index;
		for ( int i = 0; i < propertyPairs.length; i++ ){
			index = propertyPairs[i].indexOf("=");
			if(index > -1){
				this.setProperty(propertyPairs[i].substring(0, index), propertyPairs[i].substring(index+1, propertyPairs[i].length()));
			}
		}
	}
	public String getComponentClassName() { return componentClassName; }
	
	//Setters
	public void setComponentClassName(String className) { this.componentClassName = className; }
    /**
     * returns maxInstance count default.
     */
    public int getMaxInstanceCount(java.util.Date now) { return this.defaultMaxCount; }
    /**
     * returns minInstance count default.
     */
    public int getMinInstanceCount(java.util.Date now) { return this.defaultMinCount; }

	/**
	 * Duplicates are kept, and nothing here throws despite the throws clause.
	 */
	public void addInstanceOverride(InstanceOverride override) throws Exception {
		instanceOverrides.add(override);
	}
	/**
	 * Removes only the first element equal to the given override.
	 */
	public void deleteInstanceOverride(InstanceOverride override) {
	  instanceOverrides.remove(override);
	}
	public InstanceOverride[] getInstanceOverrides() { 
		return (InstanceOverride[])instanceOverrides.toArray(new InstanceOverride[instanceOverrides.size()]);
	}
	
	public void doSetName(String name) {
		this.name = name;
	}
}
