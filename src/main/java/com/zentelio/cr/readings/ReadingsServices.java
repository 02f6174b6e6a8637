package com.zentelio.cr.readings;

import com.zentelio.cr.employee.Employee;
import com.zentelio.cr.store.Store;

import java.util.Date;


/**
 * <p>Title: ReadingsServices </p>
 * <p>Description: Abstract class for Reading services </p>
 *
 */
public abstract class ReadingsServices {

    /**
     * This is the single service instance shared by the whole process. It is null until setCurrent
     * runs. The getSales overloads differ only by parameter types: getSales(store, null) matches
     * both the Employee and the Date form, so it needs a cast to compile.
     */
    private static ReadingsServices current;

    /**
     * This method sets the current service
     * @param aService ReadingsServices object to be set
     */
	public static void setCurrent(ReadingsServices aService) {
		// This replaces the instance for every later getCurrent caller. A null argument is
		// accepted and clears it.
		current = aService;
	}
	
	/**
	 * This method gets the current reading service
	 * @return ReadingsServices that is the current service
	 */
	public static ReadingsServices getCurrent() {
		// Returns the instance last passed to setCurrent, or null if setCurrent has never been
		// called.
		return current;
	}

	/**
	 * Returns an array of EmployeeSales objects from the input store and employee
	 * @param aStore a Store object
	 * @param anEmployee an Employee object
	 * @return an array of EmployeeSales objects
	 * @throws Exception standard exception
	 */
	public abstract EmployeeSales[] getSales(Store aStore, Employee anEmployee) throws Exception;

	/**
	 * Returns an array of EmployeeSales objects from the input store, date and employee
	 * @param aStore a Store object
	 * @param anEmployee an Employee object
	 * @param aDate a Date object
	 * @return an array of EmployeeSales objects
	 * @throws Exception standard exception
	 */
	public abstract EmployeeSales[] getSales(Store aStore, Employee anEmployee, Date aDate) throws Exception;

	/**
	 * Returns an array of MerchandiseSales objects from the input store
	 * @param aStore a Store object
	 * @return an array of MerchandiseSales objects
	 * @throws Exception standard exception
	 */
	public abstract MerchandiseSales[] getSales(Store aStore) throws Exception;

	/**
	 * Returns an array of MerchandiseSales objects from the input store and date
	 * @param aStore a Store object
	 * @param aDate a Date object
	 * @return an array of MerchandiseSales objects
	 * @throws Exception standard exception
	 */
	public abstract MerchandiseSales[] getSales(Store aStore, Date aDate) throws Exception;

	/**
	 * Returns an array of Employee objects from the input store and date
	 * @param aStore a Store object
	 * @param aDate a Date object
	 * @return an array of Employee objects
	 * @throws Exception standard exception
	 */
	public abstract Employee[] findEmployeesForReadings(Store aStore, Date aDate) throws Exception;

	/**
	 * Returns an array of Commissions objects from a input Employee
	 * @param anEmployee a Employee object
	 * @return an array of Commissions objects
	 * @throws Exception standard exception
	 */
	public abstract Commissions[] getCommissions(Employee anEmployee) throws Exception;

	/**
	 * Returns a TrialBalance object from the input store and date
	 * @param aStore a Store object
	 * @param aDate a Date object
	 * @return an TrialBalance object
	 * @throws Exception standard exception
	 */
	public abstract TrialBalance getTrialBalance(Store aStore, Date aDate) throws Exception;

	/**
	 * Returns a TrialBalance object from the input store, date and employee
	 * @param aStore a Store object
	 * @param aDate a Date object
	 * @param anEmployee an Employee object
	 * @return an TrialBalance object
	 * @throws Exception standard exception
	 */
	public abstract TrialBalance getOperatorTrialBalance(Store aStore, Date aDate, Employee anEmployee) throws Exception;
}
