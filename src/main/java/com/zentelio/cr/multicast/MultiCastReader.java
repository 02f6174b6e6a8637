/*
 * Background thread that joins a UDP multicast group, deserializes each datagram into a
 * SocketEvent and passes it to the event handler. When built with a TCP address and port, it also
 * answers events marked RECEIPT by sending a receipt event over TCP to the address named in the
 * event. A failure while joining ends the thread; errors on a single packet are printed and the
 * loop keeps receiving.
 */
package com.zentelio.cr.multicast;

import com.belnovio.io.socket.FilteredObjectInputStream;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;

public class MultiCastReader extends Thread {

	/**
	 * Static counter used only to number thread names: the third reader built is named
	 * MulticastReader-3.
	 */
	private static int instances = 0;
	private IProcessSocketEvent theParent;
	private String theUDPIP;
	private int theUDPPort;
	private String theTCPIP;
	private int theTCPPort;
	private SocketSender sender = new SocketSender();

	public MultiCastReader(IProcessSocketEvent aParent, String IP, int Port) {
                this(aParent, IP, Port, null, 0);
	}

	public MultiCastReader(IProcessSocketEvent aParent, String aUDPIP,
			int aUDPPort, String aTCPIP, int aTCPPort) {
		instances++;
		theParent = aParent;
		theUDPIP = aUDPIP;
		theUDPPort = aUDPPort;
		theTCPIP = aTCPIP;
		theTCPPort = aTCPPort;
		setName("MulticastReader-" + instances);
	}

	public void run() {

		InetAddress group = null;
		MulticastSocket s = null;

		try {

			group = InetAddress.getByName(theUDPIP);
			s = new MulticastSocket(theUDPPort);
                        System.out.println("Joining Group: "+group.getHostAddress());
			s.joinGroup(group);
                        System.out.println("Joining Group: Complete");

		} catch (Exception ex) {
			System.out.println("ERROR MultiCastReader()->" + ex);
			return;
		}

		while (true) {
			try {

				// A fresh 4096-byte buffer per packet; a longer datagram is cut to the buffer size
				// by receive and then fails to deserialize.
				byte[] buf = new byte[4096];
				DatagramPacket recv = new DatagramPacket(buf, buf.length);
				s.receive(recv);
				// Only the received length is read, so bytes left in the buffer are ignored; empty
				// datagrams are skipped.
				if (recv.getLength() != 0) {
					ObjectInputStream in = new FilteredObjectInputStream(
							new ByteArrayInputStream(buf, 0, recv.getLength()));
					SocketEvent evt = (SocketEvent) in.readObject();

					// The receipt is sent before the handler sees the event, so an exception here
					// skips delivery of that event.
					processReceipt(evt);

					theParent.processEvent(evt);

				}

			} catch (Exception ex) {
				System.err
                                        .println("**************************************************************");
                                System.err
                                        .println("ERROR MultiCastReader.Run()->"
                                                        + getName());
                                System.err
                                        .println("**************************************************************");
			}
		}
	}

	/**
	 * Runs only when the event has a RECEIPT value and this reader has a TCP address; the reply
	 * carries the original message and this reader's own TCP endpoint, wrapped as a "RECEIPT"
	 * event under SOCKET_RECEIPT.
	 */
	private void processReceipt(SocketEvent evt) {
		if (evt.getValue("RECEIPT") != null && theTCPIP != null) {

			String IP = evt.getValue("RECEIPT_IP");
			String Port = evt.getValue("RECEIPT_PORT");

			SocketReceipt receipt = new SocketReceipt(evt.getMessage());
			receipt.setIPAddress(theTCPIP);
			receipt.setPort(theTCPPort);

			SocketEvent event = new SocketEvent("RECEIPT");
			event.addKeyValue("SOCKET_RECEIPT", receipt);

			// A missing or non-numeric RECEIPT_PORT throws NumberFormatException here, which run()
			// catches and prints.
			sender.sendEvent(IP, (new Integer(Port)).intValue(), event);

		}
	}

}
