/*
 * Reads one serialized SocketEvent from an accepted socket on its own thread and passes it to the
 * processor given at construction. With an event processor, the socket is stored in the event
 * under "SOCKET" and left open for that processor; otherwise the SocketReceipt under
 * "SOCKET_RECEIPT", if any, goes to the receipt processor and the socket is closed.
 */
package com.zentelio.cr.multicast;

import com.belnovio.io.socket.FilteredObjectInputStream;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.Socket;

/**
 * Provides the ability to read a SocketEvents or SocketReceipts incoming on a SocketServer.<br>
 * It executes an event on the respective IProcessSocketEvent or IProcessSocketReceipt classes.<br>
 *
 */

public class SocketReader extends Thread {
	/**
	 * Exactly one of the two parents is set, chosen by the constructor used; run branches on
	 * whether the event parent is null.
	 */
	private Socket theSocket;
	private IProcessSocketReceipt theReceiptParent;
	private IProcessSocketEvent theEventParent;

	public SocketReader(Socket aSocket, IProcessSocketReceipt aParent) {
		theSocket = aSocket;
		theReceiptParent = aParent;
	}

	public SocketReader(Socket aSocket, IProcessSocketEvent aParent) {
		theSocket = aSocket;
		theEventParent = aParent;
	}

	public void run() {
		try {
			DataInputStream in = new DataInputStream(theSocket.getInputStream());
			DataOutputStream out = new DataOutputStream(theSocket.getOutputStream());
			ObjectInputStream objIn = new FilteredObjectInputStream(in);
			// An object that is not a SocketEvent fails this cast and lands in the catch below,
			// which closes the socket.
			SocketEvent evt = (SocketEvent) objIn.readObject();
			if (theEventParent != null) {
				System.out.println("SocketReader.run() processing event...");
				// The socket is not closed on this path; whoever handles the event owns it from
				// here.
				evt.addKeyValue("SOCKET", theSocket);
				theEventParent.processEvent(evt);
			} else {
				SocketReceipt receipt = (SocketReceipt) evt.getObject("SOCKET_RECEIPT");
				if (receipt != null) {
					System.out.println("SocketReader.run() processing receipt...");
					theReceiptParent.processReceipt(receipt);
				}
				theSocket.close();
			}
		} catch (Exception ex) {
			System.err.println("SocketReader.run()->" + ex);
			try {
				theSocket.close();
			} catch (IOException e) {
				System.err.println("SocketReader.run()->" + e);
			}
		}
	}
}
