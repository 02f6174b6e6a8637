/*
 * Converts an Employee to and from a flat map keyed by the string constants below, so both
 * directions must agree on each key and its value type. toValueObject lets the superclass add its
 * entries first, then writes each employee field, boxing primitive values. toBusinessObject gets
 * an empty employee from a subclass hook and fills it through the doSet setters. Telephone
 * conversion and employee creation are left to three abstract hooks that a concrete subclass
 * supplies.
 */
package com.zentelio.cr.employee;

import com.zentelio.cr.marshal.DefaultObjectMarshaller;
import com.zentelio.cr.telephone.Telephone;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public abstract class EmployeeMarshaller extends DefaultObjectMarshaller {

  /**
   * These keys are shared by both directions, so renaming one changes the map format and a map
   * written under the old name no longer yields that field.
   */
  public static final String ID_KEY = "id";
  public static final String SSN_KEY = "ssn";
  public static final String EMPLOYMENTSTATUS_KEY = "employmentStatus";
  public static final String WAGESTYPE_KEY = "wagesType";

  public static final String FIRSTNAME_KEY = "firstName";
  public static final String MIDDLENAME_KEY = "middleName";
  public static final String LASTNAME_KEY = "lastName";

  public static final String ADDRESS_KEY = "address";
  public static final String CITY_KEY = "city";
  public static final String STATE_KEY = "state";
  public static final String ZIPCODE_KEY = "zipCode";

  public static final String TELEPHONE_KEY = "telephone";
  public static final String HIREDATE_KEY = "hireDate";
  public static final String HOMESTOREID_KEY = "homeStoreId";
  public static final String JOBCODEID_KEY = "jobCodeId";
  public static final String TERMINATIONDATE_KEY = "terminationDate";
  public static final String ACCOUNTINGID_KEY = "accountingId";
  public static final String SHORTNAME_KEY = "shortName";
  public static final String NICKNAME_KEY = "nickName";
  public static final String PASSWORD_KEY = "password";

  public static final String VACATIONLEAVEBALANCE_KEY = "vacationLeaveBalance";
  public static final String SICKLEAVEBALANCE_KEY = "sickLeaveBalance";
  public static final String FLOATINGHOLIDAYBALANCE_KEY = "floatingHolidayBalance";
  public static final String NEWFLAG_KEY = "newFlag";
  public static final String MODIFIEDFLAG_KEY = "modifiedFlag";
  public static final String PRIVILEGES_KEY = "privileges";

  public static final String PREFERREDISOLANGUAGE_KEY = "preferredISOLanguage";
  public static final String PREFERREDISOCOUNTRY_KEY = "preferredISOCountry";
  public static final String RIGHTHANDED_KEY = "rightHanded";

  public static final String PERMTEMPSTATUS_KEY = "permTempStatus";
  public static final String WORKWEEKTYPE_KEY = "workWeekType";
  public static final String EXTERNALID_KEY = "externalID";

  public static final String DISCOUNTRATE_KEY = "discountRate";

  public static final String BIRTHDATE_KEY = "birthDate";

  public static final String EXTERNALTERMINATIONDATE_KEY = "externalTerminationDate";

  public Map toValueObject (Employee employee) {

    // 48 is only a capacity hint: with HashMap's default 0.75 load factor it holds 36 entries
    // before rehashing, enough for the 35 keys written here.
    Map valueObject = new HashMap(48);
    // The superclass adds its own entries and returns the map to use, and the puts below come
    // after, so any key it also writes is overwritten by the employee's value.
    valueObject = super.toValueObject(valueObject, employee);

    valueObject.put(ID_KEY, employee.getId());
    valueObject.put(SSN_KEY, employee.getSSN());
    // Primitive values are boxed as Integer, Boolean or Long because a map holds objects, and
    // toBusinessObject casts back to exactly these wrapper types.
    valueObject.put(EMPLOYMENTSTATUS_KEY, new Integer(employee.doGetEmploymentStatus()));
    valueObject.put(WAGESTYPE_KEY, new Integer(employee.doGetWagesType()));
    valueObject.put(FIRSTNAME_KEY, employee.getFirstName());
    valueObject.put(MIDDLENAME_KEY, employee.getMiddleName());
    valueObject.put(LASTNAME_KEY, employee.getLastName());
    valueObject.put(ADDRESS_KEY, employee.getAddress());
    valueObject.put(CITY_KEY, employee.getCity());
    valueObject.put(STATE_KEY, employee.getState());
    valueObject.put(ZIPCODE_KEY, employee.getZipCode());
    // The telephone is nested as its own map built by the subclass hook, so the result holds a map
    // inside a map; what a null telephone yields depends on that hook.
    valueObject.put(TELEPHONE_KEY, toTelephoneValueObject(employee.getTelephone()));
    valueObject.put(HIREDATE_KEY, employee.getHireDate());
    valueObject.put(HOMESTOREID_KEY, employee.getHomeStoreId());
    valueObject.put(JOBCODEID_KEY, employee.getJobCodeId());
    valueObject.put(TERMINATIONDATE_KEY, employee.getTerminationDate());
    valueObject.put(ACCOUNTINGID_KEY, employee.getAccountingId());
    valueObject.put(SHORTNAME_KEY, employee.getShortName());
    valueObject.put(NICKNAME_KEY, employee.getNickName());
    valueObject.put(PASSWORD_KEY, employee.getPassword());
    valueObject.put(VACATIONLEAVEBALANCE_KEY, employee.getVacationLeaveBalance());
    valueObject.put(SICKLEAVEBALANCE_KEY, employee.getSickLeaveBalance());
    valueObject.put(FLOATINGHOLIDAYBALANCE_KEY, employee.getFloatingHolidayBalance());
    // The lifecycle flags travel with the data so that toBusinessObject can restore whether the
    // employee was new or modified.
    valueObject.put(NEWFLAG_KEY, new Boolean(employee.isNew()));
    valueObject.put(MODIFIEDFLAG_KEY, new Boolean(employee.isModified()));
    valueObject.put(PRIVILEGES_KEY, new Long(employee.doGetPrivileges()));
    valueObject.put(PREFERREDISOLANGUAGE_KEY, employee.getPreferredISOLanguage());
    valueObject.put(PREFERREDISOCOUNTRY_KEY, employee.getPreferredISOCountry());
    valueObject.put(RIGHTHANDED_KEY, new Boolean(employee.doGetRightHanded()));
    valueObject.put(PERMTEMPSTATUS_KEY, new Integer(employee.doGetPermTempStatus()));
    valueObject.put(WORKWEEKTYPE_KEY, new Integer(employee.doGetWorkWeekType()));
    valueObject.put(EXTERNALID_KEY, employee.getExternalID());

    valueObject.put(DISCOUNTRATE_KEY, employee.getDiscountRate());

    valueObject.put(BIRTHDATE_KEY, employee.getBirthDate());

    valueObject.put(EXTERNALTERMINATIONDATE_KEY, employee.getExternalTerminationDate());

    return (valueObject);
  }

  /**
   * Each value is cast to the type toValueObject wrote, so a different type under a key throws
   * ClassCastException, and most absent keys simply become null fields, apart from the unboxed
   * ones below.
   */
  public Employee toBusinessObject(java.util.Map valueObject) {
    // The subclass supplies the empty instance, so the concrete Employee type is its choice.
    Employee employee = createBusinessObjectInstance();
    employee.doSetId((String) valueObject.get(ID_KEY));
    employee.doSetSSN((String) valueObject.get(SSN_KEY));
    // Status and wages type are passed on as Integer objects, so a missing key passes null rather
    // than failing here, unlike permTempStatus and workWeekType below.
    employee.doSetEmploymentStatus((Integer) valueObject.get(EMPLOYMENTSTATUS_KEY));
    employee.doSetWagesType((Integer) valueObject.get(WAGESTYPE_KEY));
    employee.doSetFirstName((String) valueObject.get(FIRSTNAME_KEY));
    employee.doSetMiddleName((String) valueObject.get(MIDDLENAME_KEY));
    employee.doSetLastName((String) valueObject.get(LASTNAME_KEY));
    employee.doSetAddress((String) valueObject.get(ADDRESS_KEY));
    employee.doSetCity((String) valueObject.get(CITY_KEY));
    employee.doSetState((String) valueObject.get(STATE_KEY));
    employee.doSetZipCode((String) valueObject.get(ZIPCODE_KEY));
    // The nested telephone map is turned back into a Telephone by the subclass hook that mirrors
    // toTelephoneValueObject.
    employee.doSetTelephone (toTelephoneBusinessObject((java.util.Map)valueObject.get(TELEPHONE_KEY)));
    employee.doSetHireDate ((java.util.Date) valueObject.get(HIREDATE_KEY));
    employee.doSetHomeStoreId((String) valueObject.get(HOMESTOREID_KEY));
    employee.doSetJobCodeId((String) valueObject.get(JOBCODEID_KEY));
    employee.doSetTerminationDate ((java.util.Date) valueObject.get(TERMINATIONDATE_KEY));
    employee.doSetAccountingId((String) valueObject.get(ACCOUNTINGID_KEY));
    employee.doSetShortName((String) valueObject.get(SHORTNAME_KEY));
    employee.doSetNickName((String) valueObject.get(NICKNAME_KEY));
    employee.doSetPassword((String) valueObject.get(PASSWORD_KEY));
    employee.doSetVacationLeaveBalance ((java.lang.Double) valueObject.get(VACATIONLEAVEBALANCE_KEY));
    employee.doSetSickLeaveBalance ((java.lang.Double) valueObject.get(SICKLEAVEBALANCE_KEY));
    employee.doSetFloatingHolidayBalance ((java.lang.Double) valueObject.get(FLOATINGHOLIDAYBALANCE_KEY));
    // NEWFLAG and MODIFIEDFLAG must be present, because a missing key throws NullPointerException
    // on unboxing. The new flag is set either way; a false modified flag leaves whatever state
    // createBusinessObjectInstance gave the object.
    if (((Boolean)valueObject.get(NEWFLAG_KEY)).booleanValue() == true) {
        employee.setNew();
    } else {
        employee.setExisting();
    }
    if(((Boolean)valueObject.get(MODIFIEDFLAG_KEY)).booleanValue() == true) {
        employee.setModified();
    }
    // Privileges are passed as a Long object, so an absent key passes null to the setter.
    employee.doSetPrivileges(((Long)valueObject.get(PRIVILEGES_KEY)));
    employee.doSetPreferredISOLanguage((String) valueObject.get(PREFERREDISOLANGUAGE_KEY));
    employee.doSetPreferredISOCountry((String) valueObject.get(PREFERREDISOCOUNTRY_KEY));
    // These three are unboxed with booleanValue or intValue, so a missing rightHanded,
    // permTempStatus or workWeekType key throws NullPointerException before the employee is
    // returned.
    employee.doSetRightHanded(((Boolean)valueObject.get(RIGHTHANDED_KEY)).booleanValue());
    employee.doSetPermTempStatus(((Integer)valueObject.get(PERMTEMPSTATUS_KEY)).intValue());
    employee.doSetWorkWeekType(((Integer)valueObject.get(WORKWEEKTYPE_KEY)).intValue());
    employee.doSetExternalID(((String)valueObject.get(EXTERNALID_KEY)));

    employee.doSetDiscountRate((Double)valueObject.get(DISCOUNTRATE_KEY));

    employee.doSetBirthDate(((java.util.Date)valueObject.get(BIRTHDATE_KEY)));


    employee.doSetExternalTerminationDate(((java.util.Date)valueObject.get(EXTERNALTERMINATIONDATE_KEY)));

    return (employee);
  }


  /**
   * The two telephone hooks must be inverses of each other for a round trip to restore the
   * telephone, and the instance from createBusinessObjectInstance is filled in place, so a shared
   * instance would be overwritten on each call.
   */
  protected abstract java.util.Map toTelephoneValueObject(Telephone telephone);
  protected abstract Telephone toTelephoneBusinessObject (java.util.Map valueObject);
  protected abstract Employee createBusinessObjectInstance ();
}
