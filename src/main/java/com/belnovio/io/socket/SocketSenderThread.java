/*
 * Sends SocketEvents over short-lived TCP connections from a background thread, which the
 * constructor starts. sendEvent hands one event and its target to run through a single slot,
 * blocking while an earlier event is still waiting. run connects, writes the serialized event,
 * closes the connection and clears the slot, even after a failure.
 */
package com.belnovio.io.socket;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.Socket;

public class SocketSenderThread extends Thread {
	private SocketEvent theEvent;
	private String theIP;
	private int thePort;

	
	public SocketSenderThread() {
		super();	
		start();
	}
	public synchronized void sendEvent(String aIP, int aPort, SocketEvent evt) {
		try {
			while (theEvent != null && isAlive()) wait();
		} catch (InterruptedException ex) {
			// Restores the interrupt flag and returns without queuing the event.
			Thread.currentThread().interrupt();
			return;
		}
		theEvent = evt;
		theIP = aIP;
		thePort = aPort;	
		notifyAll();
	}
	public void run() {
		try { 
			while(true) {
				synchronized (this) {
					while (theEvent == null) wait();
				}
			
				// A failed send is printed and the thread waits for the next event; each
				// connection is closed after its send.
				Socket socket = null;
				try {
					socket = new Socket(InetAddress.getByName(theIP),thePort);
					ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
					out.writeObject(theEvent);
					out.reset();
				} catch(IOException ex) {
					System.err.println("ERROR SocketSenderThread()->"+ex);
				} finally {
					if (socket != null) socket.close();
					synchronized (this) {
						theEvent = null;
						notifyAll();
					}
				}
			}
		} catch(Exception ex) {
			System.err.println("ERROR SocketSenderThread()->"+ex);	
		}
	}
}
