/*
 * Implements UpdateServices by forwarding each call to a remote session bean. The bean is found
 * through JNDI under update.cfg's REMOTE_NAME, using the naming environment and attempt limit from
 * ejb.cfg. The constructor connects right away and throws DowntimeException if it cannot. Each
 * call makes up to maxTries attempts: a ConnectException or NoSuchObjectException clears the bean
 * so the next attempt looks it up again, any other exception becomes a DowntimeException at once,
 * and using up every attempt also throws DowntimeException.
 */
package com.zentelio.cr.download.update;

import com.zentelio.cr.appmgr.DowntimeException;
import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.config.EJBMgr;
import com.zentelio.cr.download.update.ejb.update.IUpdateEJBServer;
import com.zentelio.cr.download.update.ejb.update.UpdateSessionBeanHome;
import com.zentelio.cr.logging.LoggingServices;
import com.zentelio.cr.node.ICMSComponent;
import com.zentelio.cr.node.IRemoteServerClient;

import java.rmi.ConnectException;
import java.rmi.NoSuchObjectException;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

/**
 * <p>Description: Class which provides an implementation of UpdateServices</P>
 */
public class UpdateEJBServices extends UpdateServices  implements IRemoteServerClient {


    private ConfigMgr config = null;
    private IUpdateEJBServer updateBean = null;
    /**
     * Starts at 1 and is reset from ejb.cfg on each lookup. If it is zero or negative the call
     * loops never run, and every call throws DowntimeException straight away.
     */
    private int maxTries = 1;

    public UpdateEJBServices() throws DowntimeException{
        config = new ConfigMgr("update.cfg");
        init();
    }


    /**
     * Any lookup failure is logged and thrown again as a DowntimeException carrying only the
     * original message. updateBean then keeps its earlier value, which is null when called from
     * checkInit.
     */
    private void init() throws DowntimeException{
        try {
            lookup();
            System.out.println("UpdateEJBServices Lookup: Complete");
        } catch (Exception ex) {
            LoggingServices.getCurrent().logMsg(this.getClass().getName(),
                                                "init()",
                                                "Cannot establish connection to the EJB server.",
                                                "Make sure that the server is started and that the name of the server and bean are "+
                                                "correct in the update.cfg file.", 2, ex);
            throw new DowntimeException(ex.getMessage());
        }

    }

    public void lookup() throws Exception{

        // naming environment and connect attempts come from ejb.cfg
        EJBMgr mgr = new EJBMgr("ejb.cfg");
        // The attempt limit is read before any naming work, so it is updated even when the JNDI
        // lookup or create later fails.
        maxTries = mgr.getMaxConnectAttempts();
        Properties environment = mgr.getNamingEnvironment();
        InitialContext jndiContext = new InitialContext(environment);
        String ejbName = config.getString("REMOTE_NAME");
        Object ref = jndiContext.lookup(ejbName);

        // narrow the home reference via RMI-IIOP PortableRemoteObject
        UpdateSessionBeanHome home = (UpdateSessionBeanHome) PortableRemoteObject.narrow(ref, UpdateSessionBeanHome.class);
        // updateBean is assigned only after narrow and create both succeed.
        updateBean = home.create();

    }


    /**
     * A null bean gives a NullPointerException and a bean that is not an ICMSComponent gives a
     * ClassCastException. The catch turns both into false, so this method never throws.
     */
    public boolean isRemoteServerAvailable(){
        try{
            return ((ICMSComponent)updateBean).isAvailable();
        }catch (Exception ex){
            return false;
        }
    }


    /**
     * Trace with maxTries 3: attempt 1 hits ConnectException and clears the bean, and attempt 2's
     * checkInit looks it up again. If that lookup fails, the DowntimeException comes from outside
     * the try and ends the loop at once.
     */
    public Manifest getManifest(String manifestName, String storeId) throws Exception {
        
        for (int x=0; x < maxTries;  x++) {
            checkInit();
            try {
                return updateBean.getManifest(manifestName, storeId);
            } catch(Exception ex){
                handleException(ex);
            }
        }

        throw new DowntimeException("Unable to establish connection to UpdateServices");
    }

    /**
     * Same retry loop as getManifest, returning the bean's answer on the first attempt that
     * succeeds.
     */
    public String getNextManifest(String[] names) throws Exception {
        
        for (int x=0; x < maxTries;  x++) {
            checkInit();
            try {
                return updateBean.getNextManifest(names);
                
            } catch(Exception ex){
                handleException(ex);
            }
        }

        throw new DowntimeException("Unable to establish connection to UpdateServices");

    }

    /**
     * Same retry loop as getManifest, returning the entry bytes from the first attempt that
     * succeeds.
     */
    public byte[] getFileEntry(String manifestName, String entryName) throws Exception {

        for (int x=0; x < maxTries;  x++) {
            checkInit();
            try {
                return updateBean.getFileEntry(manifestName, entryName);
            } catch(Exception ex){
                handleException(ex);
            }
        }

        throw new DowntimeException("Unable to establish connection to UpdateServices");
    }

    /**
     * Same retry loop as getManifest, returning the status int from the first attempt that
     * succeeds.
     */
    public int getManifestStatus(String name) throws Exception {

        for (int x=0; x < maxTries;  x++) {
            checkInit();
            try {
                return updateBean.getManifestStatus(name);
            } catch(Exception ex){
                handleException(ex);
            }
        }

        throw new DowntimeException("Unable to establish connection to UpdateServices");
    }

    

    /**
     * The explicit return ends the loop after a successful void call, so the DowntimeException
     * below is reached only when every attempt fails.
     */
    public void updateComplete(String storeId) throws Exception {

        for (int x=0; x < maxTries;  x++) {
            checkInit();
            try {
                updateBean.updateComplete(storeId);
                return;
            } catch(Exception ex){
                handleException(ex);
            }
        }

        throw new DowntimeException("Unable to establish connection to UpdateServices");
    }

    /**
     * Like updateComplete, a successful call returns at once, and an attempt that ends in a
     * connection exception is sent again after a fresh lookup.
     */
    public void updateClientStatus(String storeId, String registerId, String manifestName, int updateStatus) throws Exception {

        for (int x=0; x < maxTries;  x++) {
            checkInit();
            try {
                updateBean.updateClientStatus(storeId, registerId, manifestName, updateStatus);
                return;
            } catch(Exception ex){
                handleException(ex);
            }
        }

        throw new DowntimeException("Unable to establish connection to UpdateServices");
    }

    /**
     * Same retry loop as getManifest. The returned array can be null, and
     * UpdateAppServerLogFileParser accepts that.
     */
    public String[] getManifestLogging() throws Exception {

        for (int x=0; x < maxTries;  x++) {
            checkInit();
            try {
                return updateBean.getManifestLogging();
            } catch(Exception ex){
                handleException(ex);
            }
        }

        throw new DowntimeException("Unable to establish connection to UpdateServices");
    }

    /**
     * Reconnects lazily: updateBean is null only after a failed lookup or after handleException
     * cleared it.
     */
    private void checkInit() throws Exception{
        if(updateBean == null)
            init();
    }

    /**
     * Only these two java.rmi connection exceptions lead to another attempt. Any other exception,
     * including one raised by the bean itself, becomes a DowntimeException, which is what makes
     * UpdateClientServices switch to off-line mode.
     */
    private void handleException(Exception ex) throws DowntimeException {
        if(ex instanceof ConnectException || ex instanceof NoSuchObjectException){
            updateBean = null;
        }else
            throw new DowntimeException(ex.getMessage());
    }
}
