/*
 * Daemon thread that asks every container of a NodeMonitorImpl for its vitals, pausing between
 * rounds for a number of seconds read from the VITAL_PAUSE config entry. It starts itself in the
 * constructor, so the node's config must be readable before construction, and it loops for the
 * life of the process.
 */
package com.zentelio.cr.node;

import com.zentelio.cr.logging.LoggingServices;

public class ContainerVitalsThread extends Thread {

    /**
     * 
     * @param theNode NodeMonitorImpl
     */
    public ContainerVitalsThread(NodeMonitorImpl theNode) {

        this.theNode = theNode;
        this.nPause = theNode.config.getLong("VITAL_PAUSE");

        this.setDaemon(true);
        this.start();
    }

    /**
     * Thread will pause for specified number of seconds between vitals fetches
     * @param nSeconds long
     */
    public void setPause(long nSeconds) {
        this.nPause = nSeconds;
    }

    public void run() {

        while (true) {
            try {
                ICMSContainer containers[] = null;
                // Until the node returns a container array, the thread keeps sleeping for the
                // pause instead of polling.
                while( ( containers = theNode.getAllContainers() ) == null ) {
                    sleep(nPause * 1000);
                }
                for (int x = 0; x < containers.length; x++) {
                    // A failure from one container is ignored so the remaining ones are still
                    // asked.
                    try {
                        ContainerVitals vitals = containers[x].getVitals();
                    } catch (Exception ex) {
                    }
                }
                containers = null;
                // The pause is in seconds: 60 becomes a 60,000 ms sleep.
                sleep(nPause * 1000);
            } catch (Exception x) {
                // Any other failure is logged at level 2 and followed by the same pause before the
                // next round.
                LoggingServices.getCurrent().logMsg(this.getClass().getName(), "run",
                                                    "Exception", "See Exception",
                                                    2, x);
                try {
                    sleep(nPause * 1000);
                } catch (Exception x2) {
                }
            }
        }
    }
    private NodeMonitorImpl theNode;
    private long nPause = 60;
}
