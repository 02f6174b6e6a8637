/*
 * Callback that TimerThread invokes each time its interval elapses.
 */
package com.belnovio.util;

public interface ITimerThread {
  public void processTimerEvent();
}
