/*
 * Holds a serializable tree of regions, each with districts that hold store ids, and flattens it
 * into one list of ids. The regions vector is shared by reference through getRegions and
 * setRegions, so changes made outside show up in getStoreIds.
 */
package com.zentelio.cr.store;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class StoreHierarchy implements Serializable, IStoreConst {

	private static final long serialVersionUID = -13926672633538221L;

	private Vector regions;

	public StoreHierarchy() {
		regions = new Vector();
	}

	public Vector getRegions() {
		return (regions);
	}

	public void setRegions(Vector regions) {
		this.regions = regions;
	}

	public void addRegion(Region regionToAdd) {
		regions.addElement(regionToAdd);
	}

	/**
	 * Walks regions, then districts, then ids, in vector order. An id listed in two districts
	 * appears twice. Each id element must be a String or the cast fails.
	 */
	public Vector getStoreIds() {
		Vector result = new Vector();

		Region reg = null;
		District dist = null;
		Vector storeIds = null;
		Enumeration regEnum = regions.elements();
		for (; regEnum.hasMoreElements();) {
			reg = (Region) regEnum.nextElement();
			Enumeration distEnum = reg.getDistricts().elements();
			for (; distEnum.hasMoreElements();) {
				dist = (District) distEnum.nextElement();
				storeIds = dist.getStoreIds();
				Enumeration storeEnum = storeIds.elements();
				for (; storeEnum.hasMoreElements();) {
					result.addElement((String) storeEnum.nextElement());
				}
			}
		}
		return (result);
	}
}
