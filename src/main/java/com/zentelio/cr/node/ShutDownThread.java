package com.zentelio.cr.node;

import com.zentelio.cr.logging.LoggingServices;

public class ShutDownThread extends Thread {

  private CMSContainer theContainer;
  private ICMSComponent theComponent;

  public ShutDownThread(ICMSComponent theComponent, CMSContainer container) {
    this.theComponent = theComponent;
    this.theContainer = container;
    // As a daemon thread it does not keep the JVM alive.
    this.setDaemon(true);
  }

  /**
   * Marks the component unavailable, then checks once a second until it has no current
   * connections, and then stops it. After an exception it logs and retries a second later.
   * An interrupt ends the thread.
   */
  public void run() {
    ComponentVitals vitals = null;
    while (true) {
      try {
        System.out.println("ShutDownThread.run()-> shutting down component: " + theComponent.getName());
        this.theComponent.setAvailable(false);
          vitals = this.theComponent.getVitals();
          System.out.println("ShutDownThread.run()-> vitals.getCurrentConnection(): " + vitals.getCurrentConnection());
        if (vitals.getCurrentConnection() <= 0) {
          theContainer.stopComponent(this.theComponent);
          break;
        }
        else
          sleep(1000);
      }
      catch (InterruptedException ie) {
        Thread.currentThread().interrupt();
        return;
      }
      catch (Exception ex) {
        LoggingServices.getCurrent().logMsg(getClass().getName(),"run","Exception","See Exception",2,ex);
        try {
          sleep(1000);
        }
        catch (InterruptedException ie) {
          Thread.currentThread().interrupt();
          return;
        }
      }
    }
  }
}
