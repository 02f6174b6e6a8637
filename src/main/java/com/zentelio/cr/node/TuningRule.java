/*
 * Base for tuning rules: holds a numeric value and an action code NONE, START or SHUTDOWN, and
 * leaves the rule's name and description to subclasses.
 */
package com.zentelio.cr.node;

import java.io.Serializable;
import java.util.Date;

public abstract class TuningRule implements Serializable {

  private static final long serialVersionUID = 5953868911033029580L;
  public static final int NONE = 0;
  public static final int START = 1;
  public static final int SHUTDOWN = 2;

  private long value = 0;
  private int action = NONE;

  public int getAction() {
    return action;
  }

  public String getActionName() {
    // Both setters store only the three codes, so the null default is not reached through them.
    switch (this.action) {
      case NONE:
        return "None";

      case START:
        return "Start";

      case SHUTDOWN:
        return "Shutdown";

      default:
        return null;
    }
  }

  public boolean setAction(int action) {
    // Codes outside 0 to 2 are refused with false and the old action is kept.
    if ((action < 0) || (action > 2)) {
      return false;
    } else {
      this.action = action;
      return true;
    }
  }

  public boolean setAction(String action) {
    // Names must match exactly, case included; any other string returns false and keeps the old
    // action.
    if (action.equals("None")) {
      this.action = NONE;
    } else {
      if (action.equals("Start")) {
        this.action = START;
      } else {
        if (action.equals("Shutdown")) {
          this.action = SHUTDOWN;
        } else {
          return false;
        }
      }
    }
    return true;
  }

  public long getValue() {
    return value;
  }

  public void setValue(long value) {
    this.value = value;
  }

  /// methods to validate ranges for rules
  public boolean isValid(int value) {
    // The isValid checks and inValid accept every value here; a subclass overrides them to impose
    // ranges.
    return true;
  }

  public boolean isValid(long value) {
    return true;
  }

  public boolean inValid(Date date) {
    return true;
  }

  public boolean isValid(String value) {
    return true;
  }

  public boolean isValid(Object value) {
    return true;
  }

  public abstract String getRuleName();

  public abstract String getRuleDesc();
}
