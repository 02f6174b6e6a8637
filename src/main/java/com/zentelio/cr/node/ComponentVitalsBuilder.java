/*
 * Collects live counters for one component and turns them into ComponentVitals snapshots.
 * Connection calls update the running, peak and transaction counts, and addPerformance adds
 * elapsed times per method name. Each getVitalsInstance call resets the per-period transaction
 * count and the performance table, so a snapshot covers only the transactions and method times
 * recorded since the previous one.
 */
package com.zentelio.cr.node;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This object tracks metrics for components.  It creates the snapshot of the
 * metric infromation
 */
public class ComponentVitalsBuilder
{


    /**
     * Maps a method name to its PerformanceVital, and is emptied on each snapshot.
     */
    protected java.util.Hashtable htPerformance;
    public ComponentVitalsBuilder(String componentName, String UID)
    {
        htPerformance = new Hashtable();
        this.componentName = componentName;
        this.UID = UID;
        startTime = System.currentTimeMillis();
    }



    /**
     * Each call counts one transaction in both the period and total counters. Using >= means a tie
     * with the peak moves maxConnectionTime to the latest time, so counts of 1, 2, 1, 2 record the
     * second time the count reached 2.
     */
    public void incConnection()
    {
        ++numTxn;
        ++currentConnections;
        ++totalTxn;
        if (currentConnections >= maxConnection)
        {
            maxConnection = currentConnections;
            maxConnectionTime = new java.util.Date();
        }
    }

    /**
     * There is no floor, so a call without a matching incConnection makes the count negative.
     */
    public void decConnection()
    {
        --currentConnections;
    }

    /**
     * Besides building the snapshot, this resets the period transaction count and clears the
     * performance table. Available is always reported as true.
     */
    public ComponentVitals getVitalsInstance()
    {
        ComponentVitals result = new ComponentVitals(componentName, UID);
        result.setMaxConnection(maxConnection);
        result.setMillisUp(getTimeUp());
        result.setTxnPerPeriod(getTxnsPerPeriod());
        result.setCurrentConnection(currentConnections);
        result.setTotalTxnCount(totalTxn);
        result.setMaxConnectionTime(maxConnectionTime);
        result.setAvailable( true );
        // add the performance stats
        result.setPerformanceVitals(this.getPerformanceVitals());
        return result;
    }

    /**
     * Continually add up method call times.
     * @param methodName
     * @param startTime
     */
    public void addPerformance(String methodName, long startTime) {
        PerformanceVital pVital = null;
        if (!htPerformance.containsKey(methodName)) {
            pVital = new PerformanceVital(methodName);
            htPerformance.put(methodName, pVital);
        } else {
            pVital = (PerformanceVital) htPerformance.get(methodName);
        }
        pVital.addTime(System.currentTimeMillis() - startTime);
    }

    /**
     * Copies the entries and then clears the table, so each entry appears in exactly one snapshot.
     */
    private PerformanceVital[] getPerformanceVitals() {
        PerformanceVital[] vitals = new PerformanceVital[htPerformance.size()];
        int x = 0;
        for (Enumeration enm = htPerformance.elements(); enm.hasMoreElements();) {
            PerformanceVital vital = (PerformanceVital) enm.nextElement();
            vitals[x] = vital;
            ++x;
        }
        htPerformance.clear();
        return vitals;
    }

    /**
     * Reads and zeroes the counter, so two calls in a row return n and then 0.
     */
    private long getTxnsPerPeriod()
    {
        long result = numTxn;
        numTxn = 0;
        return result;
    }

    private long getTimeUp()
    {
        return (System.currentTimeMillis() - startTime);
    }

    private String componentName;
    private String UID;

    private long totalTxn = 0;
    private long numTxn = 0;
    private int currentConnections = 0;
    private int maxConnection = 0;
    private java.util.Date maxConnectionTime = null;

    private long startTime;
}
