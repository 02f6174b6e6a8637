package com.zentelio.cr.download.update;

import com.zentelio.cr.appmgr.BrowserManager;
import com.zentelio.cr.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.server.RemoteServer;
import java.util.Map;

/**
 * Implementation for the UpdateRMIPeer service
 */

public class UpdateRMIPeerImpl extends RemoteServer implements IUpdatePeerRMIServer {


  /**
   * Retrieve the contents of a downloaded file
   * @param manifestName String the name of the manifest entry in the repository
   * @param entry the name of the file that is to be retuned
   * @throws java.rmi.RemoteException
   * @return byte array with the file contents, or null if the file does not exist or cannot be read
   */
  public byte[] getFileEntry(String manifestName, String entry) throws RemoteException {
    try {
      File theFile = new File(FileUtil.convertFileSeperators("../download/" + manifestName + "/" + entry));
      File baseDir = new File(FileUtil.convertFileSeperators("../download/"));
      if (!isWithin(baseDir, theFile) || !theFile.exists()) {
        return null;
      } else {
        int length = (int) theFile.length();
        byte[] bytes = new byte[length];
        FileInputStream fis = new FileInputStream(theFile);
        try {
          fis.read(bytes);
        } finally {
          fis.close();
        }
        return bytes;
      }
    } catch (Exception ex) {
      System.out.println("Exception getFileEntry()->" + ex);
      return null;
    }
  }

  private static boolean isWithin(File baseDir, File file) throws IOException {
    String basePath = baseDir.getCanonicalPath();
    String filePath = file.getCanonicalPath();
    return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
  }


  /**
   * Determine if the corresponding manifest is currently being downloaded or installed
   * @param manifestName String the name of the manifest for which this check is to be done
   * @throws java.rmi.RemoteException
   * @return boolean true if the update is currently in progress (i.e., installing or downloading)
   */
  public boolean isUpdateInProgress(String manifestName) throws RemoteException {
    if (BrowserManager.getInstance().getStateObject("UPDATE_IN_PROGRESS") == null) {
      return false;
    } else {
      String manifest = (String) BrowserManager.getInstance().getStateObject("UPDATE_IN_PROGRESS");
      if (manifest.equalsIgnoreCase(manifestName)) {
        return true;
      } else {
        return false;
      }
    }
  }

  /**
   * Determine if the corresponding manifest is complete
   * @param manifestName String the name of the manifest for which this check is to be done
   * @throws java.rmi.RemoteException
   * @return boolean true if the manifest's status is downloaded or wait
   */
  public boolean isUpdateComplete(String manifestName) throws RemoteException {
    Map htManifest = (Map) BrowserManager.getInstance().getGlobalObject("MANIFEST");
    if (htManifest == null) {
      return false;
    } else {
      Manifest man = (Manifest) htManifest.get(manifestName);
      if (man == null) {
        return false;
      } else if ( (man.getStatus() != UpdateServices.DOWNLOADED) &&
          (man.getStatus() != UpdateServices.WAIT)) {
        return false;
      }
    }
    return true;
  }
}
