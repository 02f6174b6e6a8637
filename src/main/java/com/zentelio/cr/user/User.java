package com.zentelio.cr.user;

/**
 * A user of RBA application.
 */
public interface User {

    public abstract String getId();

    public abstract boolean hasAccessRole(UserAccessRole theAccessRole);

    /**
     * Takes the same packed long that Accessible.getAssignedRoles returns.
     */
    public abstract boolean hasAnyRoleFromRoles(long theAccessRoles);
}
