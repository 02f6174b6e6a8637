/*
 * Serializable snapshot of one container process: PID, memory and heap figures, uptime,
 * transactions, CPU and memory percentages and an exception flag. The constructor stamps the name,
 * UID and creation time, and the other fields stay at zero or false until their setters run. The
 * thread that manages container instances treats the instance with the largest getMillisUp as the
 * oldest when it chooses one to stop.
 */
package com.zentelio.cr.node;

import java.io.Serializable;
import java.util.Date;

/**
 * Class that contains container statistics.
 *
 */

public class ContainerVitals implements Serializable {
	/**
	 * A fixed id keeps serialized snapshots compatible when the class changes in ways that keep
	 * its fields.
	 */
	static final long serialVersionUID = -1081382057796333682L;
	
	private int PID;
	private int actualMemory;
	private int componentInstanceCount;
	private long freeHeapMemory;
	private long totalHeapMemory;
	private long millisUp;
	private long totalTxns;
	private double cpuPercent;
	private double memoryPercent;
	private boolean exceptionOccured;

	private String containerName;
	private String UID;
	private java.util.Date createDate;

	/**
	 * createDate is the construction time until setCreateDate replaces it.
	 */
	public ContainerVitals(String aContainerName, String aContainerUID) {
		  containerName = aContainerName;
		  UID = aContainerUID;
		  createDate = new java.util.Date();
	}
	public void setActualMemory(int actualMemory) {
		this.actualMemory = actualMemory; 
	}
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	public void setTotalHeapMemory(long totalHeapMemory) {
		this.totalHeapMemory = totalHeapMemory;
	}
	public void setFreeHeapMemory(long freeHeapMemory) {
		this.freeHeapMemory = freeHeapMemory;
	}
	public void setMillisUp(long millisUp) {
		this.millisUp = millisUp;
	}
	public void setComponentInstanceCount(int componentInstanceCount) {
		this.componentInstanceCount = componentInstanceCount;
	}
	public void setExceptionOccured(boolean exception) {
		this.exceptionOccured = exception;
	}
	public void setTotalTxns(long txns) {
		this.totalTxns = txns;
	}
	public void setPID(int PID) {
		this.PID = PID;
	}
	public void setCpuPercent(double cpuPercent) {
		this.cpuPercent = cpuPercent;
	}
	public void setMemoryPercent(double memoryPercent) {
		this.memoryPercent = memoryPercent;
	}

	public String getUID() {
		return UID;
	}
	public int getComponentInstanceCount() {
		return this.componentInstanceCount;
	}
	public Date getCreateDate() {
		return createDate;
	}
	public long getMillisUp() {
		return millisUp;
	}
	public long getTotalTxns() {
		return totalTxns;
	}
	/**
	 * Returns the same flag as isExceptionOccured.
	 */
	public boolean hasExceptionOccured() {
		return exceptionOccured;
	}
	public boolean isExceptionOccured() {
		return exceptionOccured;
	}
	public String getContainerName() {
		return containerName;
	}
	public final int getPID() {
		return PID;
	}
	public double getCpuPercent() {
		return cpuPercent;
	}
	public final double getMemoryPercent() {
		return memoryPercent;
	}
	public final int getActualMemory() {
		return actualMemory;
	}
	public final long getTotalHeapMemory() {
		return totalHeapMemory;
	}
	public final long getFreeHeapMemory() {
		return freeHeapMemory;
	}
	/**
	 * Renames the snapshot after construction, which is the only way to change the name.
	 */
	public void doSetContainerName(String containerName) {
		this.containerName = containerName;
	}
	public void doSetUID(String UID) {
		this.UID = UID;
	}
}
