/*
 * Per-process figures read by ContainerVitalsBuilder: PID, CPU and memory percentages, and actual
 * memory.
 */
package com.zentelio.cr.node;

public interface IProcessStats {

  public int getPID();

  public double getCPUPercent();

  public double getMemoryPercent();

  public int getActualMemory();
}
