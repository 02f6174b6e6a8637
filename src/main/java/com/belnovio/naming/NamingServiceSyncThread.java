/*
 * Copies bindings from another naming service into the local RMINamingService. Each pass reads the
 * remote name list and, for every name not already a key in the htComp table, binds each of its
 * stubs through the parent, then sleeps millis. Any exception ends the loop and asks the parent to
 * drop this thread for that remote service.
 */
package com.belnovio.naming;

import java.rmi.Remote;
import java.util.Hashtable;

public class NamingServiceSyncThread extends Thread {
	
	private IRMINamingService remoteNaming;
	private RMINamingService theParent;
	private long millis;
	private Hashtable htComp;
	
	public NamingServiceSyncThread(RMINamingService theParent,IRMINamingService naming,long millis,Hashtable htComp) {
		remoteNaming=naming;
		this.millis=millis;
		this.htComp=htComp;
		this.theParent=theParent;
	}

	public void run() {
		try {
			while (true) {
				String []sComp=remoteNaming.getRemoteStubNameList();
				for (int x=0;x<sComp.length;x++) {
					// A name already present locally is skipped entirely, so new stubs under that
					// name are not copied.
					if (htComp.containsKey(sComp[x])==false) {
						System.out.println("Syncing Up..."+sComp[x]);
				 		Remote []rmt=remoteNaming.getRemoteStubListByName(sComp[x]);
				  		for (int y=0;y<rmt.length;y++) {
							theParent.bind(sComp[x],rmt[y]);
				  		}
				  for (int y=0;y<rmt.length;y++) rmt[y]=null;
				  rmt=null;
					}
				}
				for (int x=0;x<sComp.length;x++) sComp[x]=null;
				sComp=null;
				sleep(millis);
				}
			} catch (Exception ex) {			
				theParent.removeSynchThread(remoteNaming);
			}
			
	}
	
}
