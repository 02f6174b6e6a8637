/*
 * Serializable record of one parent applet and its ordered child applet class names; a child's
 * position in the list is its connection index.
 */
package com.zentelio.cr.appmgr.state;

import java.io.Serializable;
import java.util.ArrayList;

public class MasterAppletHolder implements Serializable {
  static final long serialVersionUID = -7346822542368375266L;
  private ArrayList lConnect = new ArrayList();
  private String className;

  public MasterAppletHolder(String className) {
    this.className = className;
  }

  /**
   * Returns the new entry's index, so adding to a two-entry list returns 2.
   */
  public int addConnect(String className) {
    this.lConnect.add(className);
    return (this.lConnect.size() - 1);
  }

  public String getConnectAt(int index) {
     return (String)lConnect.get(index);
  }

  public String getAppletClassName() {
     return this.className;
  }

  public ConnectHolder[] getConnectHolders() {
    ConnectHolder[] connectHolders = new ConnectHolder[lConnect.size()];
    for (int i = connectHolders.length - 1; i >= 0; i--) {
      connectHolders[i] = new ConnectHolder(i, (String)lConnect.get(i));
    }
    return connectHolders;
  }

  public int getConnectIndex(String className) {
    return lConnect.indexOf(className);
  }

  public void setConnectAt(String newClass, int index) {
    lConnect.set(index, newClass);
  }

  /**
   * Only the first match is replaced. Returns its index, or -1 with no change when the class is
   * absent.
   */
  public int replaceConnect(String oldClass, String newClass) {
    int row = lConnect.indexOf(oldClass);
    if (row < 0) {
    return -1;
    }
    lConnect.set(row, newClass);
    return row;
  }

  /**
   * Overwrites the entry with the "null" marker instead of removing it, so later entries keep
   * their indices. Removing B from [A,B,C] gives [A,"null",C], and C stays at 2.
   */
  public void removeConnect(String className) {
    int row = lConnect.indexOf(className);
    if (row < 0) {
     return;
    }
    lConnect.set(row, "null");
  }
}
