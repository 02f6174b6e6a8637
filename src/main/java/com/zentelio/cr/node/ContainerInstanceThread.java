package com.zentelio.cr.node;

import com.belnovio.naming.NamingService;

import java.rmi.Remote;

/**
 * Daemon thread that checks every nPause seconds that each container type runs its tuned instance
 * count.
 */
public class ContainerInstanceThread extends Thread {
	private NodeMonitorImpl theNode;
	private int nPause;
	
	public ContainerInstanceThread(NodeMonitorImpl theNode, int seconds) {
		this.theNode = theNode;
		setDaemon(true);
		this.nPause = seconds;
		// The thread starts inside the constructor, so it can run before the caller's next
		// statement.
		start();
	}
	public void run() {

	  // This loop never exits. Any failure is logged and followed by the usual pause, so one bad
	  // pass does not end monitoring.
	  while (true) {
		 try {	
			 
			String[] types = null;
		    
			types = theNode.getAllContainerNames();
		    if ( types == null) {
		       // A null name list means there is nothing to check yet, so the thread waits and
		       // retries.
		       Thread.sleep(nPause*1000);
		    	continue;
		    }
		    for (int x = 0; x < types.length; x++) {
		       try {
					// Lookup name is the monitor prefix followed by the container name.
					Remote[] rmt = NamingService.getRemoteListByName(NodeMonitorImpl.getMonitorRNS()+types[x]);
					if(rmt!=null)
		        		checkInstanceCount(types[x], getInstanceCount(rmt), rmt);
		          // success so remote must exist
					rmt = null;
		       } catch(java.rmi.NotBoundException notBoundException) {
						// this should catch our java.rmi.NotBoundExcpetion
						// thrown by NamingService
		    	   	com.zentelio.cr.logging.LoggingServices.getCurrent().logMsg("Container not bound: " + types[x]);
					// make sure to start at least one of this type
					checkInstanceCount(types[x], 0, null);
		       } catch(Exception ex) {
						// got another exception
						// log it and go on to the next type
		    	   	com.zentelio.cr.logging.LoggingServices.getCurrent().logMsg(this.getClass().getName(), "run", "Exception", "See Exception",
	                  2, ex);
		       }
		    }
	        types = null;
	        Thread.sleep(nPause*1000);

		  } catch(Exception ex) {
	         // bad exception obviously
	    	  com.zentelio.cr.logging.LoggingServices.getCurrent().logMsg(this.getClass().getName(), "run (outer)", "Exception", "See Exception",
	                  2, ex);
		     // sleep anyway
	         try {
	        	 Thread.sleep(nPause*1000);
	         } catch(Exception exTemp) {}
	      }
	    }
	  }
	/**
	 * Counts only instances not shutting down. An instance that fails when asked is logged and
	 * left out of the count.
	 */
	private int getInstanceCount(Remote[] rmt) {
		int nCount = 0;
		for (int x = 0; x < rmt.length; x++) {
	       try {
				ICMSContainer container = (ICMSContainer)rmt[x];
		   	 	if (!container.isShutdownInProgress()) nCount++;
		    } catch(Exception ex) {
		    	com.zentelio.cr.logging.LoggingServices.getCurrent().logMsg(this.getClass().getName(), "getInstanceCount", "Exception", "See Exception",
	                     2, ex);
			}
		}   
	  return nCount;
	}
	/**
	 * Oldest means the largest millisUp among the instances not already shutting down. Instances
	 * reporting 0 are never chosen. Null comes back if no instance qualifies or any call fails.
	 */
	private ICMSContainer getOldestRemote(Remote[] rmt) {
		try {
       		ICMSContainer result = null;
       		long millisUp = 0;
       		for (int x = 0; x < rmt.length; x++) {
       			ICMSContainer comp = (ICMSContainer)rmt[x];
       			if (comp.isShutdownInProgress()) continue;
       			ContainerVitals vitals = comp.getVitals();
       			if (vitals.getMillisUp() > millisUp) {
       				millisUp = vitals.getMillisUp();
         			result = comp;
       			}
       		}
       return result;
		} catch(Exception ex)  {
			com.zentelio.cr.logging.LoggingServices.getCurrent().logMsg(this.getClass().getName(), "getOldestRemote", "Exception", "See Exception",
                    2, ex);
			return null;
		} 
	}
	/**
	 * The same target is used as both minimum and maximum, so the aim is an exact count. Each pass
	 * adjusts only the local count and never re-queries. For example, target 3 with 1 running
	 * starts two instances. With rmt null, the above-target branch cannot act, which ends the
	 * loop.
	 */
	private void checkInstanceCount(String containerName, int nCount, Remote[] rmt) {
	   // we have a viable instance count
	    try {
	      ContainerTuning tuning = theNode.getContainerTuning(containerName);

	      boolean actionPerformed = true;
	      while (actionPerformed) {
	    	  actionPerformed = false;
	    	  //start minimum count
	      	if (nCount < tuning.getInstanceCount(new java.util.Date())) {
	      		System.out.println("Container count below minimum: " + containerName);
	      		//try to start at least one of this type
	      		theNode.performAction(1, null, containerName, EventLogEntry.REASON_BELOW_MIN);
	      		actionPerformed = true;
	      		nCount++;
	        
	      	}
	      	//make sure to shutdown max count
	      	if (nCount > tuning.getInstanceCount(new java.util.Date())) {
	      		System.out.println("Container count above maximum: " + containerName);
	    		 if (rmt != null) {
	    			 theNode.performAction(2, getOldestRemote(rmt), containerName, EventLogEntry.REASON_ABOVE_MAX);
	    			 actionPerformed = true;
	    			 nCount--;
	    		 }
	      	}
	      }
	    } catch(Exception ex) {
	    	com.zentelio.cr.logging.LoggingServices.getCurrent().logMsg(this.getClass().getName(), "checkInstanceCount", "Exception", "See Exception",
                     2, ex);
		}
	}
}
