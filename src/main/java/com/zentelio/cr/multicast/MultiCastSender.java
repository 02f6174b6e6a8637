/*
 * Thread that sends SocketEvents to a UDP multicast address through a one-slot handoff guarded by
 * this object's monitor. sendMultiCastEvent waits for the theEvent slot to be empty, fills it and
 * wakes run(), which serializes the event into one datagram, sends it and empties the slot.
 */
package com.zentelio.cr.multicast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;

public class MultiCastSender extends Thread {

	private InetAddress theAddress;
	private String theUDPIP;
	private String sMsg;
	private int theUDPPort;
	private MulticastSocket s;
	private SocketEvent theEvent;

	public MultiCastSender(String IP, int Port) {
		theUDPIP = IP;
		theUDPPort = Port;
	}

	/**
	 * Waits while an earlier event is pending and the thread is alive; true means the event was
	 * stored, not that it was sent. On interrupt it restores the interrupt flag and returns false.
	 */
	public synchronized boolean sendMultiCastEvent(SocketEvent theEvent) {
		try {
			while (this.theEvent != null && isAlive()) wait();
		} catch (InterruptedException ex) {
			Thread.currentThread().interrupt();
			return false;
		}

		this.theEvent = theEvent;
		notifyAll();
		return true;
	}

	public void run() {
		ByteArrayOutputStream byteOut;
		ObjectOutputStream out;
		byte[] bStub;
		DatagramPacket packet;
		MulticastSocket s;

		try {
			while (true) {
				synchronized (this) {
					while (theEvent == null) wait();
				}

				// A failed send is printed and the thread waits for the next event.
				s = null;
				try {
					// Each event opens its own socket bound to the target port and closes it after
					// sending.
					s = new MulticastSocket(theUDPPort);

					// Serialize to a byte array
					byteOut = new ByteArrayOutputStream();
					out = new ObjectOutputStream(byteOut);
					out.writeObject(theEvent);
					bStub = byteOut.toByteArray();

					// Send the byte array via UDP multicast
					packet = new DatagramPacket(bStub, bStub.length, InetAddress
							.getByName(theUDPIP), theUDPPort);

					s.send(packet);
					out.reset();
					out.close();
					s.close();

					s = null;
					byteOut = null;
					out = null;
					bStub = null;
					packet = null;
				} catch (IOException ex) {
					System.err.println("Exception MultiCastSender->" + ex);
				} finally {
					if (s != null) s.close();
					// Clearing the slot in finally, even after an IOException, lets a waiting
					// sendMultiCastEvent continue; a failed event is dropped.
					synchronized (this) {
						theEvent = null;
						notifyAll();
					}
				}
			}

		} catch (Exception ex) {
			System.err.println("Exception MultiCastSender->" + ex);
			return;
		}

	}
}
