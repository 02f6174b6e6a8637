/*
 * Background writer that appends batches of strings to a file. write adds a batch to the shared
 * pending list and notifies. run waits on that list, moves its contents into vData while holding
 * the lock, and then appends them after releasing it, so producers never wait on file IO. Each
 * append opens the file, seeks to its end and closes it again.
 */
package com.belnovio.io.bufferedstream;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Vector;

public class BufferedFileOutputStreamThread extends Thread {
	private String sFileName;
	private Vector vData;
	private Vector vPending = new Vector();
	private RandomAccessFile rFile;
public BufferedFileOutputStreamThread(String sName) {
	super();
	sFileName = sName;	
}
/**
 * Waits until write() has queued messages, then appends the pending messages to the file.
 */
public void run() {
	while(true) {
		synchronized (vPending) {
			while (vPending.isEmpty())
				try { vPending.wait(); } catch(InterruptedException e) {}
			vData = (Vector)vPending.clone();
			vPending.removeAllElements();
		}
		writeBuffer();
	}
}
public void write(Vector vMsgs) {
	synchronized (vPending) {
		vPending.addAll(vMsgs);
		vPending.notify();
	}
}
/**
 * Appends the pending messages to the end of the file.
 */
public synchronized void writeBuffer() {
	RandomAccessFile rFile = null;
	try {
		if (vData == null) 
			return;
		rFile = new RandomAccessFile(sFileName,"rw");
		rFile.seek(rFile.length());
		Enumeration enm = vData.elements();
		while (enm.hasMoreElements()) {
			// writeBytes keeps only the low byte of each char and adds no line separator, so
			// callers supply their own.
			rFile.writeBytes((String)enm.nextElement());
		}
	} catch (IOException e) {
		System.err.println("IOException writeBuffer(): "+e);
	} catch (Exception ex) {
		System.err.println("Exception writeBuffer(): "+ex);
	} finally {
		try { rFile.close(); } catch(Exception e) {}
		rFile = null;
	}
}
}
