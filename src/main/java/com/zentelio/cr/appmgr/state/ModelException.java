/*
 * Checked exception, message only, thrown by ModelEngine for model failures.
 */
package com.zentelio.cr.appmgr.state;

public class ModelException extends Exception {
  public ModelException(String msg) {
    super(msg);
  }
}
