package com.zentelio.cr.logging;

/**
 * Daemon thread, so it never keeps the JVM running on its own.
 */
public class MsgRecThread extends Thread {

  protected long delay;
  protected LoggingFileServices iFileServices;

  /**
   * MsgRecThread
   *
   * @param delay long
   * @param iFileServices LoggingFileServices
   */
  public MsgRecThread(long delay, LoggingFileServices iFileServices) {
    this.delay = delay;
    this.iFileServices = iFileServices;
    this.setDaemon(true);

  }

  /**
   * setDelay
   *
   * @param delay long
   */
  public void setDelay(long delay) {
    this.delay = delay;
  }

  /**
   * Interruption during sleep is printed and recording resumes. Any other exception from recordMsg
   * ends the thread, and recordMsg's return value is ignored.
   */
  public void run() {
    // Keep recording even after an interruption
    while (true) {
      try {
        while (true) {
          iFileServices.recordMsg();
          sleep(delay);
        }
      } catch (InterruptedException e) {
        System.out.println("Error running MsgRecThread ->" + e.getMessage());
      }
    }
  }

}
