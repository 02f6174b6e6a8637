/*
 * Repository manager that also reaches the main frame, returns to home, and holds pending and
 * broken transaction counts plus peer addresses.
 */
package com.zentelio.cr.appmgr;

import com.zentelio.cr.swing.IMainFrame;

public interface IRemoteApplicationManager extends IRepositoryManager {
	public void goHome();
	public IMainFrame getMainFrame();
	public int getPendingTxnCount();
	public void setPendingTxnCount(int pendingTxnCount);

	public int getBrokenTxnCount();
	public void setBrokenTxnCount(int brokenTxnCount);
	
	public String[] getPeerAddresses();
}
