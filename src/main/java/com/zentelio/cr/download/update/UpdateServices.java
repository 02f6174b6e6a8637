package com.zentelio.cr.download.update;

/**
 * UpdateServices is the base class that contains the abstract methods that are implemented by its subclasses, such as UpdateFileServices, UpdateRMIClient and UpdateNullServices.
 */
public abstract class UpdateServices {
  // types of status constants

  /**
   * For when the manifest status is unknown, usually accompanied with a message
   */
  public static final int UNKNOWN = -1;
  /**
   * For when a client is waiting to be installed
   */
  public static final int WAIT = 0;
  /**
   * For when a manifest is to be installed
   */
  public static final int INSTALL = 1;
  /**
   * For when a manifest is to be removed from the client
   */
  public static final int REMOVE = 2;
  /**
   * For when a client has successfully downloaded the manifest
   */
  public static final int DOWNLOADED = 3;
  /**
   * For when a manifest fails to be downloaded
   */
  public static final int DOWNLOAD_FAILED = 4;
  /**
   * For when a manifest fails to be installed
   */
  public static final int INSTALL_FAILED = 5;

  // other constants
  public static final String MANIFEST = "MANIFEST";
  public static final String FILE = "FILE";
  public static final String STATUS = "STATUS";
  public static final String DATE = "DATE";


  private static UpdateServices current;
  /**
 * Set the current implementation
 * @param svcs UpdateServices
 */
public static void setCurrent(UpdateServices svcs) {
    current = svcs;
}
/**
 * Get the current implementation
 * @return UpdateServices
 */
public static UpdateServices getCurrent() {
    return current;
}

  /**
   * Get the file contents from the server
   * @param manifestName String, has the corresponding entry being requested
   * @param entry   String, the specific file being requested
   * @throws java.lang.Exception
   * @return byte[], the file contents
   */
  public abstract byte[] getFileEntry(String manifestName, String entry) throws Exception;

  /**
   * Get the manifest from the server
   * @param manifestName String, name of the manifest
   * @param storeID   String, the store's id
   * @throws java.lang.Exception
   * @return Manifest, the manifest object
   */
  public abstract Manifest getManifest(String manifestName, String storeID) throws Exception;

  /**
   * If there is any entries in the update.log file (i.e., the file defined in update.cfg)
   * @throws java.lang.Exception
   * @return String[] containing entries, or empty String[]
   */
  public abstract String[] getManifestLogging() throws Exception;

  /**
   * Get the current status of the manifest from the server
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
  public abstract int getManifestStatus(String manifestName) throws Exception;

  /**
   * Get the next available manifest for downloading.
   * @param currentManifests String[], the current manifests associated with the client
   * @throws java.lang.Exception
   * @return String, the next available manifest  name for downloading.
   */
  public abstract String getNextManifest(String[] currentManifests) throws Exception;

  /**
   * Update the server with the update status of the manifest
   * @param storeID      String, the store id
   * @param registerId   String, the terminal
   * @param manifestName String, the name of the manifest associated with the client
   * @param updateStatus int, the status of the manifest (downloaded, failed, install failed)
   * @throws java.lang.Exception
   */
  public abstract void updateClientStatus(String storeID, String registerId,
                                          String manifestName, int updateStatus) throws Exception;

  /**
   * Write to a file to tell the client download has completed, i.e.,
   * use a local file to write to the update.log
   * @param logEntry String what to write
   * @throws java.lang.Exception
   */
  public abstract void updateComplete(String logEntry) throws Exception;
}
