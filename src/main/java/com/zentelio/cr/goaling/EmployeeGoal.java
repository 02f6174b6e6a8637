package com.zentelio.cr.goaling;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.employee.Employee;
import com.zentelio.cr.rules.BusinessRuleException;

import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * 	<p>
 *    This class encapsulates behavior that is common to all the EmployeeGoal objects,
 * independently of how they were acquired.
 *
 */
public abstract class EmployeeGoal extends BusinessObject {

	/**
	 * Changing this value stops previously serialized EmployeeGoal instances from deserializing.
	 */
	private static final long serialVersionUID = -2137366186310287194L;

	/**
	 * the store goal associated with the EmployeeGoal
	 */
	private StoreGoal storeGoal = null;


	/**
	 * the employee associated with the EmployeeGoal
	 */
	private Employee employee = null;

	/**
	 * the sales goal associated with the EmployeeGoal
	 */
	private Integer goal = new Integer(0);

	/**
	 * the starting date associated with the EmployeeGoal
	 */
	private Date startingDate = new Date();	

	/**
	 * the ending date associated with the EmployeeGoal
	 */
	private Date endingDate = new Date();

	/**
	 * a vector of the modification dates associated with the EmployeeGoal
	 */
	private Vector changeDates = new Vector();

	/**
	 * flag which determines if the EmployeeGoal is no longer usable
	 */
	private boolean isDeleted = false;

	/**
	 * flag which determines if the EmployeeGoal has been modified since its instantiation
	 */
	private boolean isModified = false;


	/**
	 * Accesses the storeGoal associated with the EmployeeGoal.
	 * @return StoreGoal 
	 */
	public StoreGoal getStoreGoal() {
		return (this.storeGoal);
	}


	/**
	 * Accesses the employee associated with the EmployeeGoal.
	 * @return Employee 
	 */
	public Employee getEmployee() {
		return (this.employee);
	}

	/**
	 * Accesses the goal associated with the EmployeeGoal.
	 * @return Integer 
	 */
	public Integer getGoal() {
		return (this.goal);
	}

	/**
	 * Accesses the startingDate associated with the EmployeeGoal.
	 * @return Date 
	 */
	public Date getStartingDate() {
		return (this.startingDate);
	}

	/**
	 * Accesses the endingDate associated with the EmployeeGoal.
	 * @return Date 
	 */
	public Date getEndingDate() {
		return (this.endingDate);
	}

	/**
	 * Accesses the changeDates associated with the EmployeeGoal.
	 * @return Enumeration 
	 */
	public Enumeration getChangeDates() {
		// The Enumeration reads the live vector, so dates added while iterating can show up.
		return (this.changeDates.elements());
	}

	/**
	 * Accesses the changeDates associated with the EmployeeGoal.
	 * @return Date[] 
	 */
	public Date[] getChangeDatesArray() {
		// Returns a new array. It is empty until the first change has been recorded.
		return ((Date[]) this.changeDates.toArray(new Date[0]));
	}

	/**
	 * <p>
	 *
	 * <b>mutator - set</b><br>
	 * Mutator for the storeGoal attribute, which requires a StoreGoal as a
	 * parameter.  If properly initialized, getStoreGoal() will return the StoreGoal
	 * provided to this method.  If the parameter is null, an exception is thrown.
	 * @param aStoreGoal the StoreGoal we wish associated with our EmployeeGoal.
	 * @exception BusinessRuleException thrown if the setter rule invalidates the setter request.
	 */

	public void setStoreGoal(StoreGoal aStoreGoal) throws BusinessRuleException {
		// Rejects null before the equality test, because only the current storeGoal may be null
		// here.
		checkForNullParameter("setStoreGoal", aStoreGoal);
		// The current storeGoal is null until first set, so it is tested before equals. Setting an
		// equal StoreGoal again runs no rule and marks nothing modified.
		if ((this.storeGoal == null) || !this.storeGoal.equals(aStoreGoal)) {
			// The rule runs before any state changes, so a BusinessRuleException leaves this goal
			// and the StoreGoal untouched.
			executeRule("setStoreGoal", aStoreGoal);
			// Links both directions. doAddEmployeeGoal keys the entry by getEmployee().getId(), so
			// the employee must already be set before this is called.
			doSetStoreGoal(aStoreGoal);
			aStoreGoal.doAddEmployeeGoal(this);
			setModified();
		}
	}


	/**
	 * <p>
	 *
	 * <b>mutator - set</b><br>
	 * Mutator for the employee attribute, which requires a Employee as a
	 * parameter.  If properly initialized, getEmployee() will return the Employee
	 * provided to this method.  If the parameter is null, an exception is thrown.
	 * @param anEmployee the Employee we wish associated with our EmployeeGoal.
	 * @exception BusinessRuleException thrown if the setter rule invalidates the setter request.
	 */
	public void setEmployee(Employee anEmployee) throws BusinessRuleException {
		checkForNullParameter("setEmployee", anEmployee);
		// The employee is null until first set, so it is tested before equals.
		if ((this.employee == null) || !this.employee.equals(anEmployee)) {
			executeRule("setEmployee", anEmployee);
			doSetEmployee(anEmployee);
			setModified();
		}
	}



	/**
	 * <p>
	 * <b>mutator - set</b><br>
	 * Mutator for the goal attribute, which requires a Integer as a parameter.
	 * If properly initialized, getGoal() will return the Integer provided to this method.
	 * If the argument is null, an exception is thrown.
	 * @param aGoal the Integer from which we wish to the goal associated with our
	 *				EmployeeGoal initialized.
	 * @exception BusinessRuleException thrown if the setter rule invalidates the setter request.
	 */
	public void setGoal(Integer aGoal) throws BusinessRuleException {
		checkForNullParameter("setGoal", aGoal);
		// goal is never null, because it starts at 0 and doSetGoal ignores null, so equals can be
		// called directly.
		if (!this.goal.equals(aGoal)) {
			// The rule runs before the field changes, so a rejected value leaves the goal and the
			// modified flag as they were.
			executeRule("setGoal", aGoal);
			doSetGoal(aGoal);
			setModified();
		}
	}

	/**
	 * <p>
	 * <b>mutator - set</b><br>
	 * Mutator for the startingDate attribute, which requires a Date as a parameter.
	 * If properly initialized, getStartingDate() will return the Date provided to this method.
	 * If the argument is null, an exception is thrown.
	 * @param aStartingDate the Date from which we wish to initialize the startingDate associated
	 * with our EmployeeGoal.
	 * @exception BusinessRuleException thrown if the setter rule invalidates the setter request.
	 */
	public void setStartingDate(Date aStartingDate) throws BusinessRuleException {
		checkForNullParameter("setStartingDate", aStartingDate);
		// startingDate is never null, because it starts at construction time and doSetStartingDate
		// ignores null.
		if (!this.startingDate.equals(aStartingDate)) {
			executeRule("setStartingDate", aStartingDate);
			doSetStartingDate(aStartingDate);
			setModified();
		}
	}


	/**
	 * <p>
	 * <b>mutator - set</b><br>
	 * Mutator for the endingDate attribute, which requires a Date as a parameter.
	 * If properly initialized, getEndingDate() will return the Date provided to this method.
	 * If the argument is null, an exception is thrown.
	 * @param anEndingDate the Date from which we wish to initialize the endingDate associated
	 * with our EmployeeGoal.
	 * @exception BusinessRuleException thrown if the setter rule invalidates the setter request.
	 */
	public void setEndingDate(Date anEndingDate) throws BusinessRuleException {
		checkForNullParameter("setEndingDate", anEndingDate);
		// endingDate is never null, because it starts at construction time and doSetEndingDate
		// ignores null.
		if (!this.endingDate.equals(anEndingDate)) {
			executeRule("setEndingDate", anEndingDate);
			doSetEndingDate(anEndingDate);
			setModified();
		}
	}


	/**
	 * <p>
	 *
	 * <b>protected mutator - doSet</b><br>
	 * Protected mutator for the employee attribute, which requires a Employee as a
	 * parameter.  This method does not execute business rules, and should be used
	 * very carefully (basically - within doAdd() operators only).
	 * @param anEmployee the Employee we wish associated with our EmployeeGoal.
	 */
	public void doSetEmployee(Employee anEmployee) {
		// Runs no rule and does not mark the goal modified. null is accepted here, unlike in
		// setEmployee.
		this.employee = anEmployee;
	}

	/**
	 * <p>
	 * <b>protected mutator - doSet</b><br>
	 * Protected mutator for the goal attribute, which requires a Integer as a parameter.
	 * This method does not execute business rules, and should be used very carefully (basically
	 * - within doAdd() operators only).
	 * @param aGoal the Integer from which we wish to the goal associated with our EmployeeGoal initialized.
	 */
	public void doSetGoal(Integer aGoal) {
		// A null goal is ignored, so the field keeps its previous value and is never null.
		if (aGoal == null)
		return;
		this.goal = aGoal;
	}

	/**
	 * <p>
	 * <b>protected mutator - doSet</b><br>
	 * Protected mutator for the startingDate attribute, which requires a Date as a parameter.
	 * This method does not execute business rules, and should be used very carefully (basically
	 * - within doAdd() operators only).
	 * @param aStartingDate the Date from which we wish to the startingDate associated with our EmployeeGoal initialized.
	 */
	public void doSetStartingDate(Date aStartingDate) {
		// A null date is ignored, which keeps startingDate non-null for setStartingDate and
		// equals.
		if (aStartingDate == null)
		return;
		this.startingDate = aStartingDate;
	}


	/**
	 * <p>
	 * <b>protected mutator - doSet</b><br>
	 * Protected mutator for the endingDate attribute, which requires a Date as a parameter.
	 * This method does not execute business rules, and should be used very carefully (basically
	 * - within doAdd() operators only).
	 * @param anEndingDate the Date from which we wish to the endingDate associated with our EmployeeGoal initialized.
	 */
	public void doSetEndingDate(Date anEndingDate) {
		// A null date is ignored, which keeps endingDate non-null for setEndingDate and equals.
		if (anEndingDate == null)
		return;
		this.endingDate = anEndingDate;
	}


	/**
	 * <p>
	 * <b>protected doSet operator</b><br>
	 * This method sets the internal isDeleted flag to the parameter value.  The method is for
	 * internal use only; if you wish to test for the delete status of a EmployeeGoal, use the
	 * isDeleted() accessor.
	 */
	public void doSetIsDeleted(boolean isDeletedFlag) {
		this.isDeleted = isDeletedFlag;
	}

	/**
	 * <p>
	 *
	 * <b>protected mutator - doSet</b><br>
	 * Protected mutator for the storeGoal attribute, which requires a StoreGoal as a parameter.
	 * This method does not execute business rules, and should be used very carefully (basically
	 * - within doAdd() operators only).
	 * @param aStoreGoal the StoreGoal we wish associated with our EmployeeGoal.
	 */

	public void doSetStoreGoal(StoreGoal aStoreGoal) {
		// Does not register this goal in the StoreGoal's map; only setStoreGoal does that.
		this.storeGoal = aStoreGoal;
	}

	/**
	 * <p>
	 * This method compares this object to the one provided as a parameter, and returns
	 * true if they are equivalent objects, and false otherwise.
	 * @param anObject the object to compare
	 * @return boolean Whether or not the two objects are equal.
	 */
	public boolean equals(Object anObject) {
		// Equality uses employee, goal and both dates only. storeGoal, the deleted flag and change
		// dates are not compared.
		if (anObject instanceof EmployeeGoal) {
			EmployeeGoal aEmployeeGoal = (EmployeeGoal) anObject;
			// compare employees
			if ((this.employee == null) ? (aEmployeeGoal.employee != null) : !this.employee.equals(aEmployeeGoal.employee))
			return (false);
			// compare goal
			if (!this.goal.equals(aEmployeeGoal.goal))
			return (false);
			// compare startingDates
			if (!this.startingDate.equals(aEmployeeGoal.startingDate))
			return (false);
			// compare endingDates
			if (!this.endingDate.equals(aEmployeeGoal.endingDate))
			return (false);
			// must be the same, return true
			return (true);
		}
		return (false);	
	}

	/**
	 * <p><b>basic query</b><br>
	 * Standard isDeleted flag accessor.  This method returns true if the EmployeeGoal in question has been deleted since its
	 * instantiation, and false otherwise.
	 * @return boolean - indicating the delete status of the EmployeeGoal.
	 */
	public boolean isDeleted() {
		return (this.isDeleted);
	}

	/**
	 * <p><b>basic query</b><br>
	 * Standard isModified flag accessor.  This method returns true if the EmployeeGoal in question
	 * has been modified since its instantiation, and false otherwise.
	 * @return boolean - indicating the modified status of the EmployeeGoal.
	 */
	public boolean isModified() {
		return (this.isModified);
	}


	/**
	 * <p><b>Business operation</b><br>
	 * This method sets the isDeleted flag of the EmployeeGoal to true, but only if all of the rules associated
	 * with the delete() task are satisfied.
	 */
	public void delete() throws BusinessRuleException {
		// Deleting an already deleted goal is a no-op; the rule is not run again.
		if (!isDeleted()) {
			executeRule("delete");
			doSetIsDeleted(true);
			setModified();
		}   
	}

	/**
	 * <p><b>Business operation</b><br>
	 * This method sets the isDeleted flag of the EmployeeGoal to false, but only if all of the rules associated
	 * with the restore() task are satisfied.
	 */
	public void restore() throws BusinessRuleException {
		// Restoring a goal that is not deleted is a no-op.
		if (isDeleted()) {
			executeRule("restore");
			doSetIsDeleted(false);
			setModified();
		}   
	}

	/**
	 * <p>
	 * Sets the modified flag of the EmployeeGoal to true, if it is not already modified, and
	 * records the time of the first change.
	 */
	public void setModified() {
		// Only the first change records a date. Later changes leave the flag set and add nothing
		// to changeDates.
		if (!this.isModified) {
			this.isModified = true;
			doAddChangeDate();
		}   
	}


	/**
	 * <p><b>internal query</b><br>
	 * Accesses the change date vector and adds the parameter Date to it.
	 * @param aChangeDate the Date we want to add to our change date vector.
	 */
	public void doAddChangeDate(Date aChangeDate) {
		this.changeDates.addElement(aChangeDate);
	}

	/**
	 * <p><b>internal query</b><br>
	 * Accesses the change date vector and adds the current Date to it.
	 */
	public void doAddChangeDate() {
		doAddChangeDate(new java.util.Date());
	}



}
