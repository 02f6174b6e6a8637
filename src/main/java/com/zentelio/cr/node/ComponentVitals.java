/*
 * Serializable snapshot of one component's statistics: connection counts, transaction counts,
 * uptime, availability and per-method performance entries. The constructor stamps the name, UID
 * and creation time and marks the component available. The other fields are filled through
 * setters.
 */
package com.zentelio.cr.node;

import java.io.Serializable;
import java.util.Date;

/**
 * Class that contains component statistics.
 *
 */

public class ComponentVitals implements Serializable {
    /**
     * A fixed id keeps serialized snapshots compatible when the class changes in ways that keep
     * its fields.
     */
    static final private long serialVersionUID = 954722266356110796L;

	private int maxConnection;
	private int currentConnection;
	private long txnPerPeriod;
	private long millisUp;
	private long totalTxnCount;
	private boolean available;

	private String componentName;
	private String UID;

	private java.util.Date createDate;
	/**
	 * Stays null until setMaxConnectionTime is called.
	 */
	private java.util.Date maxConnectionTime;

	/**
	 * The numeric fields start at zero and the performance array starts empty.
	 */
	public ComponentVitals(String aComponentName, String aComponentUID) {
		  componentName = aComponentName;
		  UID = aComponentUID;
		  createDate = new java.util.Date();
		 available = true;
	}
	
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public void setMaxConnectionTime(Date maxConnectionTime) {
		this.maxConnectionTime = maxConnectionTime;
	}
	public void setMaxConnection(int maxConnection) {
		this.maxConnection = maxConnection;
	}
	public void setAvailable(boolean available) {
		this.available = available;
	}
	public void setCurrentConnection(int currentConnection) {
		this.currentConnection = currentConnection;
	}
	public void setMillisUp(long millisUp) {
		this.millisUp = millisUp;
	}
	public void setTotalTxnCount(long count) {
		this.totalTxnCount = count;
	}
	public void setTxnPerPeriod(long txnPerPeriod) {
		this.txnPerPeriod = txnPerPeriod;
	}
	/**
	 * Sets an array of PerformanceVital.
	 * @param performanceVitals
	 */
    public void setPerformanceVitals(PerformanceVital[] performanceVitals) {
        // Stores the given array reference as it is; null replaces the empty default.
        this.performanceVitals = performanceVitals;
    }
	public final String getComponentName() {
		return componentName;
	}
	public final String getUID() {
		return UID;
	}
	public final java.util.Date getCreateDate() {
		return createDate;
	}
	public final java.util.Date getMaxConnectionTime() {
		return maxConnectionTime;
	}
	/**
	 * Returns true if available.
	 * @return
	 */
	public final boolean isAvailable() {
		return available;
	}
    /**
     * Gets an array of PerformanceVital
     * @return
     */
    public PerformanceVital[] getPerformanceVitals() {
        // Returns the stored array itself, which is empty unless a setter supplied one.
        return this.performanceVitals;
    }
	public final long getMillisUp() {
		return millisUp;
	}
	public final long getTotalTxnCount() {
		return totalTxnCount;
	}
	public int getCurrentConnection() {
		return currentConnection;
	}
	public final long getTxnPerPeriod() {
		return txnPerPeriod;
	}
	public final int getMaxConnection() {
		return maxConnection;
	}

	/**
	 * Whole minutes are truncated before dividing, so 150000 ms gives 2 minutes and 10
	 * transactions give 5.0. Under one minute it returns 0 instead of dividing by zero.
	 */
	private double getAverageTxnPerMinute() {
		try {
		  long minutesUp = (this.millisUp/1000)/60;
		  if (minutesUp < 1) return 0;
		  double result = (double)totalTxnCount/minutesUp;
		  return result;
		} catch(Exception ex) {
			System.out.println("Exception getAverageTxnPerMinute()->"+ex);
			return 0;
		}
	}
    public void doSetComponentName(String componentName) {
        this.componentName = componentName;
    }
    public void doSetUID(String UID) {
        this.UID = UID;
    }

    /**
     * Holds performance stats for each methodName that has been called.
     */
     private PerformanceVital[] performanceVitals = new PerformanceVital[0];
}
