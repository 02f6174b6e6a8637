package com.zentelio.cr.multicast;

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
            try {
                synchronized (this) {
                    while (theEvent == null) wait();
                }
                if (theSocket == null) {
                    theSocket = new Socket(theIP, thePort);
                }
                System.out.println("SocketSender.run()-> sending SocketEvent");
                ObjectOutputStream out = new ObjectOutputStream(theSocket.getOutputStream());
                out.writeObject(theEvent);
            } catch (Exception ex) {
                if (theParent != null) {
                    theParent.socketError(ex);
                }
                System.out.println("SocketSender.sendEvent()->" + ex);
            } finally {
                synchronized (this) {
                    theSocket = null;
                    theEvent = null;
                    notifyAll();
                }
            }
        }
    }

}
