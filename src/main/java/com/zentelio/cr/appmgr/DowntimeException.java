package com.zentelio.cr.appmgr;

/**
 * Thrown by a client service whose server cannot be reached.
 */
public class DowntimeException extends Exception {
    public DowntimeException() {
    }

    public DowntimeException(String msg) {
        super(msg);
    }
}
