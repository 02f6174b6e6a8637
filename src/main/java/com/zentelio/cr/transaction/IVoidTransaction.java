/*
 * Links a voiding transaction to the transaction it voids; only the plain setter declares
 * BusinessRuleException.
 */
package com.zentelio.cr.transaction;

import com.zentelio.cr.rules.BusinessRuleException;

/**
 * A transaction that voids an original transaction.
 */

public interface IVoidTransaction extends ITransaction
{
    public ITransaction getOriginalTransaction();
    public void  setOriginalTransaction(ITransaction txn) throws BusinessRuleException;
    public void doSetOriginalTransaction(ITransaction txn);
}
