package com.zentelio.cr.goaling;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.employee.Employee;
import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.store.Store;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 *	<p>
 *    This class encapsulates behavior that is common to all the StoreGoal objects,
 * independently of how they were acquired.
 *
 */
public abstract class StoreGoal extends BusinessObject {


	/**
	 * the store associated with the StoreGoal
	 */
	private Store store = null;

	/**
	 * the sales goal associated with the StoreGoal
	 */
	private Integer goal = new Integer(0);

	/**
	 * the starting date associated with the StoreGoal
	 */
	private Date startingDate = new Date();	

	/**
	 * the ending date associated with the StoreGoal
	 */
	private Date endingDate = new Date();

	/**
	 * the store goal operator associated with the StoreGoal
	 */
	private Employee theOperator = null;

	/**
	 * employee goals associated with the StoreGoal, keyed by employee id
	 */
	private Hashtable employeeGoals = new Hashtable();


	/**
	 * a vector of the modification dates associated with the StoreGoal
	 */
	private Vector changeDates = new Vector();

	/**
	 * flag which determines if the storeGoal has been modified since its instantiation
	 */
	private boolean isModified = false;

	
	/**
	 * Accesses the store associated with the StoreGoal.
	 * @return Store 
	 */
	public Store getStore() {
		return (this.store);
	}


	/**
	 * Accesses the goal associated with the StoreGoal.
	 * @return Integer 
	 */
	public Integer getGoal() {
		return (this.goal);
	}

	/**
	 * Accesses the startingDate associated with the StoreGoal.
	 * @return Date 
	 */
	public Date getStartingDate() {
		return (this.startingDate);
	}

	/**
	 * Accesses the endingDate associated with the StoreGoal.
	 * @return Date 
	 */
	public Date getEndingDate() {
		return (this.endingDate);
	}

	/**
	 * Accesses the theOperator associated with the StoreGoal.
	 * @return Employee 
	 */
	public Employee getOperator() {
		return (this.theOperator);
	}

	/**
	 * Accesses the employee goals associated with the StoreGoal.
	 * @return Enumeration 
	 */
	public Enumeration getEmployeeGoals() {
		// Hashtable enumeration order is unspecified; callers must not rely on the order of
		// employee goals.
		return (this.employeeGoals.elements());
	}

	public EmployeeGoal getEmployeeGoal(String anEmployeeId) {
		 // Returns null when no goal is registered for this employee id.
		 return ((EmployeeGoal) this.employeeGoals.get(anEmployeeId));
	}


	/**
	 * Accesses the changeDates associated with the StoreGoal.
	 * @return Enumeration 
	 */
	public Enumeration getChangeDates() {
		return (this.changeDates.elements());
	}

	/**
	 * Accesses the changeDates associated with the StoreGoal.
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
	 * Mutator for the store attribute, which requires a Store as a
	 * parameter.  If properly initialized, getStore() will return the Store
	 * provided to this method.  If the parameter is null, an exception is thrown.
	 * @param aStore the Store we wish associated with our StoreGoal.
	 * @exception BusinessRuleException thrown if the setter rule invalidates the setter request.
	 */

	public void setStore(Store aStore) throws BusinessRuleException {
		checkForNullParameter("setStore", aStore);
		// The store is null until first set, so it is tested before equals. An equal store runs no
		// rule and changes nothing.
		if ((this.store == null) || !this.store.equals(aStore)) {
			// The rule runs before the field changes, so a BusinessRuleException leaves the store
			// and the modified flag untouched.
			executeRule("setStore", aStore);
			doSetStore(aStore);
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
	 *				StoreGoal initialized.
	 * @exception BusinessRuleException thrown if the setter rule invalidates the setter request.
	 */
	public void setGoal(Integer aGoal) throws BusinessRuleException {
		checkForNullParameter("setGoal", aGoal);
		// goal is never null, because it starts at 0 and doSetGoal ignores null.
		if (!this.goal.equals(aGoal)) {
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
	 * with our StoreGoal.
	 * @exception BusinessRuleException thrown if the setter rule invalidates the setter request.
	 */
	public void setStartingDate(Date aStartingDate) throws BusinessRuleException {
		checkForNullParameter("setStartingDate", aStartingDate);
		// startingDate is never null, because it starts at construction time and null is ignored
		// by doSetStartingDate.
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
	 * with our StoreGoal.
	 * @exception BusinessRuleException thrown if the setter rule invalidates the setter request.
	 */
	public void setEndingDate(Date anEndingDate) throws BusinessRuleException {
		checkForNullParameter("setEndingDate", anEndingDate);
		// endingDate is never null, because it starts at construction time and null is ignored by
		// doSetEndingDate.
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
	 * Protected mutator for the store attribute, which requires a Store as a
	 * parameter.  This method does not execute business rules, and should be used
	 * very carefully (basically - within doAdd() operators only).
	 * @param aStore the Store we wish associated with our StoreGoal.
	 */
	public void doSetStore(Store aStore) {
		// Runs no rule and does not mark the StoreGoal modified; null is accepted.
		this.store = aStore;
	}

	/**
	 * <p>
	 * <b>protected mutator - doSet</b><br>
	 * Protected mutator for the goal attribute, which requires a Integer as a parameter.
	 * This method does not execute business rules, and should be used very carefully (basically
	 * - within doAdd() operators only).
	 * @param aGoal the Integer from which we wish to the goal associated with our StoreGoal initialized.
	 */
	public void doSetGoal(Integer aGoal) {
		// A null goal is ignored, so getGoal and getLeftoverGoal never see null.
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
	 * @param aStartingDate the Date from which we wish to the startingDate associated with our StoreGoal initialized.
	 */
	public void doSetStartingDate(Date aStartingDate) {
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
	 * @param anEndingDate the Date from which we wish to the endingDate associated with our StoreGoal initialized.
	 */
	public void doSetEndingDate(Date anEndingDate) {
		if (anEndingDate == null)
		return;
		this.endingDate = anEndingDate;
	}


	/**
	 * <p>
	 * <b>protected mutator - doSet</b><br>
	 * Protected mutator for the theOperator attribute, which requires an Employee as a
	 * parameter.  This method does not execute business rules, and should be used
	 * very carefully (basically - within doAdd() operators only).
	 * @param anOperator the Employee we wish associated with our StoreGoal as operator.
	 */
	public void doSetTheOperator(Employee anOperator) {
		// There is no rule-checked setter for the operator. This method runs no rule and does not
		// mark the StoreGoal modified.
		this.theOperator = anOperator;
	}

	/**
	 * <p>
	 * <b>protected mutator - doAdd</b><br>
	 * Protected mutator for the employee goals collection, which adds an EmployeeGoal
	 * keyed by its employee's id.  This method does not execute business rules, and
	 * should be used very carefully (basically - within doAdd() operators only).
	 * @param anEmployeeGoal the EmployeeGoal we wish to add to our StoreGoal.
	 */
	public void doAddEmployeeGoal(EmployeeGoal anEmployeeGoal) {
		// Keyed by employee id, so a second goal for the same employee replaces the first. The
		// employee goal must have an employee set, or getEmployee().getId() fails.
		this.employeeGoals.put(anEmployeeGoal.getEmployee().getId(), anEmployeeGoal);
	}


	/**
	 * <p>
	 * This method compares this object to the one provided as a parameter, and returns
	 * true if they are equivalent objects, and false otherwise.
	 * @param anObject the object to compare
	 * @return boolean Whether or not the two objects are equal.
	 */
	public boolean equals(Object anObject) {
		// Equality uses store, goal and both dates only. Operator, employee goals and change dates
		// are not compared.
		if (anObject instanceof StoreGoal) {
			StoreGoal aStoreGoal = (StoreGoal) anObject;
			// compare stores
			if ((this.store == null) ? (aStoreGoal.store != null) : !this.store.equals(aStoreGoal.store))
			return (false);
			// compare goal
			if (!this.goal.equals(aStoreGoal.goal))
			return (false);
			// compare startingDates
			if (!this.startingDate.equals(aStoreGoal.startingDate))
			return (false);
			// compare endingDates
			if (!this.endingDate.equals(aStoreGoal.endingDate))
			return (false);
			// must be the same, return true
			return (true);
		}
		return (false);	
	}


	/**
	 * <p><b>basic query</b><br>
	 * Standard isModified flag accessor.  This method returns true if the StoreGoal in question
	 * has been modified since its instantiation, and false otherwise.
	 * @return boolean - indicating the modified status of the StoreGoal.
	 */
	public boolean isModified() {
		return (this.isModified);
	}

	/**
	 * <p>
	 * Sets the modified flag of the StoreGoal to true, if it is not already modified, and
	 * records the time of the first change.
	 */
	public void setModified() {
		// Only the first change is timestamped; later changes add no date.
		if (!this.isModified) {
			this.isModified = true;
			doAddChangeDate();
		}   
	}

	/**
	 * <p><b>internal query</b><br>
	 * Accesses the change date vector and adds the parameter Date to it.
	 *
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

	
	/**
	 * This operation retrieves the store goal minus the goals of all employee goals
	 * that are not deleted.
	 * @return Integer 
	 */
	public Integer getLeftoverGoal() {


	    // Deleted employee goals are skipped. Example: a store goal of 1000 with live goals of 300
	    // and 200 and a deleted goal of 100 leaves 500. The result goes negative when the employee
	    // goals exceed the store goal.
	    int result = getGoal().intValue();
	    
		Enumeration anEmployeeGoalsList = getEmployeeGoals();

		while (anEmployeeGoalsList.hasMoreElements()) {

			EmployeeGoal anEmployeeGoal = (EmployeeGoal) anEmployeeGoalsList.nextElement();
			if (!anEmployeeGoal.isDeleted())
			     result -= anEmployeeGoal.getGoal().intValue(); 


		}

	    return (new Integer(result));
	}


	/**
	 * Changing this value stops previously serialized StoreGoal instances from deserializing.
	 */
	private static final long serialVersionUID = 4572250187250668583L;

}
