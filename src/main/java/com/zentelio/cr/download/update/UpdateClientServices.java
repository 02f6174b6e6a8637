/*
 * Forwards each update call to the implementation held by UpdateServices.getCurrent(), and swaps
 * that shared current implementation between the CLIENT_IMPL and CLIENT_DOWNTIME classes named in
 * update.cfg. Each forwarding method sends a work-in-progress event before the call and again in
 * finally. When a call throws DowntimeException, the method logs it, installs the CLIENT_DOWNTIME
 * implementation, calls setOffLineMode and then repeats the same call once on the new
 * implementation. init must run first to install an implementation and register this object as a
 * downtime listener, so that later on-line notices reinstall CLIENT_IMPL.
 */
package com.zentelio.cr.download.update;

import com.zentelio.cr.appmgr.ClientServices;
import com.zentelio.cr.appmgr.DownTimeListener;
import com.zentelio.cr.appmgr.DowntimeException;
import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.logging.LoggingServices;

/**
 * <p>Description: Class which provides a gateway/facade to an implementation of
 * UpdateServices. This class can be instantiated in an on-Line, off-Line or true Downtime mode</P>
 */
public class UpdateClientServices extends ClientServices implements DownTimeListener {
    /**
     * Loaded once in the constructor. Each mode switch calls getObject on it again, and a null
     * result means the named class could not be obtained.
     */
    private ConfigMgr config = null;



    /**
     * Constructor - reads the update.cfg configuration.
     */
    public UpdateClientServices() {
        config = new ConfigMgr("update.cfg");
    }
    
    
    public Object getCurrentService() {
        return UpdateServices.getCurrent();
    }

    /**
     * Only a DowntimeException leads to the fallback, and any other exception goes straight to the
     * caller. The retry is made once with the same arguments, and whatever it throws, including
     * another DowntimeException, is passed on. The false work-in-progress event fires in finally
     * on every path.
     */
    public byte[] getFileEntry(String manifestName, String entryName) throws Exception {
        try {
            
            fireWorkInProgressEvent(true);
            return UpdateServices.getCurrent().getFileEntry(manifestName, entryName);
            
        } catch (DowntimeException x) {
            LoggingServices.getCurrent().logMsg(this.getClass().getName(), "getFileEntry(String,String)", "Primary Implementation for UpdateServices failed, going Off-Line...", "See Exception", 2, x);
            offLineMode();
            setOffLineMode();
            return UpdateServices.getCurrent().getFileEntry(manifestName, entryName);
            
        } finally {
            fireWorkInProgressEvent(false);
            
        }
        
    }

    /**
     * Uses the same fallback as getFileEntry. The retried call asks the downtime implementation
     * for the manifest with the same name and store id.
     */
    public Manifest getManifest(String manifestName, String storeId) throws Exception {
        try {
            
            fireWorkInProgressEvent(true);
            return UpdateServices.getCurrent().getManifest(manifestName, storeId);
            
        } catch (DowntimeException x) {
            LoggingServices.getCurrent().logMsg(this.getClass().getName(), "getManifest(String,String)", "Primary Implementation for UpdateServices failed, going Off-Line...", "See Exception", 2, x);
            offLineMode();
            setOffLineMode();
            return UpdateServices.getCurrent().getManifest(manifestName, storeId);
            
        } finally {
            fireWorkInProgressEvent(false);
            
        }
    }

    /**
     * Uses the same fallback as getFileEntry. This is the call that
     * UpdateAppServerLogFileParser.lookup makes remotely to gather log lines.
     */
    public String[] getManifestLogging() throws Exception {
        try {
            
            fireWorkInProgressEvent(true);
            return UpdateServices.getCurrent().getManifestLogging();
            
        } catch (DowntimeException x) {
            LoggingServices.getCurrent().logMsg(this.getClass().getName(), "getManifestLogging", "Primary Implementation for UpdateServices failed, going Off-Line...", "See Exception", 2, x);
            offLineMode();
            setOffLineMode();
            return UpdateServices.getCurrent().getManifestLogging();
            
        } finally {
            fireWorkInProgressEvent(false);
            
        }
    }

    /**
     * Uses the same fallback as getFileEntry, returning the status int from whichever
     * implementation answers.
     */
    public int getManifestStatus(String name) throws Exception {
        try {
            
            fireWorkInProgressEvent(true);
            return UpdateServices.getCurrent().getManifestStatus(name);
            
        } catch (DowntimeException x) {
            LoggingServices.getCurrent().logMsg(this.getClass().getName(), "getManifestStatus(String)", "Primary Implementation for UpdateServices failed, going Off-Line...", "See Exception", 2, x);
            offLineMode();
            setOffLineMode();
            return UpdateServices.getCurrent().getManifestStatus(name);
            
        } finally {
            fireWorkInProgressEvent(false);
            
        }
    }

    /**
     * Uses the same fallback as getFileEntry, passing the same names array to the retry.
     */
    public String getNextManifest(String[] names) throws Exception {
        try {
            
            fireWorkInProgressEvent(true);
            return UpdateServices.getCurrent().getNextManifest(names);
            
        } catch (DowntimeException x) {
            LoggingServices.getCurrent().logMsg(this.getClass().getName(), "getNextManifest(String;)", "Primary Implementation for UpdateServices failed, going Off-Line...", "See Exception", 2, x);
            offLineMode();
            setOffLineMode();
            return UpdateServices.getCurrent().getNextManifest(names);
            
        } finally {
            fireWorkInProgressEvent(false);
            
        }
    }


    /**
     * Chooses which update.cfg entry supplies the implementation: CLIENT_IMPL when on-line,
     * CLIENT_DOWNTIME otherwise. In the client, CLIENT_IMPL is chosen again each time the client
     * comes back on-line.
     */
    public void init(boolean onlineMode) throws Exception {
        if(onlineMode) {
            
            onLineMode();
            
        } else {
            
            offLineMode();
            
        }
        // Registration happens after the first implementation is installed, so later changes reach
        // this object only through downTimeEvent.
        addDownTimeListener(this);
    }

    /**
     * In a thread of its own, so that when CLIENT_IMPL still cannot be had, the client goes
     * off-line again only after every listener has heard that it came on-line.
     */
    public void downTimeEvent(boolean onLine) {
        // An off-line notice does nothing here, because switching to CLIENT_DOWNTIME happens in
        // the forwarding methods when a call fails.
        if (onLine) {
            new Thread("UpdateOnLineMode") {
                public void run() {
                    onLineMode();
                }
            }.start();
        }
    }

    public void offLineMode() {
        LoggingServices.getCurrent().logMsg("Off-Line Mode for UpdateClientServices");
        // CLIENT_DOWNTIME is loaded again on every switch, so each off-line episode gets its own
        // instance from config.
        UpdateServices serviceImpl = (UpdateServices) config.getObject("CLIENT_DOWNTIME");
        if (null == serviceImpl) {
            LoggingServices.getCurrent().logMsg("UpdateClientServices", "offLineMode()", "Cannot instantiate the class that provides the implementation of UpdateServices in update.cfg.", "Make sure that update.cfg contains an entry with a key of CLIENT_DOWNTIME and a value that is the name of a class that provides a concrete implementation of UpdateServices.", 1);
        }
        // The result is installed whether or not it is null, after the level-1 log message when it
        // is null.
        UpdateServices.setCurrent(serviceImpl);
    }

    /**
     * If CLIENT_IMPL cannot be loaded (its server is down), CLIENT_DOWNTIME becomes current and
     * the off-line flag is set.
     */
    public void onLineMode() {
        LoggingServices.getCurrent().logMsg("On-Line Mode for UpdateClientServices");
        UpdateServices serviceImpl = (UpdateServices) config.getObject("CLIENT_IMPL");
        if (null == serviceImpl) {
            LoggingServices.getCurrent().logMsg("UpdateClientServices", "onLineMode()", "Cannot instantiate the class that provides the" + "implementation of UpdateServices in update.cfg.", "Make sure that update.cfg contains an entry with a key of CLIENT_IMPL and a value that " + "is the name of a class that provides a concrete implementation of UpdateServices.", 2);
            // Falling back here takes the same steps as a failed call: install CLIENT_DOWNTIME,
            // then call setOffLineMode.
            offLineMode();
            setOffLineMode();
        } else {
            UpdateServices.setCurrent(serviceImpl);
        }
    }

    /**
     * Uses the same fallback as getFileEntry. After a DowntimeException the same status update is
     * sent to the downtime implementation.
     */
    public void updateClientStatus(String storeId, String registerId, String manifestName, int updateStatus) throws Exception {
        try {
            
            fireWorkInProgressEvent(true);
            UpdateServices.getCurrent().updateClientStatus(storeId, registerId, manifestName, updateStatus);
            
        } catch (DowntimeException x) {
            LoggingServices.getCurrent().logMsg(this.getClass().getName(), "updateClientStatus(String,String,String,int)", "Primary Implementation for UpdateServices failed, going Off-Line...", "See Exception", 2, x);
            offLineMode();
            setOffLineMode();
            UpdateServices.getCurrent().updateClientStatus(storeId, registerId, manifestName, updateStatus);
            
        } finally {
            fireWorkInProgressEvent(false);
            
        }
    }

    /**
     * Uses the same fallback as getFileEntry, repeating the completion notice for the store on the
     * downtime implementation.
     */
    public void updateComplete(String storeId) throws Exception {
        try {
            
            fireWorkInProgressEvent(true);
            UpdateServices.getCurrent().updateComplete(storeId);
            
        } catch (DowntimeException x) {
            LoggingServices.getCurrent().logMsg(this.getClass().getName(), "updateComplete(String)", "Primary Implementation for UpdateServices failed, going Off-Line...", "See Exception", 2, x);
            offLineMode();
            setOffLineMode();
            UpdateServices.getCurrent().updateComplete(storeId);
            
        } finally {
            fireWorkInProgressEvent(false);
            
        }
    }
}
