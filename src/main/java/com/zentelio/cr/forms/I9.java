/*
 * Abstract form that records an employee's I-9 data: names, birth date, citizenship status with
 * alien id and authorization expiry, the preparer and examiner with their dates, a rehire date,
 * and up to three identity documents. Most set methods follow one order: checkForNullParameter, a
 * change test, executeRule, and then the matching doSet method, so the field is only assigned
 * after the rule returns. setCitizenship has no change test and passes the type, id and expiry to
 * the rule together. getFormType returns formTypeI9.
 */
package com.zentelio.cr.forms;

import com.zentelio.cr.employee.Employee;
import com.zentelio.cr.rules.BusinessRuleException;

import java.util.Date;

public abstract class I9 extends EmployeeForm {

  public I9() {
  }

  private Employee preparer;
  private Employee examiner;
  private Date examinedDate;
  /**
   * Text fields start as "" and their doSet methods ignore null, so they never hold null. Dates
   * and object fields start as null.
   */
  private String maidenSurname = "";
  private String newName = "";
  private Date birthDate;
  private Date preparedDate;
  private Date authExpiration;
  private Date rehireDate;
  /**
   * Starts at 0, the same value as CITIZEN in FormConstants. No range is checked here.
   */
  private int citizenship;
  private String alienId = "";

  /**
   * There are three separate slots, primary, secondary and rehire, and each has its own set method
   * and null-safe change test.
   */
  private IdentityDocument primaryDoc;
  private IdentityDocument secondaryDoc;
  private IdentityDocument rehireDoc;

  public void doSetMaidenName(String maiden) {
    if(maiden != null) maidenSurname = maiden;
  }
  public void doSetBirthDate(Date birth) {
    birthDate = birth;
  }
  /**
   * Type and expiry are always assigned, so a null expire clears authExpiration. A null id keeps
   * the previous alienId.
   */
  public void doSetCitizenship(int type, String id, Date expire) {
    citizenship = type;
    if(id != null) alienId = id;
    authExpiration = expire;
  }
  /**
   * Changes only the type and leaves alienId and authExpiration as they were.
   */
  public void doSetCitizenship(int type) {
    citizenship = type;
  }
  public void doSetAlienId(String id) {
    if(id != null) alienId = id;
  }

  public void doSetAuthorizationExpiration(Date date) {
    authExpiration = date;
  }
  public void doSetPreparer(Employee employee) {
    preparer = employee;
  }
  public void doSetPreparedDate(Date date) {
    preparedDate = date;
  }
  public void doSetExaminer(Employee employee) {
    examiner = employee;
  }
  public void doSetExaminedDate(Date date) {
    examinedDate = date;
  }
  public void doSetEmployeesNewName(String name) {
    if(name != null) newName = name;
  }
  public void doSetRehireDate(Date date) {
    rehireDate = date;
  }

  public void doSetIdentificationPrimary(IdentityDocument ident) {
    primaryDoc = ident;
  }
  public void doSetIdentificationSecondary(IdentityDocument ident) {
    secondaryDoc = ident;
  }
  public void doSetIdentificationRehire(IdentityDocument ident) {
    rehireDoc = ident;
  }

  /**
   * Unlike the other text setters, this one compares and stores the value as given, without
   * trimming.
   */
  public void setMaidenName(String maiden)
    throws BusinessRuleException
  {
    checkForNullParameter("setMaidenName", maiden);
    if(!maidenSurname.equals(maiden)) {
      executeRule("setMaidenName", maiden);
      doSetMaidenName(maiden);
    }
  }
  public void setBirthDate(Date birth)
    throws BusinessRuleException
  {
    checkForNullParameter("setBirthDate", birth);
    // birthDate is null until first set, so the null test comes before equals. The same pattern
    // protects the other date, employee and document setters.
    if(birthDate == null || !birthDate.equals(birth)) {
      executeRule("setBirthDate", birth);
      doSetBirthDate(birth);
    }
  }
  /**
   * There is no change test, so executeRule runs on every call, even when all three values match
   * the stored ones. The rule receives an Object array of the boxed type, the trimmed id and the
   * expiry. A rule exception leaves all three fields unchanged.
   */
  public void setCitizenship(int type, String id, Date expire)
    throws BusinessRuleException
  {
    checkForNullParameter("setCitizenship", id);
    id = id.trim();
    executeRule("setCitizenship", new Object[] { new Integer(type), id, expire });
    doSetCitizenship(type, id, expire);
  }
  public void setPreparer(Employee user)
    throws BusinessRuleException
  {
    checkForNullParameter("setPreparer", user);
    // Whether the rule runs depends on Employee.equals. The examiner setter follows the same
    // pattern.
    if(preparer == null || !preparer.equals(user)) {
      executeRule("setPreparer", user);
      doSetPreparer(user);
    }
  }
  public void setPreparedDate(Date date)
    throws BusinessRuleException
  {
    checkForNullParameter("setPreparedDate", date);
    if(preparedDate == null || !preparedDate.equals(date)) {
      executeRule("setPreparedDate", date);
      doSetPreparedDate(date);
    }
  }
  public void setExaminer(Employee user)
    throws BusinessRuleException
  {
    checkForNullParameter("setExaminer", user);
    if(examiner == null || !examiner.equals(user)) {
      executeRule("setExaminer", user);
      doSetExaminer(user);
    }
  }
  public void setExaminedDate(Date date)
    throws BusinessRuleException
  {
    checkForNullParameter("setExaminedDate", date);
    if(examinedDate == null || !examinedDate.equals(date)) {
      executeRule("setExaminedDate", date);
      doSetExaminedDate(date);
    }
  }
  public void setEmployeesNewName(String name)
    throws BusinessRuleException
  {
    checkForNullParameter("setEmployeesNewName", name);
    name = name.trim();
    if(!newName.equals(name)) {
      executeRule("setEmployeesNewName", name);
      doSetEmployeesNewName(name);
    }
  }
  public void setRehireDate(Date date)
    throws BusinessRuleException
  {
    checkForNullParameter("setRehireDate", date);
    if(rehireDate == null || !rehireDate.equals(date)) {
      executeRule("setRehireDate", date);
      doSetRehireDate(date);
    }
  }
  public void setIdentificationPrimary(IdentityDocument ident)
    throws BusinessRuleException
  {
    checkForNullParameter("setIdentificationPrimary", ident);
    if(primaryDoc == null || !primaryDoc.equals(ident)) {
      executeRule("setIdentificationPrimary", ident);
      doSetIdentificationPrimary(ident);
    }
  }
  public void setIdentificationSecondary(IdentityDocument ident)
    throws BusinessRuleException
  {
    checkForNullParameter("setIdentificationSecondary", ident);
    if(secondaryDoc == null || !secondaryDoc.equals(ident)) {
      executeRule("setIdentificationSecondary", ident);
      doSetIdentificationSecondary(ident);
    }
  }
  public void setIdentificationRehire(IdentityDocument ident)
    throws BusinessRuleException
  {
    checkForNullParameter("setIdentificationRehire", ident);
    if(rehireDoc == null || !rehireDoc.equals(ident)) {
      executeRule("setIdentificationRehire", ident);
      doSetIdentificationRehire(ident);
    }
  }

  /**
   * formTypeI9 is reached through the type hierarchy and returns the fixed type string for every
   * I-9 instance.
   */
  public String getFormType() {
    return formTypeI9;
  }
  public String getMaidenName() {
    return maidenSurname;
  }
  public Date getBirthDate() {
    return birthDate;
  }
  public int getCitizenship() {
    return citizenship;
  }
  public String getAlienId() {
    return alienId;
  }
  public Date getAuthorizationExpiration() {
    return authExpiration;
  }
  public Employee getPreparer() {
    return preparer;
  }
  public Date getPreparedDate() {
    return preparedDate;
  }
  public Employee getExaminer() {
    return examiner;
  }
  public Date getExaminedDate() {
    return examinedDate;
  }
  public String getEmployeesNewName() {
    return newName;
  }
  public Date getRehireDate() {
    return rehireDate;
  }
  public IdentityDocument getIdentificationPrimary() {
    return primaryDoc;
  }
  public IdentityDocument getIdentificationSecondary() {
    return secondaryDoc;
  }
  public IdentityDocument getIdentificationRehire() {
    return rehireDoc;
  }

}
