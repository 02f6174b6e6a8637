package com.zentelio.cr.pos;

import com.zentelio.cr.appmgr.IApplicationManager;
import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.store.Store;
import com.zentelio.cr.swing.AppModelFactory;

/**
 * Payment transaction that carries only a free-text comment. Its transaction type code is "NOSL".
 */
public abstract class NoSaleTransaction extends PaymentTransaction {
    private static final long serialVersionUID = -5300974090368076907L;

    /**
     * The comment starts empty and never becomes null: setComment rejects null and doSetComment
     * ignores it.
     */
    private String comment = new String();


    public NoSaleTransaction(Store aStore) {
        super(aStore);
    }


    /**
     * Returns the comment
     * @return String
     */
    public String getComment() {
        return comment;
    }

    /**
     * Sets the comment
     * @param aComment The comment to set
     * @throws BusinessRuleException
     */
    public void setComment(String aComment) throws BusinessRuleException {
        checkForNullParameter("setComment", aComment);
        // The rule runs before the value is stored, so a rejected comment leaves the previous one
        // in place.
        executeRule("setComment", aComment);
        doSetComment(aComment);
    }

    /**
     * Sets the comment; null is ignored
     * @param aComment The comment to set
     */
    public void doSetComment(String aComment) {
        if (aComment == null) {
            return;
        }
        comment = aComment;
    }

    public boolean post() throws Exception {
        // Returns whatever submit reports for this transaction.
        return TransactionPOSServices.getCurrent().submit(this);
    }

    public String getTransactionType() {
        return "NOSL";
    }

    /**
     * Create a user interface appModel object
     * @param anAppModelFactory <code>AppModelFactory</code>
     * @param theAppMgr <code>IApplicationManager</code>
     * @return <code>PaymentTransactionAppModel</code>
     */
    public PaymentTransactionAppModel getAppModel(AppModelFactory anAppModelFactory, IApplicationManager theAppMgr) {
        return anAppModelFactory.createPaymentTransactionAppModel(this, theAppMgr);
    }

}
