package com.zentelio.cr.peripherals.standin;

import jpos.events.DataEvent;

/**
 * Stand-in for a JavaPOS bar code scanner's device service: each line appended to inputFile (by a
 * test, or the operator: echo 0123456789 >> file) is one scan, delivered as a data event while the
 * device and data events are enabled. The label is the line as it is.
 */
public class StandInScannerService extends StandInService {

    private byte[] label = new byte[0];
    private Thread reader;

    protected Object call(String name, Object[] a) throws Exception {
        if (name.equals("open")) {
            reader = new Thread("Scanner stand-in") {
                public void run() {
                    read();
                }
            };
            reader.setDaemon(true);
            reader.start();
            return NOT_HANDLED;
        } else if (name.equals("close")) {
            reader = null;
            return NOT_HANDLED;
        } else if (name.equals("getScanData") || name.equals("getScanDataLabel")) {
            return label;
        }
        return NOT_HANDLED;
    }

    private void read() {
        try {
            while (reader == Thread.currentThread()) {
                Thread.sleep(100);
                if (!enabled || !dataEventEnabled) {
                    continue;
                }
                String line = nextInputLine();
                if (line == null) {
                    continue;
                }
                label = line.getBytes("ISO-8859-1");
                dataEventEnabled = false;
                if (autoDisable) {
                    enabled = false;
                }
                callbacks.fireDataEvent(new DataEvent(callbacks.getEventSource(), 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
