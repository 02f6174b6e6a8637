/*
 * Checked exception type that carries only a message string.
 */
package com.zentelio.cr.appmgr.state;

public class StateException extends Exception {
  public StateException(String msg) {
    super(msg);
  }
}
