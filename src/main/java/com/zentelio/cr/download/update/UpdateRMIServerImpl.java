/*
 * Publishes the update services over RMI. The constructor first makes sure a process-wide
 * UpdateServices exists, then binds this object. Each remote method looks up
 * UpdateServices.getCurrent() at call time and forwards the call, so a later setCurrent changes
 * what every call reaches. Any exception is rethrown as a RemoteException carrying the method name
 * and the original as cause.
 */
package com.zentelio.cr.download.update;

import com.zentelio.cr.node.CMSComponent;

import java.rmi.RemoteException;
import java.util.Properties;

/**
 * The update server a container hosts: binds itself under REMOTE_NAME of its CONFIG_FILE
 * (update.cfg) and hands every call to the UpdateServices named by SERVER_IMPL.
 */
public class UpdateRMIServerImpl extends CMSComponent implements IUpdateRMIServer {

  public UpdateRMIServerImpl(Properties props) throws RemoteException {
    super(props);
    // The services are process-wide. A second server in the same process reuses whatever is
    // already set and never reads its own SERVER_IMPL.
    if (UpdateServices.getCurrent() == null) {
      Object obj = getConfigManager().getObject("SERVER_IMPL");
      // A missing key fails construction before binding. An object of another type fails at the
      // cast below with ClassCastException instead.
      if (null == obj) {
        throw new RemoteException("UpdateRMIServerImpl: could not instantiate SERVER_IMPL. Make sure " + props.getProperty(CONFIG_FILE) + " contains SERVER_IMPL");
      }
      UpdateServices.setCurrent((UpdateServices) obj);
    }
    // Binding comes last, so a server only becomes reachable once the services have been set.
    bind(getConfigManager().getString("REMOTE_NAME"), this);
  }

  /**
   * Changes to the config are ignored, because SERVER_IMPL and REMOTE_NAME are read only in the
   * constructor.
   */
  protected void configEvent(String[] keys) {
  }

  /**
   * The reply carries no information. It only shows that the remote object answers.
   */
  public boolean ping() {
    return true;
  }

  public Manifest getManifest(String manifestName, String registerId) throws RemoteException {
    try {
      return UpdateServices.getCurrent().getManifest(manifestName, registerId);
    } catch (Exception ex) {
      throw new RemoteException("getManifest", ex);
    }
  }

  public String[] getManifestLogging() throws RemoteException {
    try {
      return UpdateServices.getCurrent().getManifestLogging();
    } catch (Exception ex) {
      throw new RemoteException("getManifestLogging", ex);
    }
  }

  public byte[] getFileEntry(String manifestName, String filename) throws RemoteException {
    try {
      return UpdateServices.getCurrent().getFileEntry(manifestName, filename);
    } catch (Exception ex) {
      throw new RemoteException("getFileEntry", ex);
    }
  }

  public void updateComplete(String registerId) throws RemoteException {
    try {
      UpdateServices.getCurrent().updateComplete(registerId);
    } catch (Exception ex) {
      throw new RemoteException("updateComplete", ex);
    }
  }

  public String getNextManifest(String[] manifestNames) throws RemoteException {
    try {
      return UpdateServices.getCurrent().getNextManifest(manifestNames);
    } catch (Exception ex) {
      throw new RemoteException("getNextManifest", ex);
    }
  }

  public void updateClientStatus(String storeId, String registerId, String version, int status) throws RemoteException {
    try {
      UpdateServices.getCurrent().updateClientStatus(storeId, registerId, version, status);
    } catch (Exception ex) {
      throw new RemoteException("updateClientStatus", ex);
    }
  }

  public int getManifestStatus(String version) throws RemoteException {
    try {
      return UpdateServices.getCurrent().getManifestStatus(version);
    } catch (Exception ex) {
      throw new RemoteException("getManifestStatus", ex);
    }
  }
}
