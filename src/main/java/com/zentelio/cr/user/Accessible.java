package com.zentelio.cr.user;

/**
 * Represents an object that can be assigned roles
 */
public interface Accessible  {

  /**
   * Roles packed in one long; zero or less means DefaultUserAccessRoleSecurityRule allows anyone.
   */
  public long getAssignedRoles();
}
