/*
 * Remote management interface for a client process, added to its process info and ping support. It
 * declares identity by store and register ids, shutdown, pending and broken transaction counts and
 * lookups, exception state, log lines, and the sizes and streams of the out and error logs. Each
 * method is called over RMI and can fail with RemoteException.
 */
package com.zentelio.cr.node;

import com.zentelio.cr.transaction.ITransaction;
import com.belnovio.naming.IPing;

import java.io.InputStream;
import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IClientManage extends Remote, IProcessInfo, IPing {

    public ContainerVitalsHolder getContainerVitalsHolder()  throws RemoteException;

    public String getStoreId() throws RemoteException;

    public String getRegisterId() throws RemoteException;

    public void shutdown() throws RemoteException;

    public int getPendingTxnCount() throws RemoteException;

    public int getBrokenTxnCount() throws RemoteException;

    /**
     * Broken transactions are addressed by the string ids that getBrokenTxnIds returns.
     */
    public void clearBrokenTxns() throws RemoteException;

    public String[] getBrokenTxnIds() throws RemoteException;

    public ITransaction getBrokenTxn(String txnId) throws RemoteException;

    public void remoteBrokenTxn(String txnId) throws RemoteException;

    public String[] getPeerAddresses() throws RemoteException;

    public boolean clearException() throws RemoteException;

    public boolean hasException() throws RemoteException;

    /**
     * One overload takes only a line count, the other a starting line plus a count.
     */
    public String[] getLogFile(int nLines) throws RemoteException;

    public String[] getLogFile(int nStartLine, int nLines) throws RemoteException;

    /**
     * 
     * @return long
     * @throws RemoteException
     */
    public long getOutLogFileSize() throws RemoteException;

    /**
     * 
     * @return InputStream
     * @throws RemoteException
     */
    public InputStream getOutLogFileStream() throws RemoteException;

    /**
     * 
     * @return long
     * @throws RemoteException
     */
    public long getErrorLogFileSize() throws RemoteException;

    /**
     * 
     * @return InputStream
     * @throws RemoteException
     */
    public InputStream getErrorLogFileStream() throws RemoteException;

}
