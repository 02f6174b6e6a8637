package com.zentelio.cr.store;

import java.io.Serializable;
import java.util.Vector;

/**
 * A district of a Region: its id and the ids (String) of its stores.
 */
public class District implements Serializable {
    private static final long serialVersionUID = 4319264120716254837L;

    private Vector storeIds = new Vector();
    private String id;

    public District() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The live vector is returned, so changes through it alter this district.
     */
    public Vector getStoreIds() {
        return storeIds;
    }

    public void setStoreIds(Vector storeIds) {
        this.storeIds = storeIds;
    }

    public void addStoreId(String storeId) {
        storeIds.addElement(storeId);
    }
}
