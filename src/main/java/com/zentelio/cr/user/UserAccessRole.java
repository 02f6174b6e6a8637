package com.zentelio.cr.user;

import com.zentelio.cr.business.BusinessObject;

/**
 * Role granting a user permission to access different parts of the RBA
 * application.
 */
public class UserAccessRole extends BusinessObject {

  private static final long serialVersionUID = -6752911643676745447L;
    private long roleId;
  private String roleLabel = new String();


    public UserAccessRole(long aRoleId, String aRoleLabel) {

        roleId = aRoleId;

        // A null label keeps the empty default, so getRoleLabel never returns null.
        if(aRoleLabel != null) {
          roleLabel = aRoleLabel;
        }
    }

    /**
     * Returns an instance of <code>long<code>
     * @return roleId
     */
    public long getRoleId() {

      return roleId;
    }


    /**
     * Returns an instance of <code>String<code>
     * @return roleLabel
     */
    public String getRoleLabel() {

      return roleLabel;
    }


    /**
     * Overides <code>equals</code> in the base class.
     * @param anObject <code>Object</code>
     * @return <code>boolean</code>
     */
    public boolean equals(Object anObject) {

      if(anObject instanceof UserAccessRole) {
        UserAccessRole r2 = (UserAccessRole) anObject;

        // Both id and label must match; labels are never null, so no null check is needed.
        return r2.getRoleLabel().equals(roleLabel) && (r2.getRoleId() == roleId);
      }

      return false;
    }
}
