/*
 * Sends SocketEvents one at a time from a single background thread that each constructor starts.
 * sendEvent fills a one-slot hand-off under the object's monitor, blocking while an earlier event
 * is still pending. The slot holds the event, address, port and an optional open socket. run waits
 * for the slot, writes the event as a serialized object, then empties the slot and wakes blocked
 * callers. Failures go to the optional ISocketError and to standard output.
 */
package com.zentelio.cr.multicast;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.Socket;

public class SocketSender extends Thread {

    // the event that we'll be sending to our servers(s)
    private SocketEvent theEvent;
    private String theIP;
    private int thePort;
    private ISocketError theParent;
    private Socket theSocket;

    public SocketSender() {
        start();
    }

    public SocketSender(ISocketError theParent) {
        this.theParent = theParent;
        start();
    }

    /**
     * Blocks until the previous event has been sent; if interrupted, the interrupt flag is
     * restored and this event is dropped without being queued.
     */
    public synchronized void sendEvent(String aIP, int aPort, SocketEvent evt) {
        try {
            while (theEvent != null) wait();
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            return;
        }
        theEvent = evt;
        theIP = aIP;
        thePort = aPort;
        notifyAll();
    }

    /**
     * Same hand-off, but the event is written to the given open socket, and the address and port
     * are not used to connect.
     */
    public synchronized void sendEvent(String aIP, int aPort, Socket currentSocket, SocketEvent evt) {
        try {
            while (theEvent != null) wait();
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
            return;
        }
        theIP = aIP;
        thePort = aPort;
        theEvent = evt;
        theSocket = currentSocket;
        notifyAll();
    }

    public void run() {
        for (; ; ) {
            // The socket this thread opens for an address and port is closed after the send; a
            // socket handed in stays open for its caller.
            Socket opened = null;
            try {
                synchronized (this) {
                    while (theEvent == null) wait();
                }
                if (theSocket == null) {
                    theSocket = opened = new Socket(theIP, thePort);
                }
                System.out.println("SocketSender.run()-> sending SocketEvent");
                // A new ObjectOutputStream per send writes its own stream header, so the receiver
                // must start a new ObjectInputStream for each event.
                ObjectOutputStream out = new ObjectOutputStream(theSocket.getOutputStream());
                out.writeObject(theEvent);
            } catch (Exception ex) {
                if (theParent != null) {
                    theParent.socketError(ex);
                }
                System.out.println("SocketSender.sendEvent()->" + ex);
            } finally {
                try {
                    if (opened != null) opened.close();
                } catch (IOException ex) {
                    System.out.println("SocketSender.sendEvent()->" + ex);
                }
                // Clearing theSocket as well as theEvent makes the next address-only send open a
                // new connection instead of reusing a socket from the caller.
                synchronized (this) {
                    theSocket = null;
                    theEvent = null;
                    notifyAll();
                }
            }
        }
    }

}
