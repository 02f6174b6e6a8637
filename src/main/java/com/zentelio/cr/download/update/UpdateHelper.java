package com.zentelio.cr.download.update;

import com.zentelio.cr.appmgr.IRepositoryManager;

public class UpdateHelper {
    /**
     * Get the file contents from the server
     * @param theMgr IRepositoryManager, where to get the UpdateClientServices
     * @param manifestName String, has the corresponding entry being requested
     * @param entryName    String, the specific file being requested
     * @throws java.lang.Exception
     * @return byte[], the file contents
     */
    public static byte[] getFileEntry(IRepositoryManager theMgr,
                               String manifestName, String entryName) throws Exception {
        UpdateClientServices us = (UpdateClientServices) theMgr.getGlobalObject("UPDATE_SRVC");
        return us.getFileEntry(manifestName, entryName);
    }

    /**
     * Get the manifest from the server
     * @param theMgr       IRepositoryManager, where to get the UpdateClientServices
     * @param manifestName String, the name of the manifest
     * @param storeID      String, the store
     * @throws java.lang.Exception
     * @return Manifest, from the server
     */
    public static Manifest getManifest(IRepositoryManager theMgr,
                                String manifestName, String storeID) throws Exception {
        UpdateClientServices us = (UpdateClientServices) theMgr.getGlobalObject("UPDATE_SRVC");
        return us.getManifest(manifestName, storeID);
    }

    /**
     * Get the entries of the update log from the server
     * @param theMgr IRepositoryManager, where to get the UpdateClientServices
     * @throws java.lang.Exception
     * @return String[], the log entries
     */
    public static String[] getManifestLogging(IRepositoryManager theMgr) throws Exception {
        UpdateClientServices us = (UpdateClientServices) theMgr.getGlobalObject("UPDATE_SRVC");
        return us.getManifestLogging();
    }


    /**
     * Get the current status of the manifest from the server
     * @param theMgr       IRepositoryManager, where to get the UpdateClientServices
     * @param manifestName String, the name of the manifest
     * @throws java.lang.Exception
     * @return int, should be one of the following:
     * UpdateServices.UNKNOWN,
     * UpdateServices.WAIT,
     * UpdateServices.INSTALL,
     * UpdateServices.REMOVE,
     * UpdateServices.DOWNLOAD_FAILED,
     * UpdateServices.DOWNLOADED,
     * UpdateServices.INSTALL_FAILED
     */
    public static int getManifestStatus(IRepositoryManager theMgr, String manifestName)
            throws Exception {
        UpdateClientServices us = (UpdateClientServices) theMgr.getGlobalObject("UPDATE_SRVC");
        return us.getManifestStatus(manifestName);
    }

    /**
     * Get the next available manifest for downloading.
     * @param theMgr           IRepositoryManager the instance of UpdateClientServices
     * @param currentManifests String[], the current manifests associated with the client
     * @throws java.lang.Exception
     * @return String, the next available manifest  name for downloading.
     */
    public static String getNextManifest(IRepositoryManager theMgr, String[] currentManifests)
            throws Exception {
        UpdateClientServices us = (UpdateClientServices) theMgr.getGlobalObject("UPDATE_SRVC");
        return us.getNextManifest(currentManifests);
    }

    /**
     * Update the server with the update status of the manifest
     * @param theMgr       IRepositoryManager where ot get the instance of UpdateClientServices
     * @param storeId      String, the store id
     * @param registerId   String, the terminal
     * @param manifestName String, the name of the manifest associated with the client
     * @param updateStatus int, the status of the manifest (downloaded, failed, install failed)
     * @throws java.lang.Exception
     */
    public static void updateClientStatus(IRepositoryManager theMgr, String storeId,
            String registerId, String manifestName, int updateStatus) throws Exception {
        UpdateClientServices us = (UpdateClientServices) theMgr.getGlobalObject("UPDATE_SRVC");
        us.updateClientStatus(storeId, registerId, manifestName, updateStatus);

    }

    /**
     * Write to a file to tell the client download has completed, i.e.,
     * use a local file to write to the update.log
     * @param theMgr  IRepositoryManager where to get teh UpdateClientServices instance
     * @param updInfo String what to write
     * @throws java.lang.Exception
     */
    public static void updateComplete(IRepositoryManager theMgr, String updInfo) throws Exception {
        UpdateClientServices us = (UpdateClientServices) theMgr.getGlobalObject("UPDATE_SRVC");
        us.updateComplete(updInfo);
    }

}
