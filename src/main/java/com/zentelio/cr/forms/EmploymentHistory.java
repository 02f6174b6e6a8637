/*
 * Holds one past job from an employment history, with text details, hire and leave dates, a
 * contact flag, an employment type code and a salary. Each field has a doSet method that stores a
 * value directly and a set method that first calls checkForNullParameter and, for text, trims the
 * value. The set method then calls executeRule only when the value differs from the stored one,
 * and stores it only after that call returns. equals and hashCode use only the employer and the
 * address.
 */
package com.zentelio.cr.forms;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.currency.CurrencyException;
import com.zentelio.cr.rules.BusinessRuleException;

import java.util.Date;

public class EmploymentHistory extends BusinessObject implements FormConstants {

  private String employer = "";
  private String typeBusiness = "";
  private String title = "";
  private String address = "";
  private String city = "";
  private String state = "";
  private String zip = "";
  /**
   * The hire and leave dates start as null, so their set methods must check for null before
   * calling equals.
   */
  private Date hired;
  private Date left;
  private String supervisor = "";
  private String phone = "";
  private boolean mayContact;
  /**
   * Starts at 0, the same value as FULL_TIME in FormConstants. No range is checked here, so any
   * int is stored.
   */
  private int employment;
  private String duties = "";
  private String reasonLeft = "";
  /**
   * Starts as a zero amount rather than null, but doSetSalary can replace it with null, which is
   * why setSalary checks for null first.
   */
  private ArmCurrency salary = new ArmCurrency(0.00);

  public EmploymentHistory() {
  }

  /**
   * The doSet methods for text skip trimming and executeRule. A null argument leaves the field as
   * it was, so text fields, which start as "", never hold null.
   */
  public void doSetEmployer(String name) {
    if(name != null) this.employer = name;
  }
  public void doSetTypeBusiness(String type) {
    if(type != null) this.typeBusiness = type;
  }
  public void doSetTitle(String name) {
    if(name != null) this.title = name;
  }
  public void doSetAddress(String address) {
    if(address != null) this.address = address;
  }
  public void doSetCity(String city) {
    if(city != null) this.city = city;
  }
  public void doSetState(String state) {
    if(state != null) this.state = state;
  }
  public void doSetZip(String zip) {
    if(zip != null) this.zip = zip;
  }
  /**
   * Unlike the text doSet methods, this one stores null as well.
   */
  public void doSetHireDate(Date date) {
    hired = date;
  }
  public void doSetLeaveDate(Date date) {
    left = date;
  }
  public void doSetSupervisor(String name) {
    if(name != null) this.supervisor = name;
  }
  public void doSetPhoneNumber(String number) {
    if(number != null) this.phone = number;
  }
  public void doSetMayContact(boolean flag) {
    mayContact = flag;
  }
  public void doSetEmployment(int type) {
    employment = type;
  }
  public void doSetDuties(String duties) {
    if(duties != null) this.duties = duties;
  }
  public void doSetReasonLeft(String reason) {
    if(reason != null) this.reasonLeft = reason;
  }
  public void doSetSalary(ArmCurrency salary) {
    this.salary = salary;
  }

  /**
   * The name is trimmed before the comparison. If employer is "Smith" and setEmployer(" Smith ")
   * is called, the trimmed value matches, so no rule runs and nothing is stored. If executeRule
   * throws BusinessRuleException, doSetEmployer is never reached and the old value stays.
   */
  public void setEmployer(String name)
    throws BusinessRuleException
  {
    checkForNullParameter("setEmployer", name);
    name = name.trim();
    if(!this.employer.equals(name)) {
      executeRule("setEmployer", name);
      doSetEmployer(name);
    }
  }
  public void setTypeBusiness(String type)
    throws BusinessRuleException
  {
    checkForNullParameter("setTypeBusiness", type);
    type = type.trim();
    if(!this.typeBusiness.equals(type)) {
      executeRule("setTypeBusiness", type);
      doSetTypeBusiness(type);
    }
  }
  public void setTitle(String name)
    throws BusinessRuleException
  {
    checkForNullParameter("setTitle", name);
    name = name.trim();
    if(!this.title.equals(name)) {
      executeRule("setTitle", name);
      doSetTitle(name);
    }
  }
  public void setAddress(String address)
    throws BusinessRuleException
  {
    checkForNullParameter("setAddress", address);
    address = address.trim();
    if(!this.address.equals(address)) {
      executeRule("setAddress", address);
      doSetAddress(address);
    }
  }
  public void setCity(String city)
    throws BusinessRuleException
  {
    checkForNullParameter("setCitye", city);
    city = city.trim();
    if(!this.city.equals(city)) {
      executeRule("setCity", city);
      doSetCity(city);
    }
  }
  public void setState(String state)
    throws BusinessRuleException
  {
    checkForNullParameter("setState", state);
    state = state.trim();
    if(!this.state.equals(state)) {
      executeRule("setState", state);
      doSetState(state);
    }
  }
  public void setZip(String zip)
    throws BusinessRuleException
  {
    checkForNullParameter("setZip", zip);
    zip = zip.trim();
    if(!this.zip.equals(zip)) {
      executeRule("setZip", zip);
      doSetZip(zip);
    }
  }
  public void setHireDate(Date date)
    throws BusinessRuleException
  {
    checkForNullParameter("setHireDate", date);
    // On the first call hired is null, so the rule always runs and equals is never called on null.
    if(hired == null || !hired.equals(date)) {
      executeRule("setHireDate", date);
      doSetHireDate(date);
    }
  }
  public void setLeaveDate(Date date)
    throws BusinessRuleException
  {
    checkForNullParameter("setLeaveDate", date);
    if(left == null || !left.equals(date)) {
      executeRule("setLeaveDate", date);
      doSetLeaveDate(date);
    }
  }
  public void setSupervisor(String name)
    throws BusinessRuleException
  {
    checkForNullParameter("setSupervisor", name);
    name = name.trim();
    if(!supervisor.equals(name)) {
      executeRule("setSupervisor", name);
      doSetSupervisor(name);
    }
  }
  public void setPhoneNumber(String number)
    throws BusinessRuleException
  {
    checkForNullParameter("setPhoneNumber", number);
    number = number.trim();
    if(!phone.equals(number)) {
      executeRule("setPhoneNumber", number);
      doSetPhoneNumber(number);
    }
  }
  public void setMayContact(boolean flag)
    throws BusinessRuleException
  {
    // A new instance holds false, so setMayContact(false) neither runs the rule nor assigns
    // anything.
    if(this.mayContact != flag) {
      executeRule("setMayContact", new Boolean(flag));
      doSetMayContact(flag);
    }
  }
  public void setEmployment(int type)
    throws BusinessRuleException
  {
    // On a new instance employment is already 0, so setEmployment(0) runs no rule.
    if(this.employment != type) {
      executeRule("setEmployment", new Integer(type));
      doSetEmployment(type);
    }
  }
  public void setDuties(String duties)
    throws BusinessRuleException
  {
    checkForNullParameter("setDuties", duties);
    duties = duties.trim();
    if(!this.duties.equals(duties)) {
      executeRule("setDuties", duties);
      doSetDuties(duties);
    }
  }
  public void setReasonLeft(String reason)
    throws BusinessRuleException
  {
    checkForNullParameter("setReasonLeft", reason);
    reason = reason.trim();
    if(!reasonLeft.equals(reason)) {
      executeRule("setReasonLeft", reason);
      doSetReasonLeft(reason);
    }
  }
  public void setSalary(ArmCurrency salary)
    throws BusinessRuleException, CurrencyException
  {
    checkForNullParameter("setSalary", salary);
    // The null test covers a salary set to null through doSetSalary. Otherwise ArmCurrency.equals
    // decides whether the rule runs.
    if(this.salary == null || !this.salary.equals(salary)) {
      executeRule("setSalary", salary);
      doSetSalary(salary);
    }
  }

  public String getEmployer() {
    return employer;
  }
  public String getTypeBusiness() {
    return typeBusiness;
  }
  public String getTitle() {
    return title;
  }
  public String getAddress() {
    return address;
  }
  public String getCity() {
    return city;
  }
  public String getState() {
    return state;
  }
  public String getZip() {
    return zip;
  }
  public Date getHireDate() {
    return hired;
  }
  public Date getLeaveDate() {
    return left;
  }
  public String getSupervisor() {
    return supervisor;
  }
  public String getPhoneNumber() {
    return phone;
  }
  public boolean getMayContact() {
    return mayContact;
  }
  public int getEmployment() {
    return employment;
  }
  public String getDuties() {
    return duties;
  }
  public String getReasonLeft() {
    return reasonLeft;
  }
  public ArmCurrency getSalary() {
    return salary;
  }

  /**
   * Two histories with the same employer and address are equal even if their titles, dates or
   * salaries differ. Both fields are never null, so equals cannot fail on them.
   */
  public boolean equals(Object obj) {
    if(obj instanceof EmploymentHistory) {
      EmploymentHistory other = (EmploymentHistory) obj;
      return other.getEmployer().equals(employer) && other.getAddress().equals(address);
    }
    return false;
  }

  /**
   * Built from the same two fields that equals uses, so equal objects get equal hash codes: 31
   * times the employer hash, plus the address hash.
   */
  public int hashCode() {
    return 31 * employer.hashCode() + address.hashCode();
  }

}
