package com.belnovio.io.socket;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;

/**
 * Joins a multicast group and passes received events to the parent.
 */
public class MultiCastReaderThread extends Thread {
	private IProcessEvent theParent;
	private String theIP;
	private int thePort;
	
	/**
	 * @param aParent receiver of the events
	 * @param sIP multicast group address
	 * @param Port multicast port
	 */
	public MultiCastReaderThread(IProcessEvent aParent, String sIP, int Port) {
		theParent = aParent;
		theIP = sIP;
		thePort = Port;
	}
	/**
	 * Receives multicast packets and forwards each decoded event to the parent.
	 */
	public void run() {
		try {
			InetAddress group = InetAddress.getByName(theIP);
			MulticastSocket s = new MulticastSocket(thePort);
			s.joinGroup(group);
			while(true) {				
				byte buf[] = new byte[2048];
				DatagramPacket recv = new DatagramPacket(buf, buf.length);
				s.receive(recv);
				if (recv.getLength() != 0) {
					try {
						ObjectInputStream in = new FilteredObjectInputStream(new ByteArrayInputStream(buf,0,recv.getLength()));
						Object obj = in.readObject();
						try {
							SocketEvent evt = (SocketEvent)obj;
							theParent.processEvent(evt);
						} catch(Exception cst) {
							System.err.println("unable to cast object to event:"+cst);
						}
						try {
							in.reset();
						} catch(Exception ex) {
							System.err.println("Exception in.reset()->"+ex);
						}
					} catch(Exception rd) {
						System.err.println("unable to read object from packet:"+rd);
					}
				}
			}
		} catch(Exception ex) {
			System.err.println("ERROR MultiCastReaderThread()->"+ex);	
		}
	}
}
