/*
 * Daemon thread that polls a pending and a broken directory every three seconds. It counts the
 * entries in each and stores the counts on the AppManager.
 */
package com.zentelio.cr.appmgr;

import java.io.File;

/*
* Logic to monitor the pending transactions
*/
public class PendingTxnThread extends Thread
{
	private String pendingDir;
	private String brokenDir;
	private AppManager theAppMgr;
	
	// Constructor
	public PendingTxnThread(String pendingDir, String brokenDir, AppManager theAppMgr)
	{
		this.pendingDir = pendingDir;
		this.brokenDir = brokenDir;
		this.theAppMgr = theAppMgr;
		// Daemon, so this endless loop does not keep the JVM alive.
		this.setDaemon(true);
	}
	
	// process it
	public void run()
	{
		while (true)
		{
			try
			{
				int pendingCnt = 0;
				int brokenCnt = 0;
				// get pending files
				File pendingFile = new File(pendingDir);
				String[] pending = pendingFile.list();
				// list() returns null when the path is missing or not a directory, so the count
				// stays 0.
				if(pending != null)
				{
					// Every entry is counted, subdirectories included.
					pendingCnt = pending.length;
				}
				// get broken files
				File brokenFile = new File(brokenDir);
				String[] broken = brokenFile.list();
				if(broken != null)
				{
					brokenCnt = broken.length;
				}
				// populate it
				theAppMgr.setPendingTxnCount(pendingCnt);
				theAppMgr.setBrokenTxnCount(brokenCnt);
				// clean it up
				pendingFile = null;
				pending = null;
				brokenFile = null;
				broken = null;
				//sleep
				sleep(3000);
			}
			catch(Exception ex)
			{
				// Any exception, including an interrupt during sleep, is logged and the loop goes
				// on.
				System.out.println("ERROR PendingTxnThread()->"+ex);
			}
		}
	}
}
