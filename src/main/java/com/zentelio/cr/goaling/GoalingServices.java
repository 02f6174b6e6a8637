/*
 * Keeps one shared GoalingServices instance in a static field, which is null until setCurrent
 * installs one; callers fetch it with getCurrent and then use the abstract getStoreGoal and submit
 * that subclasses implement.
 */
package com.zentelio.cr.goaling;

import com.zentelio.cr.employee.Employee;
import com.zentelio.cr.store.Store;

public abstract class GoalingServices {


    private static GoalingServices current = null;

    public GoalingServices() {
    }


    public static void setCurrent(GoalingServices service) {
        current = service;
    }

    public static GoalingServices getCurrent() {
        return (current);
    }


    public abstract StoreGoal getStoreGoal(Store store, Employee anEmployee) throws Exception;

    public abstract boolean submit(StoreGoal storeGoal) throws Exception;



}
