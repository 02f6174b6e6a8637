/*
 * Daemon thread that sleeps ten seconds before each sweep of the RMINamingService. Each sweep
 * pings every stub implementing IPing under every name and unbinds any stub that answers false or
 * throws. Stubs without IPing stay bound.
 */
package com.belnovio.naming;

import java.rmi.Remote;

public class HeartBeatThread extends Thread {

	private RMINamingService rns;

	public HeartBeatThread(RMINamingService rns) {
		this.rns=rns;
		this.setDaemon(true);
	}
	
	
	public void run() {
		while (true) {
			try {
				while (true) {
					sleep(10000);
					String[] names=rns.getRemoteStubNameList();
					for (int i=names.length-1;i>=0;i--) {
						Remote[] rmts=rns.getRemoteStubListByName(names[i]);
						for (int j=rmts.length-1;j>=0;j--) {
							try {
								if (rmts[j] instanceof IPing) {
									IPing ping=(IPing)rmts[j];
									if (ping.ping()==false) {
										rns.unbind(names[i],rmts[j]);
									}
								}
							} catch (Exception ex) {
								Logging.logMsg("HeartBeatThread().run()1->"+ex);
								rns.unbind(names[i],rmts[j]);
							}
						}
					}
				}
				} catch (Exception ex) {
					// A failure outside the per-stub handler is only printed, and the outer loop
					// starts sweeping again.
					System.err.println("HeartBeatThread().run()2->"+ex);
				}
		}
	}
	
	
}
