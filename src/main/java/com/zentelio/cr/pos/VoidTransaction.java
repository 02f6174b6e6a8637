package com.zentelio.cr.pos;

import com.zentelio.cr.appmgr.IApplicationManager;
import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.store.Store;
import com.zentelio.cr.swing.AppModelFactory;
import com.zentelio.cr.transaction.ITransaction;
import com.zentelio.cr.transaction.IVoidTransaction;

/**
 * <p>Title: VoidTransaction</p>
 * <p>Description: The void transaction is an abstraction that serves mainly as
 * a base for cash and credit void transactions.</p>
 */
public abstract class VoidTransaction extends PaymentTransaction implements IVoidTransaction {

    private static final long serialVersionUID = -9014776957201039193L;
    private Transaction originalTransaction = null;
    private String reason = new String();
    private ArmCurrency voidedAmount = new ArmCurrency(getBaseCurrencyType(), 0.0);

    public VoidTransaction(Store aStore) {
        super(aStore);
    }

    public ITransaction getOriginalTransaction() {
        return originalTransaction;
    }

    public String getReason() {
        return reason;
    }

    public ArmCurrency getVoidedAmount() {
        return voidedAmount;
    }
    /**
     * Set the voided transaction and voidable amount.
     * @param anOriginalTransaction ITransaction
     * @throws BusinessRuleException
     */
    public void setOriginalTransaction(ITransaction anOriginalTransaction) throws BusinessRuleException {
        // The same null check applies to every caller, including those that go straight to the
        // cast below.
        checkForNullParameter("setOriginalTransaction", anOriginalTransaction);
        // Setting the same original again is a no-op, so rules, the voidability test and the
        // back-link run only when the target changes.
        if (originalTransaction == null || !originalTransaction.equals(anOriginalTransaction)) {
            // The rule check and voidability test run before any state change, so a
            // BusinessRuleException leaves both this void and the original untouched.
            executeRule("setOriginalTransaction", anOriginalTransaction);
            ((Transaction)anOriginalTransaction).testIsVoidable();
            doSetOriginalTransaction((Transaction)anOriginalTransaction);
            ((Transaction)anOriginalTransaction).doSetVoidTransaction(this);
            // This reads the field assigned just above, so the voided amount is the original's
            // voidable amount at the moment of linking.
            doSetVoidedAmount(originalTransaction.getVoidableAmount());
        }

    }
    /**
     * Set the reason for the void.
     * @param aString String
     * @throws BusinessRuleException
     */
    public void setReason(String aString) throws BusinessRuleException {
        checkForNullParameter("setReason", aString);
        // The reason is stored trimmed, and the comparison uses the trimmed value, so "x " and "x"
        // count as the same reason and skip the rule.
        String aReason = aString.trim();
        if (!reason.equals(aReason)) {
            executeRule("setReason", aReason);
            doSetReason(aReason);
        }
    }
    /**
     * Set the original transaction.
     * @param anOriginalTransaction ITransaction
     */
    public void doSetOriginalTransaction(ITransaction anOriginalTransaction) {
        // Only a concrete Transaction is accepted because other code casts the stored value; any
        // other ITransaction throws IllegalArgumentException.
        if (anOriginalTransaction instanceof Transaction) {
            originalTransaction = (Transaction)anOriginalTransaction;
        } else {
            throw new IllegalArgumentException("Voided type must be a POS transaction.");
        }

    }
    /**
     * Set the original reason for the void.
     * @param aReason String
     */
    public void doSetReason(String aReason) {
        // This skips business rules; a null keeps the current reason.
        if (aReason == null) {
            return;
        }
        reason = aReason;
    }
    /**
     * Set the amount being voided. A null amount is ignored.
     * @param anAmount ArmCurrency
     */
    public void doSetVoidedAmount(ArmCurrency anAmount) {
        if (anAmount == null) {
            return;
        }
        voidedAmount = anAmount;
    }
    /** Returns the transaction type.
     * @return String
     */
    public String getTransactionType() {
        return "VOID";
    }

    /** Returns the total payment amount.
     * @return ArmCurrency
     */
    public ArmCurrency getTotalPaymentAmount() {
        // For a void, the payment total is the amount being voided.
        return getVoidedAmount();
    }

    /**
     * Throw an exception because you should not be able to void a void.
     * @throws BusinessRuleException
     */
    public void testIsVoidable() throws BusinessRuleException {
        // This always throws, so setOriginalTransaction can never link a void to another void.
        throw new BusinessRuleException("Cannot void a void transaction.");
    }
    /**
     * Creates a new transaction app model.
     * @param anAppModelFactory AppModelFactory
     * @param theAppMgr IApplicationManager
     * @return PaymentTransactionAppModel
     */
    public PaymentTransactionAppModel getAppModel(AppModelFactory anAppModelFactory, IApplicationManager theAppMgr) {
        return anAppModelFactory.createPaymentTransactionAppModel(this, theAppMgr);
    }
}
