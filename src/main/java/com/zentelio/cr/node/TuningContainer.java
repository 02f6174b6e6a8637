/*
 * Holds the tuning settings of one named component: default minimum and maximum instance counts, a
 * class name, command-line arguments and a rule list.
 */
package com.zentelio.cr.node;

import java.io.Serializable;
import java.util.Vector;

/** Tuning settings for a component.
 */

public class TuningContainer implements Serializable {
  private static final long serialVersionUID = 5179181420018858249L;
  public static final int NONE = 0;
  public static final int START = 1;
  public static final int SHUTDOWN = 2;
  private String componentName;
  /**
   * Both defaults start at 1; the setters keep the minimum no greater than the maximum.
   */
  private int maxInstance = 1;
  private int minInstance = 1;
  private Vector vInstance;
  private Vector vRules;
  private String className = "";
  private Vector vCommandArgs = new Vector();

  public TuningContainer(String componentName) {
    this.vInstance = new Vector();
    this.vRules = new Vector();
    this.componentName = componentName;
  }

  public String[] getAllActions() {
    // Indexes match the NONE, START and SHUTDOWN constants, so an action code can index this
    // array.
    String[] result = new String[3];
    result[0] = "None";
    result[1] = "Start";
    result[2] = "Shutdown";
    return result;
  }

  public String getComponentName() {
    return componentName;
  }

  public void setClassName(String className) {
    this.className = className;
  }

  public String getClassName() {
    return className;
  }

  public String[] getCommandArgs() {
    String[] result = new String[vCommandArgs.size()];
    // Copies the arguments into a new array, so changes to it do not reach the stored list.
    vCommandArgs.copyInto(result);
    return result;
  }

  public void addCommandLineArg(String arg) {
    vCommandArgs.addElement(arg);
  }

  public void removeArg(String arg) {
    vCommandArgs.removeElement(arg);
  }

  public void removeAllArgs() {
    vCommandArgs.removeAllElements();
  }

  public boolean setDefaultMaxInstance(int instance) {
    // Rejects a max below the current min: with min 2, setDefaultMaxInstance(1) returns false and
    // leaves max unchanged.
    if (instance < minInstance)
      return false;
    this.maxInstance = instance;
    return true;
  }

  public boolean setDefaultMinInstance(int instance) {
    // With max 1, setting min to 3 fails, so max has to be raised before min.
    if (instance > maxInstance)
      return false;
    this.minInstance = instance;
    return true;
  }

  public Vector getRules() {
    // Returns the stored Vector itself, so callers add or remove rules in place.
    return vRules;
  }

  public int getDefaultMinInstance() {
    return minInstance;
  }

  public int getDefaultMaxInstance() {
    return maxInstance;
  }

  public int checkVitals(ComponentVitals vitals) {
    // Always answers NONE, whatever the vitals.
    return (NONE);
  }
}
