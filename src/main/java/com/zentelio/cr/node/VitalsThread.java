/*
 * Runs forever as a daemon thread that samples vitals every minutesPause minutes. Each cycle
 * stamps every component's vitals and the container's vitals with one shared Date. It sums the
 * component transaction counts into the container record, adds all records to the parent's holder
 * and saves the holder through the parent. Being a daemon, it doesn't keep the JVM alive.
 */
package com.zentelio.cr.node;

import com.zentelio.cr.logging.LoggingServices;

import java.util.Date;

public class VitalsThread extends Thread {

    private int minutesPause = 5;
    private CMSContainer theParent;
    private int hoursHist = 0;

    public VitalsThread(CMSContainer theParent, int minutesPause, int hoursHist) {
        this.theParent = theParent;
        this.minutesPause = minutesPause;
        this.hoursHist = hoursHist;
        this.setDaemon(true);
    }

    public void setMinutesPause(int minutesPause) {
    }

    public void setHoursHist(int hours) {
        this.hoursHist = hours;
    }


    public void run() {
        while (true) {
            try {
                Date now = new Date();
                ContainerVitalsHolder holder = theParent.getContainerVitalsHolder();
                String[] compNames = theParent.getComponents();
                // continue still runs the finally block, so a container with no components waits a
                // full pause instead of spinning.
                if (compNames == null) {
                    continue;
                }
                ICMSComponent[] comps;
                ComponentVitals vitals;
                // Take the Components
                long totalTxns = 0;
                for (int x = 0; x < compNames.length; x++) {
                    comps = theParent.getCMSComponents(compNames[x]);
                    if (comps != null) {
                        for (int y = 0; y < comps.length; y++) {
                            vitals = comps[y].getVitals();
                            // The total covers every instance under every component name and is
                            // copied to the container vitals after the loop.
                            totalTxns += vitals.getTotalTxnCount();
                            vitals.setCreateDate(now);
                            holder.addComponentVitals(vitals);
                        }
                    }
                }
                // End component checks
                ContainerVitals contVitals = theParent.getVitals();
                contVitals.setTotalTxns(totalTxns);
                contVitals.setCreateDate(now);
                holder.addContainerVitals(contVitals);
                theParent.saveContainerVitalsHolder(holder);

            } catch (Exception ex) {
                // An exception ends only the current cycle; the loop resumes after the pause.
                LoggingServices.getCurrent().logMsg(getClass().getName(), "run", "Exception", "See Exception", 2, ex);

            } finally {
                try {
                    // Converts minutes to milliseconds: the default of 5 gives 300000 ms.
                    sleep(minutesPause * 1000 * 60);
                } catch (Exception ex) {
                }
            }
        }
    }

    private void checkVitals(ComponentVitals vitals, ICMSComponent comp, String theComp) {
    }
}
