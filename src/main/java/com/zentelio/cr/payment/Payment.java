package com.zentelio.cr.payment;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.currency.CurrencyType;
import com.zentelio.cr.rules.BusinessRuleException;

/**
 * <p>Title: Payment</p>
 * <p>Description: Base of every tender taken or given in a payment transaction. The payment name
 * (for example "CASH" or "AMEX") says which tender it is.</p>
 */
public abstract class Payment extends BusinessObject {

    private static final long serialVersionUID = 2861957125424738215L;
    protected ArmCurrency amount = new ArmCurrency(0.0);
    private String transactionPaymentName;

    public Payment(String transactionPaymentName) {
        this.transactionPaymentName = transactionPaymentName;
    }

    public ArmCurrency getAmount() {
        return amount;
    }

    public String getTransactionPaymentName() {
        return transactionPaymentName;
    }

    /**
     * The name shown to the user is the message of the payment name.
     */
    public String getGUIPaymentName() {
        return com.zentelio.cr.util.ResourceManager.getResourceBundle().getString(transactionPaymentName);
    }

    /**
     * A payment taken in another currency holds the converted amount, which knows its original.
     */
    public boolean isForeign() {
        return amount.getConvertedFrom() != null;
    }

    public CurrencyType getCurrencyTypeConvertedFrom() {
        return isForeign() ? amount.getConvertedFrom().getCurrencyType() : null;
    }

    public boolean isAuthRequired() {
        return false;
    }

    public boolean isSignatureRequired() {
        return false;
    }

    public boolean isOverPaymentAllowed() {
        return true;
    }

    public boolean isFrankingRequired() {
        return false;
    }

    public void setAmount(ArmCurrency anAmount) throws BusinessRuleException {
        checkForNullParameter("setAmount", anAmount);
        executeRule("setAmount", anAmount);
        doSetAmount(anAmount);
    }

    public void doSetAmount(ArmCurrency anAmount) {
        if (anAmount == null) {
            return;
        }
        amount = anAmount;
    }

    public void doSetTransactionPaymentName(String aName) {
        transactionPaymentName = aName;
    }
}
