/*
 * Keeps one EmployeeResourceServices in a static field, stored by setCurrent and returned by
 * getCurrent (null until set), and declares lookups by id or store and a submit call that
 * subclasses supply.
 */
package com.zentelio.cr.scheduling;

import com.zentelio.cr.store.Store;

public abstract class EmployeeResourceServices
{
    private static EmployeeResourceServices current;
    public static EmployeeResourceServices getCurrent()
    {
        return (current);
    }
    public static void setCurrent(EmployeeResourceServices theService)
    {
        current = theService;
    }

    public abstract EmployeeResource findById(String id) throws Exception;

    public abstract EmployeeResource[] findByStore(Store store) throws Exception;

    public abstract void submitEmployeeResource(EmployeeResource employeeResource) throws Exception;
}
