package com.zentelio.cr.collection;

import com.zentelio.cr.appmgr.IApplicationManager;
import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.pos.PaymentTransaction;
import com.zentelio.cr.pos.PaymentTransactionAppModel;
import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.store.Store;
import com.zentelio.cr.swing.AppModelFactory;

/**
 * The amount and comment are never null. The constructor gives them defaults, and both doSet
 * methods ignore null.
 */
public abstract class CollectionTransaction extends PaymentTransaction {
    private static final long serialVersionUID = -7455832302241624763L;

    private String type;
    private ArmCurrency amount;
    private String comment;

    /**
     * Public constructor
     */
    public CollectionTransaction(String aType, Store aStore) {
        super(aStore);
        type = aType;
        // The amount starts at zero in the transaction's base currency, and the comment starts
        // empty.
        amount = new ArmCurrency(this.getBaseCurrencyType(), 0.0d);
        comment = new String();
    }

    /**
     * Accessor method for 'type' attribute
     */
    public String getType() {
        return type;
    }

    /**
     * Accessor method for 'amount' attribute
     */
    public ArmCurrency getAmount() {
        return amount;
    }

    /**
     * Accessor method for 'comment' attribute
     */
    public String getComment() {
        return comment;
    }

    /**
     * Mutator method for 'amount' attribute
     */
    public void setAmount(ArmCurrency aCurrency) throws BusinessRuleException {
        // The null check runs first, then the business rule, then the assignment. A failing rule
        // throws BusinessRuleException and leaves the amount unchanged.
        checkForNullParameter("setAmount", aCurrency);
        executeRule("setAmount", aCurrency);
        doSetAmount(aCurrency);
    }

    /**
     * Mutator method for 'comment' attribute
     */
    public void setComment(String aComment) throws BusinessRuleException {
        checkForNullParameter("setComment", aComment);
        executeRule("setComment", aComment);
        doSetComment(aComment);
    }

    /**
     * Mutator method for 'amount' attribute without rule checks
     */
    public void doSetAmount(ArmCurrency anAmount) {
        // These methods skip the rules, as the marshaller does when rebuilding. A null is ignored
        // and the old value is kept.
        if (anAmount == null) {
            return;
        }
        amount = anAmount;
    }

    /**
     * Mutator method for 'comment' attribute without rule checks
     */
    public void doSetComment(String aComment) {
        if (aComment == null) {
            return;
        }
        comment = aComment;
    }

    /**
     * Accessor method to get the voidable amount in method of payment.
     */
    public ArmCurrency getVoidableAmount() {
        // The whole collected amount counts as voidable.
        return this.getAmount();
    }

    /**
     * Accessor method to get the transaction type
     */
    public String getTransactionType() {
        return "COLL";
    }

    /**
     * Factory method for the UI model of the PaymentTransaction class
     */
    public PaymentTransactionAppModel getAppModel(AppModelFactory anAppModelFactory, IApplicationManager theAppMgr) {
        return anAppModelFactory.createPaymentTransactionAppModel(this, theAppMgr);
    }

}
