package com.zentelio.cr.download.update;

/**
 * UpdateNullServices is an implementation of UpdateServices that does nothing
 * and returns empty or null results.
 */
public class UpdateNullServices extends UpdateServices {
  /**
   * Get the file contents from the server
   * @param manifestName String, has the corresponding entry being requested
   * @param entry   String, the specific file being requested
   * @throws java.lang.Exception
   * @return byte[], always empty
   */
  @Override
  public byte[] getFileEntry(String manifestName, String entry) throws Exception {
    return new byte[0];
  }

  /**
   * Get the manifest from the server
   * @param manifestName String, name of the manifest
   * @param storeID   String, the store's id
   * @throws java.lang.Exception
   * @return Manifest, always null
   */
  @Override
  public Manifest getManifest(String manifestName, String storeID) throws Exception {
    return null;
  }

  /**
   * If there is any entries in the update.log file (i.e., the file defined in update.cfg)
   * @throws java.lang.Exception
   * @return String[], always empty
   */
  @Override
  public String[] getManifestLogging() throws Exception {
    return new String[0];
  }

  /**
   * Get the current status of the manifest from the server
   * @param manifestName String, the name of the manifest
   * @throws java.lang.Exception
   * @return int, always UpdateServices.WAIT
   */
  @Override
  public int getManifestStatus(String manifestName) throws Exception {
    return WAIT;
  }

  /**
   * Get the next available manifest for downloading.
   * @param currentManifests String[], the current manifests associated with the client
   * @throws java.lang.Exception
   * @return String, always null
   */
  @Override
  public String getNextManifest(String[] currentManifests) throws Exception {
    return null;
  }

  /**
   * Update the server with the update status of the manifest
   * @param storeID      String, the store id
   * @param registerId   String, the terminal
   * @param manifestName String, the name of the manifest associated with the client
   * @param updateStatus int, the status of the manifest (downloaded, failed, install failed)
   * @throws java.lang.Exception
   */
  @Override
  public void updateClientStatus(String storeID, String registerId,
                                 String manifestName, int updateStatus) throws Exception {
  }

  /**
   * Write to a file to tell the client download has completed, i.e.,
   * use a local file to write to the update.log
   * @param logEntry String what to write
   * @throws java.lang.Exception
   */
  @Override
  public void updateComplete(String logEntry) throws Exception {
  }
}
