/*
 * Holds two process-wide EmployeeServices instances, a local one and a remote one, which callers
 * fetch through static getters once the setters have installed them; until then each getter
 * returns null. Concrete subclasses implement the lookups and submissions, and
 * TransactionEmployeeAuthInfo.post reaches them through getRemote.
 */
package com.zentelio.cr.employee;

import com.zentelio.cr.store.Store;
import com.zentelio.cr.user.UserAuthInfo;

public abstract class EmployeeServices {

	/**
	 * These are static, so each setter call replaces the instance for every caller in the JVM, and
	 * the last call wins.
	 */
	private static EmployeeServices localSvc;
	private static EmployeeServices remoteSvc;

	public static EmployeeServices getLocal() {
		return(localSvc);
	}

	public static EmployeeServices getRemote() {
		return(remoteSvc);
	}

	public static void setLocal(EmployeeServices theService) {
		localSvc = theService;
	}

	public static void setRemote(EmployeeServices theService) {
		remoteSvc = theService;
	}

	public abstract Employee findById(String id) throws Exception;
	public abstract Employee findByShortName(String shortName) throws Exception;
	public abstract Employee findBySSN(String ssn) throws Exception;
	public abstract Employee[] findByStore(Store store) throws Exception;
	public abstract Employee[] findCommissionedByStore(Store store) throws Exception;
	public abstract JobCode[] findJobCodes() throws Exception;
	public abstract JobCode findJobCode(String id) throws Exception;
	/**
	 * Two overloads: one looks up a single record by the last four SSN digits within a store, and
	 * the other takes only a store and returns an array.
	 */
	public abstract UserAuthInfo findAuthInfo(String lastFourDigitsSSN, Store store) throws Exception;
	public abstract UserAuthInfo[] findAuthInfo(Store aStore)throws Exception;
	public abstract boolean submit(Employee employee) throws Exception;
	public abstract boolean submitLocalEmployee(Employee employee) throws Exception;
	public abstract boolean submitAuthInfo(TransactionEmployeeAuthInfo employeeAuthinfo) throws Exception;

}
