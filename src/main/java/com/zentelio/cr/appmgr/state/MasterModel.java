/*
 * Serializable root of the applet model: the home applet class name plus a map from each parent
 * applet class name to its MasterAppletHolder.
 */
package com.zentelio.cr.appmgr.state;

import java.io.Serializable;
import java.util.HashMap;

public class MasterModel implements Serializable{
  static final long serialVersionUID = 8218747821617809151L;
  private String homeApplet;
  private HashMap hmApplets = new HashMap(100);
  public MasterModel() {

  }
  public void setHome(String homeClassName) {
    this.homeApplet = homeClassName;
  }
  public String getHome() {
    return homeApplet;
  }

  public MasterAppletHolder getAppletHolder(String className) {
    return (MasterAppletHolder)hmApplets.get(className);
  }

  /**
   * Replaces any holder already stored under that name.
   */
  public void addAppletHolder(String className, MasterAppletHolder appletHolder) {
    hmApplets.put(className,appletHolder);
  }

  /**
   * Names come back in HashMap order, not insertion order.
   */
  public String[] getAllApplets() {
    return (String[])hmApplets.keySet().toArray(new String[0]);
  }

  /**
   * Returns true only if a holder was stored under that name.
   */
  public boolean removeApplet(String className) {
    return hmApplets.remove(className) != null;
  }

}
