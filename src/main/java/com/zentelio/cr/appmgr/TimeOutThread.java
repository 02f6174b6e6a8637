package com.zentelio.cr.appmgr;

import com.zentelio.cr.config.ConfigMgr;

/**
 * <p>Title: TimeOutThread.java</p>
 * <p>Description: Sends the application home when the configured timeout elapses.</p>
 */
public class TimeOutThread extends Thread {
  /**
   * Starts true, so the thread idles until restart() is called.
   */
  private boolean isDone = true;
  private IApplicationManager theAppMgr;
  private int seconds;

  public TimeOutThread(IApplicationManager theAppMgr) {
    this.theAppMgr = theAppMgr;

    setDaemon(true);
    // The timeout is read before start(), because run() uses seconds as soon as the thread begins.
    ConfigMgr config = new ConfigMgr(System.getProperty("USER_CONFIG"));
    seconds = config.getInt("TIMEOUT_WAIT");
    start();

  }

  public synchronized void done() {
    isDone = true;
  }

  public synchronized void restart() {
    isDone = false;
  }

  public synchronized boolean isDone() {
    return isDone;
  }

  public void run() {
    while (true) {
      if (!isDone()) {
        System.out.println("Started Timeout thread");
        // The countdown checks the flag once per second, so done() stops it within about a second.
        // Calling restart() while the count is running does not reset x.
        for (int x = 0; x < seconds; x++) {
          try {
            sleep(1000);
          }
          catch (Exception e) {}
          if (isDone()) {

            System.out.println("Stopped Timeout thread");
            break;
          }
          else {
            // After the last of the configured number of one-second sleeps, e.g. the 60th for 60,
            // the session is cleared and the application goes home. The flag is set first so the
            // thread waits for the next restart().
            if (x == seconds - 1) {
              System.out.println("Timeout has occurred: go home");

              done();
              theAppMgr.clearTransSessionStateObjects();
              theAppMgr.goHome();
              break;
            }
          }
        }
      }
      else {
        try {
          sleep(1000);
        }
        catch (Exception e) {}
      }
    }
  }


}
