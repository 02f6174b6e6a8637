/*
 * A region with an id and a Vector of districts. getStoreIds collects the store ids of each
 * district, in district order, into one new Vector.
 */
package com.zentelio.cr.store;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class Region implements Serializable {
    private static final long serialVersionUID = -2796542960706881711L;

    /**
     * The accessors hand out and replace this Vector directly, so callers share it.
     */
    private Vector districts = new Vector();
    private String id;

    public Region() {
    }

    public Vector getDistricts() {
        return districts;
    }

    public void setDistricts(Vector districts) {
        this.districts = districts;
    }

    public void addDistrict(District dist) {
        districts.addElement(dist);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Each district must hold String store ids, and duplicates across districts are kept. For
     * example, districts holding [A, B] and [C] give [A, B, C].
     */
    public Vector getStoreIds() {
        Vector result = new Vector();
        Enumeration distEnum = districts.elements();
        while (distEnum.hasMoreElements()) {
            District dist = (District) distEnum.nextElement();
            Vector storeIds = dist.getStoreIds();
            Enumeration storeEnum = storeIds.elements();
            while (storeEnum.hasMoreElements()) {
                result.addElement((String) storeEnum.nextElement());
            }
        }
        return result;
    }
}
