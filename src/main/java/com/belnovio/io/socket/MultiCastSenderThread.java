/*
 * Sends SocketEvents to a multicast group from a background thread, one event at a time. The
 * constructor resolves the group address, then opens and joins a MulticastSocket on the port, and
 * every send reuses that socket. sendMulticastEvent hands one event to run through a single slot,
 * and while the thread is running it blocks until any earlier event has gone out. run serializes
 * the event into one datagram, sends it and clears the slot.
 */
package com.belnovio.io.socket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;

public class MultiCastSenderThread extends Thread {

	private InetAddress theAddress;
	private SocketEvent theEvent;
	private int thePort;
	private MulticastSocket s;
	public MultiCastSenderThread(String sIP, int aPort) {
		super();
		try {
			thePort = aPort;
			theAddress = InetAddress.getByName(sIP);			
			s = new MulticastSocket(aPort);
			s.joinGroup(theAddress);
		} catch(Exception ex) {
			System.err.println("Exception - creating MultiCastSenderThread()->"+ex);
		}
	}
	/**
	 * Stores the event and wakes the thread to send it to the group.
	 */
	public synchronized void sendMulticastEvent(SocketEvent evt) {
		try {
			while (theEvent != null && isAlive()) wait();
		} catch (InterruptedException ex) {
			// Restores the interrupt flag and drops the event instead of storing it.
			Thread.currentThread().interrupt();
			return;
		}
		theEvent = evt;
		notifyAll();
	}
	public void run() {
		try { 
			DatagramPacket packet;
			while(true) {			
				synchronized (this) {
					while (theEvent == null) wait();
				}
				// A failed send is printed and the thread waits for the next event.
				try {
					ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
					ObjectOutputStream out = new ObjectOutputStream(byteOut);
					out.writeObject(theEvent);
					byte bEvent[] = byteOut.toByteArray();

					packet = new DatagramPacket(bEvent, bEvent.length, theAddress, thePort);
					s.send(packet);

					out.reset();
				} catch(IOException ex) {
					System.err.println("ERROR run()->"+ex);
				} finally {
					synchronized (this) {
						// The slot is cleared in finally, so a blocked sendMulticastEvent resumes
						// even after a failed send.
						theEvent = null;
						notifyAll();
					}
				}
			}
		} catch(Exception ex) {
			System.err.println("ERROR run()->"+ex);	
		}	
	}
}
