/*
 * Checked error of ObjectStore, holding the underlying failure as its cause.
 */
package com.zentelio.cr.util;

public class ObjectStoreException extends Exception {

  public ObjectStoreException(String message, Throwable cause) {
    super(message, cause);
  }
}
