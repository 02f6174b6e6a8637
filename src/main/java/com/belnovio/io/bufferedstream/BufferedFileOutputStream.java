package com.belnovio.io.bufferedstream;

import com.belnovio.util.ITimerThread;
import com.belnovio.util.TimerThread;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Vector;

/**
 * BufferedFileOutputStream
 * Use this class to write data to a file , except on very large amounts of data
 * this class will queue up the incoming messages to a Vector and write to the File
 * in batch mode, freeing up the calling classes to further process data instead of
 * waiting on Writer.
 * Writing to the file can be turned off with setPersistOn.
 */
public class BufferedFileOutputStream extends BufferedStreamService implements ITimerThread {

	private Vector vActive 		= new Vector();
	private int nMaxEntry;
	private String sFileName;
	private TimerThread tTimer=null;
	private BufferedFileOutputStreamThread bufferThread;
	private boolean bPersist	= true;
	public static int nAlloc	= 0;
	
	/**
	 * @param sFile full path of the name of the file to write to
	 * @param nDefaultEntry forces buffer flush to file after X messages have been queued in Vector
	 * @param nSeconds Internal Timer thread which will force buffer flush in X seconds  
	 */
	public BufferedFileOutputStream(String sFile, int nDefaultEntry, int nSeconds) {
		super();
		sFileName	= sFile;
		nMaxEntry	= nDefaultEntry;
		tTimer		= new TimerThread(this, nSeconds);
		tTimer.start();
		bufferThread = new BufferedFileOutputStreamThread(sFile);
		bufferThread.start();
	}
	/**
	 * Timer Check, flush buffers to file when TimerThread passes event back to object.
	 */
	public void processTimerEvent() {
		flush();	
	}
	/**
	 * returns a nice formatted size of the file
	 * 
	 * @return string size of file ( as bytes )  
	 */
	public String getSize() {
		File theFile = new File(sFileName);
		if (theFile.exists()) 
			return theFile.length() + " bytes";
		else
			return "Unknown";	
			
	}
	
	public void clearAllContents() {
		File theFile = new File(sFileName);
		if (theFile.exists()) 
			theFile.delete();
	}

	/**
	 * This method turns writing to the file on or off.
	 */
	public void setPersistOn(boolean bFlag) {
		bPersist = bFlag;
	}
	/**
	 * This method checks the Persist Flag to determine write to file capability.
	 */
	public boolean getPersistOn() {
		return bPersist;
	}


	/*
	 * This method writes messages to a vector for queue processing
	 */
	public void write(String sLine) {
		if (bPersist) 
			addEntry(sLine);
	}
	
	/*
	 * Default method to define the max entry count of the buffer
	 */
	public void setMaxEntry(int nMax) {
		nMaxEntry = nMax;
	}
	/*
	 * Default method used to change number of seconds Timer will wait before flushing Buffer.
	 */
	public void setMaxSeconds(int nSeconds) {
		tTimer.setSeconds(nSeconds);
	}	
	/*
	 * addEntry method buffers incoming data onto Vector.
	 */
	private void addEntry(String sMsg) {
		vActive.addElement(sMsg);
		if (vActive.size() >= nMaxEntry) 
			flush();
	}
	/*
	 * flush Vector buffer and reset Vector so to allow for continued incoming data to be buffered.
	 */
	public void flush() {
		Vector vTemp = null;
		synchronized (vActive) {
			vTemp = (Vector)vActive.clone();  
			vActive.removeAllElements();
		}
		bufferThread.write(vTemp);
	}
public String[] getContents(int nLastRow) {
		RandomAccessFile rFile = null;
		Vector vFile = new Vector();
		String[] sResult = null;
		try {
			rFile = new RandomAccessFile(sFileName,"r");
			rFile.seek(0);
			String sLine=null;
			while((sLine = rFile.readLine()) != null)
				vFile.addElement(sLine);
			
			int nRows=0;
			if (nLastRow > vFile.size()) 
				nRows = vFile.size();
			else
				nRows = nLastRow;
						
			sResult = new String[nRows];
			
			int x=0,nRowCount=0;
			Enumeration enm = vFile.elements();
			while (enm.hasMoreElements()) {
				String sRow = (String)enm.nextElement();
				boolean bProcess = false;
				
				if (nLastRow >= vFile.size()) {
					bProcess = true;	
				} else {
					if (x >= (vFile.size()-nLastRow)) 
						bProcess = true;								
				}
				
				if (bProcess) {
					sResult[nRowCount] = sRow;
					nRowCount++;
				}
				x++;
			}
		} catch (IOException e) {
			System.err.println("IOException getContents(): "+e);
		} catch (Exception ex) {
			System.err.println("Exception getContents(): "+ex);
		} finally {
			if (rFile != null) {
				try {
					rFile.close();
				} catch (IOException e) {
					System.err.println("IOException getContents(): "+e);
				}
			}
		}
		return sResult;
	}

}
