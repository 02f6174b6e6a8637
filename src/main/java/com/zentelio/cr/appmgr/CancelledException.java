package com.zentelio.cr.appmgr;

/**
 * The result of a wait dialog whose call the user cancelled.
 */
public class CancelledException extends Exception {
    public CancelledException() {
    }
}
