package com.zentelio.cr.user;

import com.zentelio.cr.rules.Rule;
import com.zentelio.cr.rules.RulesInfo;

/**
 * Default Rule <code>DefaultUserAccessRoleSecurityRule</code> applies default security
 * based on UserAccessRoles
 */
public class DefaultUserAccessRoleSecurityRule extends Rule {

  public DefaultUserAccessRoleSecurityRule() {
  }


  /**
   * Executes the rule.
   */
  public RulesInfo execute(Object theParent, Object[] args) {

    // The parent must be Accessible and args[0] a User, or these casts throw ClassCastException.
    return execute((Accessible)theParent, (User)args[0]);
  }


  /**
   * Executes the rule.
   * @param accessable <code>Accessible</code> whose assigned roles are required.
   * @param user <code>User</code> whos access rights will be checked.
   * @return an instance of <code>RulesInfo</code>
   */
  protected RulesInfo execute(Accessible accessable , User user ) {
    long roles = accessable.getAssignedRoles();

    // Zero or negative roles skip the user check entirely. Denial is reported as a RulesInfo
    // carrying a message, not thrown here.
    if (roles > 0 && !user.hasAnyRoleFromRoles(roles)) {
      return new RulesInfo("You do not have security access for this function." );
    }

    return new RulesInfo();
  }



  public String getName() {
    return "Default User Access Role Security Rule";
  }


  public String getDesc() {
    StringBuffer buff = new StringBuffer();
    buff.append("This rule provides to basic user access security ");
    buff.append("based on UserAccessRoles.  Any User passed to this rule will have its ");
    buff.append("roles checked and if fails will throw a BusinessRuleException.");
    return buff.toString();
  }
}
