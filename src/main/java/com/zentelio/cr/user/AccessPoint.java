package com.zentelio.cr.user;

/**
 * Represents access to a part of the system.
 */
public interface AccessPoint {

  /**
   * Returns the identifier that names this part of the system.
   */
  public abstract String getId();
}
