package com.zentelio.cr.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies bytes from an input stream to an output stream until closed.
 */
public class SimplePipe implements Runnable {

    protected final InputStream from;
    protected final OutputStream to;
    protected transient byte[] buffer = null;
    protected volatile boolean open;
    protected volatile boolean immediateClose;

    protected final static int MAX_LEN = 100;
    protected final static int WAIT_MILIS = 100;

    public SimplePipe(InputStream from, OutputStream to) {
        this.from = from;
        this.to = to;
        buffer = new byte[MAX_LEN];
        open = true;
    }

    public void run() {
        try {
            int readLen = 0;
            int availableBytes = from.available();
            while ((availableBytes != -1) && open) {

                if (availableBytes > 0) {
                    readLen = from.read(buffer, 0, Math.min(MAX_LEN, availableBytes));
                    if (readLen > 0) {
                        to.write(buffer, 0, readLen);
                        to.flush();
                    }
                }
                // if we don't have anything available right now
                // then let other activities run.
                if (availableBytes == 0) {
                    Thread.sleep(WAIT_MILIS);
                }
                availableBytes = from.available();
            }
            // We dropped through, either the open was set to false
            // or availableBytes returned -1.  Unless an immediate close
            // was requested, send whatever is still available through
            // before finishing.
            while ((availableBytes > 0) && !immediateClose) {

                readLen = from.read(buffer, 0, Math.min(MAX_LEN, availableBytes));
                if (readLen > 0) {
                    to.write(buffer, 0, readLen);
                    to.flush();
                }
                availableBytes = from.available();
            }
        } catch (IOException ioEx) {
            ioEx.printStackTrace();
        } catch (InterruptedException interruptedEx) {
            // don't do anything with this, it is so the thread can be woken up out of the sleep
            // early so it can exit.
        }
    }

    public void close() {
        open = false;
    }

    public void closeImmediately() {
        immediateClose = true;
        close();
    }

}
