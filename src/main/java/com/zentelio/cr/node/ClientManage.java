/*
 * Exposes remote management calls for a client node: error and output log access, a filtered tail
 * of the client log, store and register ids, broken transaction files, network details and
 * optional process statistics. Most calls either delegate to the browser manager given at
 * construction or read files and config on each call, with no cached state. Checked failures are
 * usually wrapped in RemoteException, so a remote caller sees a single failure type.
 */
package com.zentelio.cr.node;

import com.zentelio.cr.appmgr.AppManager;
import com.zentelio.cr.appmgr.IApplicationManager;
import com.zentelio.cr.appmgr.IBrowserManager;
import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.config.FileMgr;
import com.zentelio.cr.logging.LoggingServices;
import com.zentelio.cr.transaction.ITransaction;
import com.zentelio.cr.user.AccessPoint;
import com.zentelio.cr.user.Location;
import com.zentelio.cr.util.ObjectStore;
import com.zentelio.cr.util.ObjectStoreException;
import com.belnovio.io.InputStreamAdapter;
import com.belnovio.io.RemoteInputStreamServer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.rmi.RemoteException;
import java.util.ArrayList;

public class ClientManage implements IClientManage {
    /**
     * Set only by the one-argument constructor; with the no-argument constructor it stays null, so
     * every method that delegates to it would throw NullPointerException.
     */
    IBrowserManager theBrowserMgr;
    /**
     * Stays null unless the constructor builds a stats object, in which case the four stats
     * getters at the end delegate to it instead of returning zeros.
     */
    IProcessStats processClass = null;

    public ClientManage() {


        try {

            // The STATS_CLASS property names a class with a public String constructor, which
            // receives the UID property. Once that object is built, UID is overwritten with its
            // PID.
            String statsClass = System.getProperty("STATS_CLASS");
            if (statsClass != null) {
                Class cls = Class.forName(statsClass);
                Constructor con = cls.getConstructor(String.class);
                String uid = System.getProperty("UID");
                if (uid == null) {
                    System.err.println("UID property is not set.");
                } else {
                    processClass = (IProcessStats) con.newInstance(uid);
                    System.getProperties().setProperty("UID", processClass.getPID() + "");

                }
            }
        } catch (Exception ex) {
            // Any failure, such as an unknown class or a missing constructor, is only printed, so
            // the object is still created and the stats getters return zeros.
            System.out.println("Exception ClientManage()->" + ex);
        }
    }

    public ClientManage(IBrowserManager theBrowserMgr) {
        this();
        this.theBrowserMgr = theBrowserMgr;
    }

    public ContainerVitalsHolder getContainerVitalsHolder() throws RemoteException {
        return theBrowserMgr.getContainerVitalsHolder();
    }

    public boolean clearException() throws RemoteException {

        try {
            // The old System.err is closed before the file is deleted and replaced, so later error
            // output goes to the new file.
            System.err.close();

            File file = new File(AppManager.getLocalFile("../log/client.err"));
            // The returned value only reports whether the old file was deleted, not whether the
            // new stream was set up.
            boolean rv = file.delete();

            FileOutputStream fdErr = new FileOutputStream(AppManager.getLocalFile("../log/client.err"));
            // The PrintStream flushes on println, so error lines reach the file without waiting
            // for the 128-byte buffer to fill.
            System.setErr(new PrintStream(new BufferedOutputStream(fdErr, 128), true));

            // The header is written straight to the file stream, bypassing the buffer. At 23 bytes
            // it stays below the 50-byte threshold of hasException.
            fdErr.write("#POS Version 3.0.1.30\r\n".getBytes());
            return rv;

        } catch (Exception ex) {
            throw new RemoteException(ex.getMessage(), ex);
        }
    }


    public boolean hasException() throws RemoteException {
        try {

            // Any size above 50 bytes counts as an exception, so a freshly cleared file that holds
            // only its header reports false.
            return getErrorLogFileSize() > 50;

        } catch (Exception ex) {
            throw new RemoteException(ex.getMessage(), ex);
        }
    }


    public long getErrorLogFileSize() throws RemoteException {
        // File.length gives 0 when the file does not exist, so a missing log reads as empty.
        return new File(com.zentelio.cr.util.FileUtil.convertFileSeperators("../log/client.err")).length();

    }

    public long getOutLogFileSize() throws RemoteException {
        return new File(com.zentelio.cr.util.FileUtil.convertFileSeperators("../log/client.out")).length();

    }

    public InputStream getErrorLogFileStream() throws RemoteException {
        try {
            FileInputStream fis = new FileInputStream(com.zentelio.cr.util.FileUtil.convertFileSeperators("../log/client.err"));
            // The open file stream is handed to the returned adapter and is not closed here.
            return new InputStreamAdapter(new RemoteInputStreamServer(fis));
        } catch (Exception ex) {
            throw new RemoteException(ex.getMessage(), ex);
        }

    }

    public InputStream getOutLogFileStream() throws RemoteException {
        try {
            FileInputStream fis = new FileInputStream(com.zentelio.cr.util.FileUtil.convertFileSeperators("../log/client.out"));
            return new InputStreamAdapter(new RemoteInputStreamServer(fis));
        } catch (Exception ex) {
            throw new RemoteException(ex.getMessage(), ex);
        }

    }


    public String[] getLogFile(int nLastRow) throws RemoteException {
        // Level 4 falls to the default branch of the switch below, so this overload returns lines
        // of all four severities.
        return getLogFile(nLastRow, 4);
    }

    public String[] getLogFile(int nLastRow, int severityLevel) throws RemoteException {
        RandomAccessFile rFile = null;
        ArrayList vFile = new ArrayList();
        String[] sResult = null;
        try {
            String sFileName = AppManager.getLocalFile("../log/client.log");
            rFile = new RandomAccessFile(sFileName, "r");
            rFile.seek(0);      // move pointer to start
            String sLine = null;
            // Reads the whole file line by line and keeps matching lines in file order.
            while ((sLine = rFile.readLine()) != null) {
                // a level also takes in every more severe level below it
                switch (severityLevel) {
                    // Each matching branch breaks; a non-matching one falls through to the next,
                    // more severe label. For example, level 2 keeps MAJOR and CRITICAL lines,
                    // level 1 keeps only CRITICAL lines, and any value other than 1 to 3 keeps all
                    // four.
                    default:
                        if (sLine.indexOf("|INFO|") > -1) {
                            vFile.add(sLine);
                            break;
                        }
                    case 3:
                        if (sLine.indexOf("|MINOR|") > -1) {
                            vFile.add(sLine);
                            break;
                        }
                    case 2:
                        if (sLine.indexOf("|MAJOR|") > -1) {
                            vFile.add(sLine);
                            break;
                        }
                    case 1:
                        if (sLine.indexOf("|CRITICAL|") > -1) {
                            vFile.add(sLine);
                        }
                        break;
                }
            }
            rFile.close();
            int nRows = 0;
            // Caps the result at the number of matched lines. For example, with 5 matches and
            // nLastRow 3, the result has 3 entries.
            if (nLastRow > vFile.size()) {
                nRows = vFile.size();
            } else {
                nRows = nLastRow;
            }
            // A negative nLastRow makes this array size negative; the resulting exception is
            // logged below and null is returned.
            sResult = new String[nRows];
            int nRowCount = 0;
            for (int i = 0; i < vFile.size(); i++) {
                String sRow = (String) vFile.get(i);
                boolean bProcess = false;
                if (nLastRow >= vFile.size()) {
                    bProcess = true;
                } else if (i >= (vFile.size() - nLastRow)) {
                    bProcess = true;
                }
                if (bProcess) {
                    sResult[nRowCount] = sRow;
                    nRowCount++;
                }
            }
        } catch (IOException e) {
            LoggingServices.getCurrent().logMsg(this.getClass().getName(), "getLogFile", "Exception", "See Exception", 2, e);
        } catch (Exception ex) {
            LoggingServices.getCurrent().logMsg(this.getClass().getName(), "getLogFile", "Exception", "See Exception", 2, ex);
        } finally {
            if (rFile != null) {
                try {
                    rFile.close();
                } catch (IOException ignore) {
                }
            }
        }
        // This is null when the file cannot be opened or read.
        return sResult;
    }

    /**
     * Returns the id of the store held by the browser manager.
     *
     * @return the store id
     */
    public String getStoreId() throws RemoteException {
        // Unlike getRegisterId, a missing or wrongly typed STORE object escapes here as an
        // unchecked exception rather than a RemoteException.
        return ((Location) theBrowserMgr.getGlobalObject("STORE")).getId();
    }

    /**
     * Returns the id of the register held by the browser manager.
     *
     * @return the register id
     */
    public String getRegisterId() throws RemoteException {

        try {
            return ((AccessPoint) theBrowserMgr.getGlobalObject("REGISTER")).getId();
        } catch (Exception e) {
            throw new RemoteException("getRegisterId()", e);
        }
    }

    public void shutdown() throws RemoteException {

        try {
            theBrowserMgr.restartTerminal();
        } catch (Exception ex) {
            // The dialog is shown only when the manager also implements the application interface;
            // the exception is rethrown either way.
            if (theBrowserMgr instanceof IApplicationManager) {
                ((IApplicationManager) theBrowserMgr).showExceptionDlg(ex);
            }
            throw new RemoteException("ClientManage.shutdown()->", ex);
        }
    }

    public int getPendingTxnCount() throws RemoteException {
        return theBrowserMgr.getPendingTxnCount();
    }

    public int getBrokenTxnCount() throws RemoteException {
        return theBrowserMgr.getBrokenTxnCount();
    }

    public void clearBrokenTxns() throws RemoteException {

        try {
            // If the directory is missing, listFiles gives null and the length check throws. That
            // failure is wrapped, and the count is not reset.
            File[] broken = getFileList("BROKEN_DIRECTORY");
            for (int i = 0; i < broken.length; i++) {
                broken[i].delete();
            }
            // The count is set to zero after the loop even if some deletes failed, since their
            // results are not checked.
            theBrowserMgr.setBrokenTxnCount(0);
        } catch (Exception e) {
            throw new RemoteException("clearBrokenTxns", e);
        }
    }

    private File[] getFileList(String configKey) throws IOException {
        File dir = new File(getDirectory(configKey));
        // listFiles returns null when the path is not a directory or cannot be read.
        return dir.listFiles();
    }

    private String getDirectory(String configKey) throws IOException {
        // txnposter.cfg is read again on every call, so config changes are seen without a restart.
        ConfigMgr txnPosterCfg = new ConfigMgr("txnposter.cfg");
        return FileMgr.getLocalDirectory(txnPosterCfg.getString(configKey));
    }

    public String[] getBrokenTxnIds() throws RemoteException {
        try {
            File[] broken = getFileList("BROKEN_DIRECTORY");
            // A null listing gives an empty array here, unlike the other broken-transaction
            // methods.
            String[] brokenTxnIds = broken == null ? new String[0] : new String[broken.length];

            for (int i = 0; i < brokenTxnIds.length; i++) {
                // Every file is deserialized, so one unreadable file makes the whole call fail.
                brokenTxnIds[i] = unserializeTxn(broken[i]).getId();
            }

            return brokenTxnIds;

        } catch (Exception e) {
            throw new RemoteException("getBrokenTxnIds", e);
        }
    }

    private ITransaction unserializeTxn(File serializedTxn) throws ObjectStoreException {
        ObjectStore objectStore = new ObjectStore(serializedTxn);
        return (ITransaction) objectStore.read();
    }

    public ITransaction getBrokenTxn(String id) throws RemoteException {

        try {

            File txnFile = getBrokenTxnFile(id);
            // Returns null when no broken file holds a transaction with this id.
            return txnFile == null ? null : unserializeTxn(txnFile);

        } catch (Exception e) {
            throw new RemoteException("getBrokenTxn", e);
        }
    }

    private File getBrokenTxnFile(String id) throws RemoteException {

        try {

            File[] broken = getFileList("BROKEN_DIRECTORY");

            // Linear scan that deserializes each file in turn until the first id match, so its
            // cost grows with the number of broken files.
            for (int i = 0; i < broken.length; i++) {
                ITransaction txn = unserializeTxn(broken[i]);
                if (txn.getId().equals(id)) {
                    return broken[i];
                }
            }

            return null;

        } catch (Exception e) {
            throw new RemoteException("getBrokenTxnIds", e);
        }
    }

    public void remoteBrokenTxn(String id) throws RemoteException {
        File txnFile = getBrokenTxnFile(id);
        if (txnFile != null) {
            // The delete result is ignored, so the caller cannot tell whether the file was
            // removed.
            txnFile.delete();
        }
    }

    public String[] getPeerAddresses() throws RemoteException {
        return theBrowserMgr.getPeerAddresses();
    }


    /**Client process type*/
    public int getProcessType() throws java.rmi.RemoteException {
        return PROCESS_POS;
    }


    public String getIPAddress() throws RemoteException {

        try {
            InetAddress myInet = InetAddress.getLocalHost();
            return myInet.getHostAddress();
        } catch (Exception e) {
            throw new RemoteException("getIPAddress", e);
        }
    }

    public int getPort() throws RemoteException {
        // The config file is named by the USER_CONFIG property and is read on every call.
        ConfigMgr configMgr = new ConfigMgr(System.getProperty("USER_CONFIG"));
        return configMgr.getInt("TCP_PORT");
    }

    public String getDirectory() throws RemoteException {

        try {
            return getDirectory("BROKEN_DIRECTORY");
        } catch (Exception e) {
            throw new RemoteException("getDirectory", e);
        }
    }

    public boolean ping() throws RemoteException {
        // Always true: a successful return only shows that the remote call reached this object.
        return true;
    }

    public int getPID() {
        // The PID is 0 when no stats object was built.
        if (processClass != null) {
            return processClass.getPID();
        }
        return 0;
    }

    public double getCPUPercent() {
        // This and the two getters below also return zero when no stats object was built.
        if (processClass != null) {
            return processClass.getCPUPercent();
        }
        return 0.0d;
    }

    public double getMemoryPercent() {
        if (processClass != null) {
            return processClass.getMemoryPercent();
        }
        return 0.0d;
    }

    public int getActualMemory() {
        if (processClass != null) {
            return processClass.getActualMemory();
        }
        return 0;
    }

}
