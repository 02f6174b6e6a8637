/*
 * Session bean that serves the update remote interface by forwarding each call unchanged to the
 * process-wide UpdateServices instance. When the container creates a bean, ejbCreate runs
 * initConfig. The first bean to find no current instance loads one from update.cfg and installs
 * it. Later beans reuse that shared instance.
 */
package com.zentelio.cr.download.update.ejb.update;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.download.update.Manifest;
import com.zentelio.cr.download.update.UpdateServices;
import com.zentelio.cr.ejb.CMSServiceSessionBean;

public class UpdateSessionBean extends CMSServiceSessionBean {

    private static final String CONFIG = "update.cfg";
    public UpdateSessionBean() {
    }


    public Manifest getManifest(final String appCode, final String applicationType) throws Exception {
        return getServices().getManifest(appCode, applicationType);
    }

    public String getNextManifest(final String[] appNames) throws Exception {
        return getServices().getNextManifest(appNames);
    }

    public byte[] getFileEntry(final String manifestName, final String fileName) throws Exception {
        return getServices().getFileEntry(manifestName, fileName);
    }

    public int getManifestStatus(final String manifestName) throws Exception {
        return getServices().getManifestStatus(manifestName);
    }

    public void updateComplete(String storeId) throws Exception {
        getServices().updateComplete(storeId);
    }

    public void updateClientStatus(String storeId, String registerId, String manifestName, int status) throws Exception {
        getServices().updateClientStatus(storeId, registerId, manifestName, status);
    }

    public String[] getManifestLogging() throws Exception {
    	return getServices().getManifestLogging();
    }

    /**
     * The shared instance is looked up on each call rather than kept in a field.
     */
    protected UpdateServices getServices() {
        return UpdateServices.getCurrent();
    }

    protected void initConfig() {
        if (UpdateServices.getCurrent() == null) {
            ConfigMgr config = new ConfigMgr(CONFIG);
            // The configured SERVER_IMPL object must be an UpdateServices, or the cast below
            // throws ClassCastException.
            Object obj = config.getObject("SERVER_IMPL");
            if (null == obj) {
                // Throwing here aborts ejbCreate, so no bean is created without a service.
                throw new RuntimeException("CMSServiceSessionBean.ejbCreate(): Could not instantiate SERVER_IMPL. Make sure " + CONFIG + " contains SERVER_IMPL");
            }
            UpdateServices.setCurrent((UpdateServices) obj);
        }
    }
}
