/*
 * Pings the naming service every two seconds. An interrupt ends the loop quietly, while any other
 * failure asks the parent to cancel that service's frame.
 */
package com.belnovio.naming.browser;

import com.belnovio.naming.IRMINamingService;

public class NamingServiceMonitor extends Thread {

    private IRMINamingService theNaming;
    private INamingFrame theParent;

    public NamingServiceMonitor(INamingFrame theParent, IRMINamingService theNaming) {
        this.theNaming = theNaming;
        this.theParent = theParent;
    }

    public void run() {
        try {
            while (true) {
                // A failed ping ends the loop, so cancelNamingFrame runs at most once.
                theNaming.ping();
                sleep(2000);
            }
        } catch (InterruptedException ex) {
            // stopped because its frame was closed
        } catch (Exception ex) {
            theParent.cancelNamingFrame(theNaming);
        }
    }

}
