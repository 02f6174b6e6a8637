/*
 * Holds a reference's name, occupation and phone. Each set method trims the value, runs
 * executeRule only when the value changes, and then stores it through the matching doSet method.
 * Two references are equal when their name and phone match.
 */
package com.zentelio.cr.forms;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.rules.BusinessRuleException;

public class EmploymentReference extends BusinessObject {

  public EmploymentReference() {
  }

  /**
   * Java runs these initializers before the constructor body, whatever their order in the file, so
   * the fields are "" from the start.
   */
  private String name = "";
  private String occupation = "";
  private String phone = "";

  public void doSetName(String name) {
    if (name != null)this.name = name;
  }
  public void doSetOccupation(String occupation) {
    if (occupation != null) this.occupation = occupation;
  }
  public void doSetPhone(String phone) {
    if(phone != null) this.phone = phone;
  }

  public void setName(String name)
    throws BusinessRuleException
  {
    checkForNullParameter("setName", name);
    name = name.trim();
    if(!this.name.equals(name)) {
      executeRule("setName", name);
      doSetName(name);
    }
  }
  public void setOccupation(String occupation)
    throws BusinessRuleException
  {
    checkForNullParameter("setOccupation", occupation);
    occupation = occupation.trim();
    if(!this.occupation.equals(occupation)) {
      executeRule("setOccupation", occupation);
      doSetOccupation(occupation);
    }
  }
  public void setPhone(String phone)
    throws BusinessRuleException
  {
    checkForNullParameter("setPhone", phone);
    phone = phone.trim();
    if(!this.phone.equals(phone)) {
      executeRule("setPhone", phone);
      doSetPhone(phone);
    }
  }


  public String getName() { return name; }
  public String getOccupation() { return occupation; }
  public String getPhone() { return phone; }

  /**
   * Occupation is left out, so two references with the same name and phone but different
   * occupations are equal. hashCode uses the same two fields.
   */
  public boolean equals(Object obj) {
    if(obj instanceof EmploymentReference) {
      EmploymentReference other = (EmploymentReference) obj;
      return other.getName().equals(name) && other.getPhone().equals(phone);
    }
    return false;
  }

  public int hashCode() {
    return 31 * name.hashCode() + phone.hashCode();
  }

}
