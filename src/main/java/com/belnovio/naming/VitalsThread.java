/*
 * Daemon loop that periodically snapshots the parent service's component and container vitals and
 * stamps both with the same time. It appends them to the parent's vitals holder and saves that
 * holder back. The pause between snapshots is minutesPause minutes, and it is taken even when a
 * snapshot fails.
 */
package com.belnovio.naming;

import com.zentelio.cr.node.ComponentVitals;
import com.zentelio.cr.node.ContainerVitals;
import com.zentelio.cr.node.ContainerVitalsHolder;

import java.util.Date;

public class VitalsThread extends Thread {

    private int minutesPause = 5;
    private RMINamingService theParent;
    private int hoursHist = 0;

    public VitalsThread(RMINamingService theParent, int minutesPause, int hoursHist) {
        this.theParent = theParent;
        this.minutesPause = minutesPause;
        this.hoursHist = hoursHist;
        setDaemon(true);
    }

    public void setMinutesPause(int minutesPause) {
    }

    public void setHoursHist(int hours) {
        hoursHist = hours;
    }

    public void run() {
        while (true) {
            try {
                Date now = new Date();
                ContainerVitalsHolder holder = theParent.getContainerVitalsHolder();
                ComponentVitals vitals = theParent.getComponentVitals();
                vitals.setCreateDate(now);
                holder.addComponentVitals(vitals);
                ContainerVitals contVitals = theParent.getContainerVitals();
                // The container record copies its transaction total from the component snapshot
                // taken in this same pass.
                contVitals.setTotalTxns(vitals.getTotalTxnCount());
                contVitals.setCreateDate(now);
                holder.addContainerVitals(contVitals);
                theParent.saveContainerVitalsHolder(holder);
            } catch (Exception ex) {
                Logging.logErr("Excetion VitalsThread()->" + ex);
            } finally {
                try {
                    // Converts minutes to milliseconds: a pause of 5 gives 300000 ms.
                    sleep(minutesPause * 1000 * 60);
                } catch (Exception ex) {
                }
            }
        }
    }
}
