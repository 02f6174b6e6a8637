/*
 * PrintStream for error output that first writes the current date on its own line whenever a
 * Throwable is printed through print(Object). It also writes that date to an optional second
 * stream.
 */
package com.zentelio.cr.logging;

import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Date;

public class ErrorPrintStream extends PrintStream {

    private PrintStream outOutputStream;

    public ErrorPrintStream(OutputStream errOutputStream, boolean autoFlush, PrintStream outOutputStream) throws FileNotFoundException {
        super(errOutputStream, autoFlush);
        this.outOutputStream = outOutputStream;
    }

    public void setOutOutputStream(PrintStream outOutputStream) {
        this.outOutputStream = outOutputStream;
    }
    
    public PrintStream getOutOutputStream(){
        return outOutputStream;
        
    }    

    public void print(Object obj) {

        if (obj instanceof Throwable) {
            // One Date instance is written to both streams, so their stamps match.
            final Date DATE = new Date();
            println(DATE);
            if (outOutputStream != null) {
                outOutputStream.println(DATE);
            }
        }

        // The object's text is written as raw bytes in the platform default charset.
        final byte[] BUFFER = String.valueOf(obj).getBytes();
        super.write(BUFFER, 0, BUFFER.length);
    }
}
