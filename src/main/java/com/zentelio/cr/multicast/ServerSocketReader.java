/*
 * Thread that listens on a TCP address and port and starts a SocketReader for each accepted
 * connection. The reader receives the event handler when the event constructor was used, otherwise
 * the receipt handler. currentSocket exposes the latest connection for about one second before it
 * is cleared.
 */
package com.zentelio.cr.multicast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class ServerSocketReader extends Thread {

	private IProcessSocketReceipt theReceiptParent = null;
	private IProcessSocketEvent theEventParent = null;
	private int thePort;
	private ServerSocket socket = null;
	private String theIP;
	private Socket currentSocket;

	public ServerSocketReader(IProcessSocketReceipt aParent, String aIP,
			int aPort) {

		theReceiptParent = aParent;
		theIP = aIP;
		thePort = aPort;
	}

	public ServerSocketReader(IProcessSocketEvent aParent, String aIP, int aPort) {
		theEventParent = aParent;
		theIP = aIP;
		thePort = aPort;
	}

	public Socket getCurrentSocket() {
		return currentSocket;
	}

	public void run() {
		try {

                    // Binds only to the given address, with a backlog of 50 pending connections.
                    socket = new ServerSocket(thePort, 50, InetAddress.getByName(theIP));
                    System.out.println("TCP Socket opened: " + theIP + ":" + thePort);


			while (true) {
				SocketReader reader = null;

                                
				currentSocket = socket.accept();
                                
				if(theEventParent != null) {
					System.out.println("TCP Socket Accepted: reading for IProcessSocketEvent parent...");
					reader = new SocketReader(currentSocket, theEventParent);
				} else {
					System.out.println("TCP Socket Accepted: reading for IProcessSocketReceipt parent...");
					reader = new SocketReader(currentSocket, theReceiptParent);
				}
				reader.start();
				// Accepting pauses one second after each connection; new connections wait in the
				// backlog meanwhile.
				sleep(1000);
				currentSocket = null;
			}

		} catch (Exception ex) {
			System.err.println("ERROR ServerSocketReader()->" + ex);
			// Any failure, whether binding or accepting, ends the whole process with status -1.
			System.exit(-1);
		}
	}

}
