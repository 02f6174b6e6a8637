/*
 * Wraps a user authentication record in a store transaction whose post sends it to the remote
 * employee service.
 */
package com.zentelio.cr.employee;

import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.store.Store;
import com.zentelio.cr.transaction.CommonTransaction;
import com.zentelio.cr.user.UserAuthInfo;

public class TransactionEmployeeAuthInfo
    extends CommonTransaction {
  private UserAuthInfo empAuthInfo = null;

  public TransactionEmployeeAuthInfo(UserAuthInfo empAuthInfo,
                                     Store aStore) {
    super(aStore);
    // The id is fixed to "NONE", and a BusinessRuleException from setId is caught and ignored.
    try {
        setId("NONE");
    } catch (BusinessRuleException ex) {
    }
    this.empAuthInfo = empAuthInfo;
  }

  public UserAuthInfo getEmployeeAuthInfo() {
    return(this.empAuthInfo);
  }

  /**
   * Uses the service installed by setRemote; if none is set, getRemote returns null and this
   * throws NullPointerException.
   */
  public boolean post() throws Exception {
    return (EmployeeServices.getRemote().submitAuthInfo(this));
  }

}
