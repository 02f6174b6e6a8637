/*
 * Polls the container every five seconds and, once it has no instances, unbinds it from the naming
 * service, waits two seconds and exits the JVM; errors are printed and the loop retries after five
 * seconds.
 */
package com.zentelio.cr.node;

import com.belnovio.naming.NamingService;

public class ShutdownContainerThread extends Thread {

  private CMSContainer theContainer = null;
  public ShutdownContainerThread(CMSContainer container) {
    this.theContainer = container;
    this.setDaemon(true);
  }

  public void run() {
    System.out.println("ShutdownContainerThread.run()...");
    while (true) {
      try {
        int instances = theContainer.getTotalInstanceCount();
        System.out.println("Container instance count: " + instances);
        if (instances == 0) {
          // The bound name is the RNS location followed directly by the container name.
          NamingService.unbind(
              theContainer.getRNSLocation() + theContainer.getContainerName(),
              theContainer);
          System.out.println("Shutting Down Container: " + theContainer.getUID());
          sleep(2000);
          System.exit(0);
        } else
          sleep(5 * 1000);
      } catch (Exception ex) {
        System.out.println("ShutdownContainerThread.run() ->" + ex);
        ex.printStackTrace();
        try { Thread.sleep(5 * 1000); } catch (InterruptedException ie) { }
      }
    }
  }
}
