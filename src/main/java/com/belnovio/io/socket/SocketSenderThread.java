package com.belnovio.io.socket;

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
	public void sendEvent(String aIP, int aPort, SocketEvent evt) {
		theEvent = evt;
		theIP = aIP;
		thePort = aPort;	
		resume();
	}
	public void run() {
		try { 
			while(true) {
				suspend();
			
				Socket socket = new Socket(InetAddress.getByName(theIP),thePort);
				ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
				out.writeObject(theEvent);
				out.reset();
			}
		} catch(Exception ex) {
			System.err.println("ERROR SocketSenderThread()->"+ex);	
		}
	}
}
