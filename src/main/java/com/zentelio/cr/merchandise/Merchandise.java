/*
 * A serializable merchandise record with a name, a media file reference, and short and long
 * descriptions. The two descriptions start with default text, and the media reference starts as
 * null. setMedia, setName and setShortDesc assign their value and return a new RulesInfo, while
 * setLongDesc returns nothing. None of the setters validates its input.
 */
package com.zentelio.cr.merchandise;

import com.zentelio.cr.rules.RulesInfo;

import java.io.Serializable;

public class Merchandise implements Serializable {
	private static final long serialVersionUID = -2357285494819101580L;
	
	private String name;
	private String shortDesc = "Default short description";
	private String longDesc = "Default long description";
	private String media;

	public Merchandise(String name) {
		this.name = name;
	}

	public RulesInfo setMedia(String mediaFile) {
		media = mediaFile;
		// A fresh, argument-less RulesInfo is returned on every call, whatever value was assigned.
		return new RulesInfo();
	}
	
	public RulesInfo setName(String name) {
		this.name = name;
		return new RulesInfo();
	}
	
	public RulesInfo setShortDesc(String desc) {
		shortDesc = desc;
		return new RulesInfo();
	}
	
	public void setLongDesc(String desc) {
		longDesc = desc;
	}

	public String getMedia() {
		return media;
	}
	
	public String getLongDesc() {
		return longDesc;
	}
	
	public String getShortDesc() {
		return shortDesc;
	}

	public String getName() {
		return name;
	}

}
