/*
 * Reports a server's free CPU as a percentage.
 */
package com.zentelio.cr.node;

public interface IServerStats {

  public double getFreeCPUPercent();

}
