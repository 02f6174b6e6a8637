package com.zentelio.cr.download.update;

import com.zentelio.cr.appmgr.DowntimeException;
import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.config.NetworkMgr;
import com.zentelio.cr.logging.LoggingServices;
import com.zentelio.cr.node.ICMSComponent;
import com.zentelio.cr.node.IRemoteServerClient;
import com.belnovio.naming.NamingService;

import java.rmi.ConnectException;

/**
 * Client side of the update service, forwarding each call to the remote
 * update server over RMI.
 */

public class UpdateRMIClient extends UpdateServices implements IRemoteServerClient {
  private ConfigMgr config = null;
  private IUpdateRMIServer updateServer = null;
  private int maxTries = 1;

  public UpdateRMIClient() throws DowntimeException {
    config = new ConfigMgr("update.cfg");
    init();
  }

  /**
   * Get the file contents from the remote server
   * @param manifestName String
   * @param entry String
   * @throws java.lang.Exception
   * @return byte[]
   */
  @Override
  public byte[] getFileEntry(String manifestName, String entry) throws Exception {
    for (int x = 0; x < maxTries; x++) {
      if (updateServer == null) {
        init();
      }
      try {
        return updateServer.getFileEntry(manifestName, entry);
      } catch (ConnectException ce) {
        updateServer = null;
      } catch (Exception ex) {
        throw new DowntimeException(ex.getMessage());
      }
    }
    throw new DowntimeException("Unable to establish connection to UpdateServices");
  }


  /**
   * Get the manifest from the remote server
   * @param manifestName String
   * @param storeID String
   * @throws java.lang.Exception
   * @return Manifest
   */
  @Override
  public Manifest getManifest(String manifestName, String storeID) throws Exception {
    for (int x = 0; x < maxTries; x++) {
      if (updateServer == null) {
        init();
      }
      try {
        return updateServer.getManifest(manifestName, storeID);
      } catch (ConnectException ce) {
        updateServer = null;
      } catch (Exception ex) {
        throw new DowntimeException(ex.getMessage());
      }
    }
    throw new DowntimeException("Unable to establish connection to UpdateServices");
  }

  /**
   * Get the update log entries from the remote server
   * @throws java.lang.Exception
   * @return String[]
   */
  @Override
  public String[] getManifestLogging() throws Exception {
    for (int x = 0; x < maxTries; x++) {
      if (updateServer == null) {
        init();
      }
      try {
        return updateServer.getManifestLogging();
      } catch (ConnectException ce) {
        updateServer = null;
      } catch (Exception ex) {
        throw new DowntimeException(ex.getMessage());
      }
    }
    throw new DowntimeException("Unable to establish connection to UpdateServices");
  }

  /**
   * Get the status of the manifest from the remote server
   * @param name String
   * @throws java.lang.Exception
   * @return int
   */
  @Override
  public int getManifestStatus(String name) throws Exception {
    for (int x = 0; x < maxTries; x++) {
      if (updateServer == null) {
        init();
      }
      try {
        return updateServer.getManifestStatus(name);
      } catch (ConnectException ce) {
        updateServer = null;
      } catch (Exception ex) {
        throw new DowntimeException(ex.getMessage());
      }
    }
    throw new DowntimeException("Unable to establish connection to UpdateServices");
  }

  /**
   * Get the next manifest to download from the remote server
   * @param names String[]
   * @throws java.lang.Exception
   * @return String
   */
  @Override
  public String getNextManifest(String[] names) throws Exception {
    for (int x = 0; x < maxTries; x++) {
      if (updateServer == null) {
        init();
      }
      try {
        return updateServer.getNextManifest(names);
      } catch (ConnectException ce) {
        updateServer = null;
      } catch (Exception ex) {
        throw new DowntimeException(ex.getMessage());
      }
    }
    throw new DowntimeException("Unable to establish connection to UpdateServices");
  }

  /**
  * Determine if the remote server is available
  * @return boolean : true if the remote server is available, false if not
  */
  public boolean isRemoteServerAvailable() {
    try {
      return ((ICMSComponent) updateServer).isAvailable();
    } catch (Exception ex) {
      return false;
    }
  }

  public void lookup() throws Exception {
    NetworkMgr nm = new NetworkMgr("network.cfg");
    maxTries = nm.getRetryAttempts();
    String connect = nm.getRMIMasterNode()
                     + config.getString("REMOTE_NAME")
                     + nm.getQuery();
    updateServer = (IUpdateRMIServer) NamingService.lookup(connect);
  }

  /**
   * Update the client status
   * @param storeId String
   * @param registerId String
   * @param manifestId String
   * @param status int
   * @exception Exception
   */
  @Override
  public void updateClientStatus(String storeId, String registerId, String manifestId, int status) throws Exception {
    for (int x = 0; x < maxTries; x++) {
      if (updateServer == null) {
        init();
      }
      try {
        updateServer.updateClientStatus(storeId, registerId, manifestId, status);
        return;
      } catch (ConnectException ce) {
        updateServer = null;
      } catch (Exception ex) {
        throw new DowntimeException(ex.getMessage());
      }
    }
    throw new DowntimeException("Unable to establish connection to UpdateServices");
  }

  /**
   * Update the local file saying the update was completed
   * @param updInfo String
   * @exception Exception
   */
  @Override
  public void updateComplete(String updInfo) throws Exception {
    for (int x = 0; x < maxTries; x++) {
      if (updateServer == null) {
        init();
      }
      try {
        updateServer.updateComplete(updInfo);
        return;
      } catch (ConnectException ce) {
        updateServer = null;
      } catch (Exception ex) {
        throw new DowntimeException(ex.getMessage());
      }
    }
    throw new DowntimeException("Unable to establish connection to UpdateServices");
  }

  /**
   * Establish a remote connection
   * @throws com.zentelio.cr.appmgr.DowntimeException
   */
  private void init() throws DowntimeException {
    try {
      lookup();
      System.out.println("UpdateRMIClient Lookup: Complete");
    } catch (Exception e) {
      LoggingServices.getCurrent().logMsg(getClass().getName(), "init()",
          "Cannot establish connection to RMI server.",
          "Make sure that the server is registered on the remote server and that the name of the remote server and remote service are correct in the update.cfg file.",
          2, e);
      throw new DowntimeException(e.getMessage());
    }
  }
}
