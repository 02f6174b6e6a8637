/*
 * Handles one accepted connection. It reads a single serialized SocketEvent, passes it to the
 * parent if there is one, writes back a reply event if one was given, then closes the socket. The
 * 2 second read timeout keeps a silent client from holding the thread, and any failure is printed
 * but still ends with the close.
 */
package com.belnovio.io.socket;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

public class SocketReaderThread extends Thread {
	private Socket theSocket;
	private IProcessEvent theParent;
	private SocketEvent theEvent;

	
	public SocketReaderThread(Socket aSocket,IProcessEvent aParent) {
		this(aSocket,aParent,null);
	}
	public SocketReaderThread(Socket aSocket,IProcessEvent aParent,SocketEvent anEvent) {
		theSocket = aSocket;
		theEvent = anEvent;
		theParent = aParent;
	}
	public void run() {
		try { 
			theSocket.setSoTimeout(2000);
			DataInputStream in = new DataInputStream(theSocket.getInputStream());		
			DataOutputStream out = new DataOutputStream(theSocket.getOutputStream());
			// Creating the ObjectOutputStream sends its header before anything is read, so a peer
			// that opens its object input first is not left waiting.
			ObjectOutputStream outObj = new ObjectOutputStream(out);
			ObjectInputStream objIn = new FilteredObjectInputStream(in);
			SocketEvent evt = (SocketEvent)objIn.readObject();			
			if (theParent != null) {
				theParent.processEvent(evt);	
			}
			if (theEvent != null) {
				outObj.writeObject(theEvent);
				out.flush();
			}		
		} catch(Exception ex) {
			System.err.println("ERROR SocketReaderThread()->"+ex);	
		} finally {
			try { theSocket.close(); } catch(Exception ex) {}
		}
	}
}
