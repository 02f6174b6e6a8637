/*
 * Converts the auth-info transaction to a map of the superclass's transaction entries plus the
 * nested auth record under EMPAUTHINFO_KEY, and back again.
 */
package com.zentelio.cr.employee;

import com.zentelio.cr.transaction.CommonTransactionMarshaller;
import com.zentelio.cr.user.UserAuthInfo;

import java.util.HashMap;
import java.util.Map;

public abstract class TransactionEmployeeAuthInfoMarshaller
    extends CommonTransactionMarshaller {
  public static final String EMPAUTHINFO_KEY = "empAuthInfo";

  public Map toValueObject(TransactionEmployeeAuthInfo transactionEmployeeAuthInfo) {
    // Capacity 2 is only a hint, and a HashMap grows as entries are added.
    Map valueObject = new HashMap(2);
    valueObject = super.toValueObject(valueObject,
                                            transactionEmployeeAuthInfo);
    valueObject.put(EMPAUTHINFO_KEY, toEmpAuthInfoValueObject(transactionEmployeeAuthInfo.getEmployeeAuthInfo()));
    return (valueObject);
  }

  public TransactionEmployeeAuthInfo toBusinessObject(Map valueObject) {
    // Rebuilding is handed entirely to the subclass hook, which receives the whole map, so that
    // hook is where EMPAUTHINFO_KEY has to be read, for example through
    // toEmpAuthInfoBusinessObject.
    TransactionEmployeeAuthInfo transactionEmployeeAuthInfo = createBusinessObjectInstance(valueObject);
    return (transactionEmployeeAuthInfo);
  }

  protected abstract Map toEmpAuthInfoValueObject(UserAuthInfo authInfo);
  protected abstract UserAuthInfo toEmpAuthInfoBusinessObject(Map valueObject);
  protected abstract TransactionEmployeeAuthInfo createBusinessObjectInstance(Map valueObject);

}
