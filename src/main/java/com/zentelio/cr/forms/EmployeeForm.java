/*
 * Form that ties an employee, a store and an identifier string together. Each public setter runs a
 * rule named after itself and then stores the value, but only when the value changes. The doSet
 * methods store directly with no rule.
 */
package com.zentelio.cr.forms;

import com.zentelio.cr.employee.Employee;
import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.store.Store;

public abstract class EmployeeForm extends Form {
	private Employee emp;
	private Store store;

	/*
	 * String containing the Employee's unique identifier.
	 */
	private String ssn = "";

	public EmployeeForm() {
		super();
	}

	public void doSetEmployee(Employee emp) {
		this.emp = emp;
	}

	/**
	 * A null argument leaves the previous identifier unchanged, so ssn never becomes null and
	 * setSSN can call equals on it without a null test.
	 */
	public void doSetSSN(String ssn) {
		if (ssn != null) {
			this.ssn = ssn;
		}
	}

	public void doSetStore(Store store) {
		this.store = store;
	}

	public void setEmployee(Employee emp) throws BusinessRuleException {
		checkForNullParameter("setEmployee", emp);
		// If the same employee is already set, the rule is skipped. If executeRule throws,
		// doSetEmployee is not reached and the old employee stays.
		if (this.emp == null || !this.emp.equals(emp)) {
			executeRule("setEmployee", emp);
			doSetEmployee(emp);
		}
	}

	public void setSSN(String ssn) throws BusinessRuleException {
		checkForNullParameter("setSSN", ssn);
		if (!this.ssn.equals(ssn)) {
			executeRule("setSSN", ssn);
			doSetSSN(ssn);
		}
	}

	public void setStore(Store store) throws BusinessRuleException {
		checkForNullParameter("setStore", store);
		if (this.store == null || !this.store.equals(store)) {
			executeRule("setStore", store);
			doSetStore(store);
		}
	}

	/**
	 * getId and getSSN return the same field, so the form's identifier is whatever identifier
	 * string was last stored.
	 */
	public String getId() {
		return ssn;
	}

	public String getSSN() {
		return ssn;
	}

	public Employee getEmployee() {
		return emp;
	}

	public Store getStore() {
		return store;
	}
}
