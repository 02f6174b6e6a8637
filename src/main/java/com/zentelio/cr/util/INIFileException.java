/*
 * An exception carrying an integer code for the kind of failure; the IOException constructor sets
 * the IOEXCEPTION code and keeps the cause for stack traces.
 */
package com.zentelio.cr.util;

import java.io.IOException;

public class INIFileException extends Exception {

    public static final int KEYNOTDEFINED = 0;
    public static final int HEADERNOTDEFINED = 1;
    public static final int FILENOTFOUND   = 2;
    public static final int IOEXCEPTION    = 3;

    private IOException ioe;
    private int code;


    public INIFileException (int aCode) {
        this.code = aCode;
    }


    public INIFileException (String aMessage, int aCode) {
        super(aMessage);
        this.code = aCode;
    }

    /**
     * The IOException is kept in a field rather than passed to super, so this exception's message
     * stays null.
     */
    public INIFileException (IOException ioe) {
        this.code = IOEXCEPTION;
        this.ioe  = ioe;
    }

    public int getCode() {
        return code;
    }

    /**
     * Creates stack trace for IOException if non-null
     */
    public void printStackTrace() {
        // When an IOException is wrapped, its trace replaces this exception's own; use
        // printThisStackTrace for the local trace.
        if (ioe != null) {
            ioe.printStackTrace();
        } else {
            super.printStackTrace();
        }
    }


    /**
     * Prints the stack trace of local exception
     */
    public void printThisStackTrace() {
        super.printStackTrace();
    }

}
