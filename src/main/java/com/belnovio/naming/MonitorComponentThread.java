/*
 * Monitor for one remote object that starts itself when constructed and pings the object, sleeping
 * millis after each ping. On the first false or failed ping it sends the parent a REMOVE_REMOTE
 * event that carries the object and its name, then stops.
 */
package com.belnovio.naming;

import com.belnovio.io.socket.IProcessEvent;
import com.belnovio.io.socket.SocketEvent;

import java.rmi.Remote;

public class MonitorComponentThread extends Thread {

	private IPing theComp;
	private long millis;
	private IProcessEvent theParent;
	private boolean bPingable=true;
	private String theName;
	
	public MonitorComponentThread(IProcessEvent aParent,Remote theObj,String aName,long millis) {
		this.millis=millis;
		theParent=aParent;
		theName=aName;
		try {
			// A Remote that does not implement IPing fails this cast, so the loop never runs and
			// the thread ends at once.
			theComp=(IPing)theObj;
			bPingable=true;
		} catch (Exception ex) {
			//This object is not pingable, so don't monitor it.
			bPingable=false;
		}
		start();
	}
	
	public void run() {
		try {
			while (bPingable) {
				try {
				  if(theComp.ping()==false) {
					SocketEvent evt=new SocketEvent("REMOVE_REMOTE");
					evt.addKeyValue("REMOTE",theComp);
					evt.addKeyValue("NAME",theName);
					theParent.processEvent(evt);
					bPingable=false;
					evt=null;
				  }
				} catch (Exception ex) {
					SocketEvent evt=new SocketEvent("REMOVE_REMOTE");
					evt.addKeyValue("REMOTE",theComp);
					evt.addKeyValue("NAME",theName);
					theParent.processEvent(evt);
					bPingable=false;
					evt=null;
				}
				sleep(millis);
			}
		} catch (Exception ex) {
			System.err.println("ERROR MonitorComponentThread()->"+ex);
		}
	}
	
	
}
