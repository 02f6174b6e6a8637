/*
 * Background thread that sends SocketEvents one at a time, each as a single serialized UDP
 * datagram. sendDatagram is a one-slot handoff: while the thread is running it blocks until any
 * earlier event has been sent, then stores the target and event and wakes run. run serializes the
 * event, sends it from a fresh socket and clears the slot.
 */
package com.belnovio.io.socket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class DatagramSenderThread extends Thread {
	private String IP;
	private int Port;
	private SocketEvent theEvent;
	
	public synchronized void sendDatagram(String IP, int Port, SocketEvent evt) {
		try {
			while (theEvent != null && isAlive()) wait();
		} catch (InterruptedException ex) {
			Thread.currentThread().interrupt();
			return;
		}
		this.Port = Port;
		this.IP	  = IP;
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
				// A failed send is printed and the thread waits for the next event; each
				// socket is closed after its send.
				DatagramSocket socket = null;
				try {
					ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
					ObjectOutputStream out = new ObjectOutputStream(byteOut);
					out.writeObject(theEvent);
					byte bEvent[] = byteOut.toByteArray();

					// The whole serialized event must fit in one datagram, and the host name is
					// resolved again on each send.
					packet = new DatagramPacket(bEvent, bEvent.length, InetAddress.getByName(IP), Port);
					socket = new DatagramSocket();
					socket.send(packet);
				} catch(IOException ex) {
					System.err.println("ERROR DatagramSenderThread()->"+ex);
				} finally {
					if (socket != null) socket.close();
					synchronized (this) {
						// The slot is cleared in finally, so a waiting sendDatagram goes on even
						// after a failed send.
						theEvent = null;
						notifyAll();
					}
				}
			}
		} catch(Exception ex) {
			System.err.println("ERROR DatagramSenderThread()->"+ex);	
		}	
	}
}
