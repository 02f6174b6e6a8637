/*
 * Listens on a TCP port and starts one SocketReaderThread for each accepted connection, passing it
 * the parent callback and an optional reply event. Binding happens inside run. When nextPort is
 * set, the bound port can differ from the one requested, and the real port is reported through the
 * ISocketReader callback and through getPort. As an IProcessEvent it also forwards events to the
 * parent, printing failures instead of throwing them.
 */
package com.belnovio.io.socket;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class ServerSocketThread extends Thread implements IProcessEvent {
	private IProcessEvent theParent = null;
	private int thePort;
	private ServerSocket socket = null;	
	private String theIP;
	private boolean nextPort =false;
	private ISocketReader callBack;
	private int timeout;
	private SocketEvent theEvent;
	
	public ServerSocketThread(IProcessEvent aParent, String aIP, int aPort, boolean nextPort, int timeout) {
		this(aParent,aIP,aPort,nextPort,null, timeout);
	}
	public ServerSocketThread(IProcessEvent aParent, String aIP, int aPort, boolean nextPort, ISocketReader iCallback, int timeout) {
	theParent = aParent;
	theIP = aIP;
	thePort = aPort;
	this.nextPort = nextPort;
	callBack = iCallback;
	this.timeout = timeout;
	}
	public void setSocketEvent(SocketEvent theEvent) {
		this.theEvent = theEvent;	
	}
	public void run() {
		try { 
			socket = getServerSocket(thePort,InetAddress.getByName(theIP));
			if (callBack != null) callBack.socketReaderComplete(socket.getLocalPort());
			while(true) {
				System.out.println("Sono in attesa a questo indirizzo e porta:" + thePort + " " + InetAddress.getByName(theIP));
				Socket incoming = null;
				while (incoming == null) {
					// The accept timeout set in getServerSocket makes accept return now and then;
					// the timeout is ignored and accepting starts again.
					try { incoming = socket.accept(); } catch(SocketTimeoutException ex) {}
				}
				// Each reader gets theEvent as it stands when the connection is accepted, so
				// setSocketEvent only affects connections accepted after it.
				SocketReaderThread reader = new SocketReaderThread(incoming,theParent,theEvent);
				reader.start();				
				sleep(10);	
			}
		} catch(Exception ex) {
			System.err.println("ERROR ServerSocketThread()->"+ex);	
		}
	}
	private ServerSocket getServerSocket(int Port,InetAddress Address) {
		ServerSocket theSocket = null;
		while(theSocket == null) {
			try {
				theSocket = new ServerSocket(Port,50,Address);	
				theSocket.setSoTimeout(timeout);
			} catch(Exception ex) {			
				// Without nextPort, a failed bind exits the whole JVM. With it, the next ports are
				// tried in turn, for example 5000 and then 5001, until one binds.
				if (nextPort == false) {
					System.out.println("Port: " + Port + " is in use.. Shutting Down..");
					System.exit(-1);
				}
				Port++;
			}		
		}
		return theSocket;
	}
	public int getPort() {		
		try {
			yield();
			// Polls every 10 ms until run has bound the socket.
			while (socket == null) {
				System.out.println("Socket has not opened yet.");
				sleep(10);	
			}
		} catch(Exception ex) {
			System.out.println("Exception getPort()->"+ex);		
			ex.printStackTrace();
			return 0;
		}
		return socket.getLocalPort();
	}
	public void processEvent(SocketEvent anEvent) {
		try {
			theParent.processEvent(anEvent);
		} catch(Exception ex) {
			System.out.println("Exception processEvent()->"+ex);		
		}
	}
/**
 * Closes the server socket when the thread is collected.
 */
protected void finalize() throws Throwable {
	socket.close();
	super.finalize();
}
}
