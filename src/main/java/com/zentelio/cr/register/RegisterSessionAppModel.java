package com.zentelio.cr.register;

import com.zentelio.cr.employee.Employee;
import com.zentelio.cr.store.Store;

import java.io.Serializable;
import java.util.Date;

/**
 * <p/>
 * Data Transfer Object for transporting
 * objects to the UI layer which contain all the objects required
 * for clients to perform business functions, such as logon,
 * tender retrieval etc..
 * </p>
 * <p/>
 */

public class RegisterSessionAppModel implements Serializable {
    /**
     * Fields are package-visible and may be null until set.
     */
    Date sessionDate;
    Employee opr;
    Register register;
    Store store;
    String logonEntered;

    public void setSessionDate(Date sessionDate) {
        this.sessionDate = sessionDate;
    }

    public Date getSessionDate() {
        return sessionDate;
    }

    /**
     * Stored by setOperator but read back through getOpr.
     */
    public void setOperator(Employee opr) {
        this.opr = opr;
    }

    public Employee getOpr() {
        return opr;
    }

    public void setRegister(Register register) {
        this.register = register;
    }

    public Register getRegister() {
        return register;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    public Store getStore() {
        return store;
    }

    public void setLogonEntered(String logonEntered) {
        this.logonEntered = logonEntered;
    }

    public String getLogonEntered() {
      return logonEntered;
    }
}
