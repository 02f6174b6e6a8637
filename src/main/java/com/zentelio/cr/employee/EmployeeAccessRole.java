package com.zentelio.cr.employee;

import com.zentelio.cr.user.UserAccessRole;

/**
 * <p>Title: EmployeeAccessRole</p>
 *
 * <p>Description: Access role assigned to an employee</p>
 */

public class EmployeeAccessRole extends UserAccessRole {

  /**
   * Constructor
   * @param aRoleId long
   * @param aRoleLabel String
   */
  public EmployeeAccessRole(long aRoleId, String aRoleLabel) {
    // Role id and label pass to UserAccessRole unchanged. This subclass adds no state.
    super(aRoleId , aRoleLabel);
  }
}
