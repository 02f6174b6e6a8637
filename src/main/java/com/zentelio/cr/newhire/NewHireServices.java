/*
 * Abstract set of new-hire operations, reached through one process-wide instance held in a static
 * field. setCurrent must install an implementation before getCurrent is used; until then
 * getCurrent returns null. Subclasses supply create, approve, deny, pay entry, delete and lookup,
 * plus check methods that return RulesInfo.
 */
package com.zentelio.cr.newhire;

import com.zentelio.cr.employee.Employee;
import com.zentelio.cr.employee.JobCode;
import com.zentelio.cr.rules.RulesInfo;
import com.zentelio.cr.store.Store;

public abstract class NewHireServices {
    /**
     * Shared by every caller; setCurrent replaces it for all callers without synchronization.
     */
    private static NewHireServices current = null;

    public static NewHireServices getCurrent() {
	    return current;
    }

    public static void setCurrent(NewHireServices svcs) {
	    current = svcs;
    }

    public abstract boolean create(Employee e, NewHireInfo nhi) throws Exception;
	
    public abstract boolean deny(Employee e, NewHireInfo nhi) throws Exception;
	
    public abstract boolean approve(Employee e, NewHireInfo nhi) throws Exception;
	
    public abstract boolean addPay(Employee e, NewHireInfo nhi) throws Exception;
	
    public abstract boolean delete(String s) throws Exception;

    public abstract NewHireInfo find(String s) throws Exception;
	
    public abstract NewHireInfo[] findMany(Employee e) throws Exception;
	
    /**
     * Each check method returns a RulesInfo result instead of a boolean. How that result reports
     * the outcome is decided by the implementation and by RulesInfo.
     */
    public abstract RulesInfo checkAdd(Employee e) throws Exception ;

    public abstract RulesInfo checkUpdatePay(Employee e, String s) throws Exception ;

    public abstract RulesInfo checkApprove(Employee e, String s) throws Exception ;

    public abstract RulesInfo checkDeny(Employee e, String s) throws Exception ;

    public abstract RulesInfo checkRead(Employee e, String s) throws Exception ;

    public abstract RulesInfo checkDelete(Employee e) throws Exception ;

    public abstract JobCode[] findJobCodes(Employee e) throws Exception ;

    public abstract RulesInfo isValidStore(Employee e, Store s) throws Exception ;
}
