/*
 * Builds display strings from the employee the subclass returns from getEmployee, which each
 * helper calls afresh, so the subclass alone decides which employee is formatted.
 */
package com.zentelio.cr.employee;

/**
 * <p>Title: EmployeeAppModel</p>
 *
 * <p>Description: Name and address formatting helpers built on an employee</p>
 */

public abstract class EmployeeAppModel {
  public EmployeeAppModel() {
  }
  public abstract Employee getEmployee();

  public String getFirstAndLastName() {
      return this.getEmployee().getFirstName() + " " + this.getEmployee().getLastName();
  }

  public String getFirstAndMiddleInitialAndLastName() {
    // Only the first character of a non-empty middle name is kept, so "Ann", "Marie", "Lee" gives
    // "Ann M Lee", while an empty middle name falls back to "Ann Lee".
    if(this.getEmployee().getMiddleName().length() > 0)
        return this.getEmployee().getFirstName() + " " + this.getEmployee().getMiddleName().substring(0, 1) + " " + this.getEmployee().getLastName();
    else
        return getFirstAndLastName();
  }

  public String getCityAndState() {
    return this.getEmployee().getCity() + " " + this.getEmployee().getState();
  }

  public String getCityAndStateAndZip() {
    return getCityAndState() + " " + this.getEmployee().getZipCode();
  }

}
