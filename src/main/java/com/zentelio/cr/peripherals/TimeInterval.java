/*
 * Measures elapsed wall-clock milliseconds from construction until the first stop() call.
 */
package com.zentelio.cr.peripherals;

import java.util.Date;

public class TimeInterval {

    private Date startTime = new Date();
    private long timeInterval;
    private boolean stopped;

    public TimeInterval() {
    }

    public long stop() {
        // Later stop() calls return the first result unchanged; getTimeInterval returns 0 before
        // stop().
        if (!stopped) {
            timeInterval = (new Date()).getTime() - startTime.getTime();
            stopped = true;
        }
        return timeInterval;
    }

    public long getTimeInterval() {
        return timeInterval;
    }

}
