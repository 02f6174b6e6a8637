/*
 * Transaction of type SOFD tied to a store and a register. setRegister rejects null and runs the
 * setRegister rule, while clearRegister runs its own rule and sets null. Both end in the unchecked
 * doSetRegister. Posting hands the transaction to the current TransactionSOSServices and returns
 * its result.
 */
package com.zentelio.cr.sos;

import com.zentelio.cr.register.Register;
import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.store.Store;
import com.zentelio.cr.transaction.CommonTransaction;

public abstract class TransactionSOS extends CommonTransaction {
    private static final long serialVersionUID = 6575456813960607148L;

    private Register register = null;

    public TransactionSOS(Store aStore) {
        super(aStore);
    }

    public Register getRegister() {
        return register;
    }

    public void setRegister(Register aRegister) throws BusinessRuleException {
        checkForNullParameter("setRegister", aRegister);
        executeRule("setRegister", aRegister);
        doSetRegister(aRegister);
    }

    public void clearRegister() throws BusinessRuleException {
        executeRule("clearRegister");
        doSetRegister(null);
    }

    public void doSetRegister(Register aRegister) {
        register = aRegister;
    }

    public String getTransactionType()  {
        return "SOFD";
    }

    /**
     * TransactionSOSServices.setCurrent must have been called first.
     */
    public boolean post() throws Exception {
        return TransactionSOSServices.getCurrent().submit(this);
    }
}
