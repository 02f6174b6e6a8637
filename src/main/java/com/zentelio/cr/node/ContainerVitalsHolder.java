/*
 * Keeps a rolling, serializable history of vitals for one container: one list of ContainerVitals
 * snapshots and, for each component UID, a list of ComponentVitals. Each add first drops entries
 * whose create date is more than hoursOfVitalsHistory hours before now, then appends the new
 * entry. The lists therefore stay oldest first and are bounded by age rather than by count.
 * Readers get arrays, either of everything or for one component UID, and the do-prefixed methods
 * delegate to or set the same state as the plain ones.
 */
package com.zentelio.cr.node;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

public class ContainerVitalsHolder implements Serializable{

    /**
     * With this constructor hoursOfVitalsHistory is 0, so each add discards every earlier entry
     * older than 0 ms until doSetHoursOfVitalsHistory sets a window.
     */
    public ContainerVitalsHolder() {
        super();
    }

    public ContainerVitalsHolder(String containerName, String UID, double hoursOfVitalsHistory) {
        this.hoursOfVitalsHistory = hoursOfVitalsHistory;
        this.containerName = containerName;
        this.UID = UID;
    }

    /**
     * 
     * @return String
     */
    public String getUID() {
        return this.UID;
    }

    /**
     * 
     * @return String
     */
    public String getContainerName() {
        return this.containerName;
    }

    /**
     * 
     * @return ComponentVitals[]
     */
    public ComponentVitals[] getComponentVitals() {
        // Flattens every component's list into one array, grouped by UID in the Hashtable's key
        // order, which is not sorted.
        String[] keys = getComponentKeys();
        ArrayList aList = new ArrayList();

        for (int i = 0; i < keys.length; i++) {
            Vector v = (Vector)this.htComponentVitals.get(keys[i]);
            if (v != null) {
                aList.addAll(v);
            }
        }
        return (ComponentVitals[])aList.toArray(new ComponentVitals[aList.size()]);
    }

    /**
     * 
     * @return ContainerVitals[]
     */
    public ContainerVitals[] getContainerVitals() {
        if (this.vContainerVitals == null) {
            return new ContainerVitals[0];
        }
        return (ContainerVitals[])this.vContainerVitals.toArray(new ContainerVitals[this.vContainerVitals.size()]);
    }

    /**
     * 
     * @param UID String
     * @return ComponentVitals[]
     */
    public ComponentVitals[] getComponentVitals(String UID) {
        Vector v = (Vector)this.htComponentVitals.get(UID);
        if (v == null) {
            return new ComponentVitals[0];
        }
        return (ComponentVitals[])v.toArray(new ComponentVitals[v.size()]);
    }

    /**
     * Returns an array of component keys for use in getting individual component vitals
     * @return String[]
     */
    public String[] getComponentKeys() {
        return (String[])this.htComponentVitals.keySet().toArray(new String[0]);
    }

    /**
     * 
     * @return double
     */
    public double getHoursOfVitalsHistory() {
        return this.hoursOfVitalsHistory;
    }

    /**
     * 
     * @param vitals ContainerVitals
     */
    public void addContainerVitals(ContainerVitals vitals) {
        // Any exception is printed and swallowed; if it happens while pruning, the new entry is
        // not added either.
        try {
            long now = System.currentTimeMillis();
            long delta = 0;
            // Walks from the end so removing index i never shifts an entry not yet checked. The
            // window in ms is hours times 3,600,000: with 2.0 hours, an entry created 7,300,000 ms
            // ago is removed and one created 7,000,000 ms ago stays.
            for (int i = vContainerVitals.size()-1; i >= 0; i--) {
                ContainerVitals temp = (ContainerVitals)vContainerVitals.get(i);
                delta = now - temp.getCreateDate().getTime();
                if (delta > (this.hoursOfVitalsHistory * 60 * 60 * 1000)) {
                    vContainerVitals.remove(i);
                }
            }
            vContainerVitals.add(vitals);
        } catch (Exception ex) {
            System.err.println("Exception addContainerVitals()->" + ex);
        }
    }

    /**
     * 
     * @param vitals ComponentVitals
     */
    public void addComponentVitals(ComponentVitals vitals) {
        try {
            Date now = new Date();
            long delta = 0;
            Vector vVitals = null;
            // Lists are keyed by the vitals' UID and created on first use of that UID.
            if (this.htComponentVitals.containsKey(vitals.getUID())) {
                vVitals = (Vector)this.htComponentVitals.get(vitals.getUID());
            } else {
                vVitals = new Vector(100);
                this.htComponentVitals.put(vitals.getUID(), vVitals);
            }
            ComponentVitals entry = null;
            // Records the last stale index instead of removing inside the loop; because entries
            // are appended in time order, everything up to that index is then dropped. Example:
            // with ages 5h, 3h and 1h and a 2-hour window, entryToDeleteTo ends at 1, and indexes
            // 1 then 0 are removed.
            int entryToDeleteTo = -1;
            for (int x = 0; x < vVitals.size(); x++) {
                entry = (ComponentVitals)vVitals.get(x);
                delta = now.getTime() - entry.getCreateDate().getTime();
                if (delta > (this.hoursOfVitalsHistory * 60 * 60 * 1000)) {
                    entryToDeleteTo = x;
                }
            }
            // Removing from high to low keeps the lower indexes valid; with -1 nothing is removed.
            for (int x=entryToDeleteTo; x>=0; x--) {
                vVitals.remove(x);
            }
            vVitals.trimToSize();
            vVitals.add(vitals);
        } catch (Exception ex) {
            System.err.println("Exception addComponentVitals()->" + ex);
            ex.printStackTrace();
        }
    }

    /**
     * 
     * @return ContainerVitals[]
     */
    public ContainerVitals[] doGetContainerVitalsArray() {
        return this.getContainerVitals();
    }

    /**
     * 
     * @return ComponentVitals[]
     */
    public ComponentVitals[] doGetComponentVitalsArray() {
        return this.getComponentVitals();
    }

    /**
     * 
     * @param vitals ContainerVitals
     */
    public void doAddContainerVital(ContainerVitals vitals) {
        this.addContainerVitals(vitals);
    }

    /**
     * 
     * @param vitals ComponentVitals
     */
    public void doAddComponentVital(ComponentVitals vitals) {
        this.addComponentVitals(vitals);
    }

    /**
     * 
     * @param hours double
     */
    public void doSetHoursOfVitalsHistory(double hours) {
        this.hoursOfVitalsHistory = hours;
    }

    /**
     * 
     * @param containerName String
     */
    public void doSetContainerName(String containerName) {
        this.containerName = containerName;
    }

    /**
     * 
     * @param UID String
     */
    public void doSetUID(String UID) {
        this.UID = UID;
    }

    static final long serialVersionUID = -4677257342608222952L;

    private Hashtable htComponentVitals = new Hashtable();
    private double hoursOfVitalsHistory;
    private String containerName;
    private String UID;
    private Vector vContainerVitals = new Vector();
}
