/*
 * Calls the parent's processTimerEvent over and over, sleeping the current interval before each
 * call, until the thread is interrupted.
 */
package com.belnovio.util;

public class TimerThread extends Thread {
  /**
   * Volatile, so a setSeconds call from another thread is seen at the next sleep.
   */
  private volatile int nSeconds;
  private ITimerThread theParent;

  public TimerThread(ITimerThread aParent, int nSeconds) {
    theParent = aParent;
    this.nSeconds = nSeconds;
  }

  public final void setSeconds(int nSeconds) {
    this.nSeconds = nSeconds;
  }

  public void run() {
    try {
      while (true) {
        sleep(nSeconds * 1000);
        theParent.processTimerEvent();
      }
    } catch (java.lang.InterruptedException ie) {
    }
  }
}
