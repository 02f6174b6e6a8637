/*
 * Holds a user id and two byte arrays of authentication data. Each public setter null-checks its
 * argument, runs a rule named after itself, then stores the value through its doSet method only
 * when it changed. The doSet methods store directly and skip nulls. The EmpId methods delegate to
 * the UserId ones.
 */
package com.zentelio.cr.user;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.rules.BusinessRuleException;

public class UserAuthInfo extends BusinessObject {
  private static final long serialVersionUID = -1465897762491903793L;
  private String userId = new String();
    private byte[] primary = null;
    private byte[] secondary = null;

    public UserAuthInfo() {
    }

    /**
     * Stores the arguments as given, without the null checks or rules the setters apply.
     */
    protected UserAuthInfo(String userId, byte[] primary,
        byte[] secondary) {

      this.userId = userId;
        this.primary = primary;
        this.secondary = secondary;
    }

    public String getEmpId() {

      return getUserId();
    }

    public String getUserId() {
      return userId;
    }

    public byte[] getPrimary() {
        return primary;
    }

    public byte[] getSecondary() {
        return secondary;
    }

    public void setEmpId(String aString) throws BusinessRuleException {
      setUserId(aString);
    }

    public void setUserId(String aString) throws BusinessRuleException {

      checkForNullParameter("setUserId", aString);

      // The rule and the comparison both see the trimmed id, so " abc " and "abc" count as
      // unchanged.
      String anUserId = aString.trim();

      executeRule("setUserId", anUserId);

      if(! userId.equals(anUserId)) {

        doSetUserId(anUserId);
      }
    }

    public void setPrimary(byte[] aPrimaryAuthInfo) throws BusinessRuleException {
        checkForNullParameter("setPrimary", aPrimaryAuthInfo);

        executeRule("setPrimary", aPrimaryAuthInfo);

        // Compared by reference: a new array with the same bytes is still stored, but passing the
        // same array object again is not.
        if (primary != aPrimaryAuthInfo) {
            doSetPrimary(aPrimaryAuthInfo);
        }
    }

    public void setSecondary(byte[] aSecondaryAuthInfo) throws BusinessRuleException {
        checkForNullParameter("setSecondary", aSecondaryAuthInfo);

        executeRule("setSecondary", aSecondaryAuthInfo);

        if (secondary != aSecondaryAuthInfo) {
            doSetSecondary(aSecondaryAuthInfo);
        }
    }

    public void doSetEmpId(String anId) {

      doSetUserId(anId);
    }

    public void doSetUserId(String anId) {
      // Null leaves the previous id, which is an empty string by default.
      if(anId == null) {
            return;
        }

      userId = anId;

    }

    public void doSetPrimary(byte[] aPrimaryAuthInfo) {
        if (aPrimaryAuthInfo == null) {
            return;
        }

        primary = aPrimaryAuthInfo;

    }

    public void doSetSecondary(byte[] aSecondaryAuthInfo) {
        if (aSecondaryAuthInfo == null) {
            return;
        }

        secondary = aSecondaryAuthInfo;

    }
}
