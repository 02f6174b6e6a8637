/*
 * Remote EJB interface for the update service: clients fetch manifests, pull single files by
 * manifest and file name, poll manifest status, and report store and register progress.
 */
package com.zentelio.cr.download.update.ejb.update;

import com.zentelio.cr.download.update.Manifest;

import javax.ejb.EJBObject;

public interface IUpdateEJBServer extends EJBObject {
    public Manifest getManifest(final String appCode, final String applicationType) throws Exception;

    public String getNextManifest(final String[] appNames) throws Exception;

    /**
     * Returns the raw bytes of one file listed in the named manifest.
     */
    public byte[] getFileEntry(final String manifestName, final String fileName) throws Exception;

    public int getManifestStatus(final String manifestName) throws Exception;

    public void updateComplete(String storeId) throws Exception;

    public void updateClientStatus(String storeId, String registerId, String manifestName, int status) throws Exception;
    
    public String[] getManifestLogging() throws Exception;
    
}
