/*
 * Sends a NAMING_STUB event carrying the given stub under STUB again and again, sleeping nRate
 * milliseconds between sends. This is the message and key that NamingService.processEvent installs
 * as its naming service.
 */
package com.belnovio.naming;

import com.belnovio.io.socket.MultiCastSenderThread;
import com.belnovio.io.socket.SocketEvent;

import java.rmi.server.RemoteStub;

public class MulticastIDThread extends Thread {
	
	private MultiCastSenderThread sender;
	private String theIP;
	private SocketEvent theEvent;
	private long nRate;	
	
	/**
	 * Starts the sender thread but not this one, so nothing is multicast until the caller calls
	 * start.
	 */
	public MulticastIDThread(String aUdpAddr,int aUDPPort,RemoteStub theStub,long nRate){
				this.nRate=nRate;
				theIP=aUdpAddr;
				sender=new MultiCastSenderThread(aUdpAddr,aUDPPort);
				sender.start();
				theEvent=new SocketEvent("NAMING_STUB");
				theEvent.addKeyValue("STUB",theStub);
	}

	public final void setRate(long rate) { nRate=rate; }
	public final long getRate() { return nRate; }
	
	
	/**
	 * Pauses this thread while the sender is replaced by one on the new port with the same
	 * address, then resumes it.
	 */
	public void setUDPPort(int Port) {
		suspend();
		sender.suspend();
		sender=null;
		sender=new MultiCastSenderThread(theIP,Port);
		sender.start();
		resume();
	}
	
	public void run() {
		try {
			while (true) {
				sender.sendMulticastEvent(theEvent);
				sleep(nRate);	
			}
		} catch (Exception ex) {
			System.err.println("ERROR MulticastingIDThread()->"+ex);
		}
	}
}
