/*
 * Holds three separate key-to-object stores: globals, state and transaction-session state. Globals
 * can also be written one file per key under the local "repository" directory and restored by
 * readGlobals. Hashtable rejects null keys or values. addGlobalObject catches that and returns
 * false, while the other add methods let the exception through. State and session stores can be
 * removed or cleared, but globals cannot.
 */
package com.zentelio.cr.appmgr;

import com.zentelio.cr.config.FileMgr;
import com.zentelio.cr.util.ObjectStore;

import java.io.File;
import java.util.Hashtable;

public class RepositoryManager implements IRepositoryManager {
  private Hashtable htGlobal = new Hashtable();
  private Hashtable htState = new Hashtable();
  private Hashtable htTransSessionState = new Hashtable();

  /**
   * Reads back the globals an earlier run persisted (addGlobalObject with bSerialize) in FileMgr's
   * current environment; the client calls it once production or training is chosen.
   */
  public void readGlobals() {
    File[] saved = new File(FileMgr.getLocalDirectory("repository")).listFiles();
    // listFiles gives null when the directory does not exist, and the loop then reads nothing.
    for (int i = 0; saved != null && i < saved.length; i++) {
      try {
        // Each file's name becomes the key. A file that fails to read is logged and skipped, and
        // the rest still load.
        htGlobal.put(saved[i].getName(), new ObjectStore(saved[i]).read());
      } catch (Exception ex) {
        System.out.println("Exception RepositoryManager()->" + ex);
      }
    }
  }

  public boolean addGlobalObject(String aKey, Object obj) {
    // Defaults to keeping the object in memory only.
    return addGlobalObject(aKey, obj, false);
  }

  public boolean addGlobalObject(String aKey, Object obj, boolean bSerialize) {
    try {
      // The object is stored before it is written out, so a failed write returns false yet leaves
      // it in memory.
      htGlobal.put(aKey, obj);
      // serialize the object if needed
      if (bSerialize) {
        ObjectStore store = new ObjectStore(FileMgr.getLocalFile("repository", aKey));
        store.write(obj);
      }
      return true;
    } catch (Exception ex) {
      System.out.println("Exception addGlobalObject()->" + ex);
    }
    return false;
  }

  public void addTransSessionStateObject(String aKey, Object obj) {
    htTransSessionState.put(aKey, obj);
  }

  public void addStateObject(String aKey, Object obj) {
    htState.put(aKey, obj);
  }

  public Object getGlobalObject(String aKey) {
    return htGlobal.get(aKey);
  }

  public Object getTransSessionStateObject(String aKey) {
    return htTransSessionState.get(aKey);
  }

  public Object getStateObject(String aKey) {
    return htState.get(aKey);
  }

  public String[] getGlobalKeys() {
    // Returns a new array snapshot, so later changes to the map do not affect it.
    return (String[])htGlobal.keySet().toArray(new String[0]);
  }

  public String[] getTransSessionStateKeys() {
    return (String[])htTransSessionState.keySet().toArray(new String[0]);
  }

  public String[] getStateKeys() {
    return (String[])htState.keySet().toArray(new String[0]);
  }

  public void removeTransSessionStateObject(String aKey) {
    htTransSessionState.remove(aKey);
  }

  public void removeStateObject(String aKey) {
    htState.remove(aKey);
  }

  public void clearTransSessionStateObjects() {
    htTransSessionState.clear();
  }

  public void clearStateObjects() {
    htState.clear();
  }
}
