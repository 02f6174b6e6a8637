/*
 * Keeps an ordered list of payments for a transaction. The public add and remove methods check for
 * a null argument, then run a named business rule, and only after that change the list through the
 * matching do-method. The total payment amount adds up each payment's rounded amount in the base
 * currency. Setting the transaction id also gives the trimmed id to each due bill issue among the
 * payments.
 */
package com.zentelio.cr.pos;

import com.zentelio.cr.appmgr.IApplicationManager;
import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.currency.CurrencyException;
import com.zentelio.cr.payment.DueBillIssue;
import com.zentelio.cr.payment.Payment;
import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.store.Store;
import com.zentelio.cr.swing.AppModelFactory;

import java.util.Enumeration;
import java.util.Vector;

/**
 * An abstract database/business object for transactions that represent payments.
 */
public abstract class PaymentTransaction extends Transaction
{
    private static final long serialVersionUID = -1226792981199612835L;
    /**
     * Payments are kept in the order they were added; the do-methods change this list directly and
     * skip the rule check.
     */
    private Vector payments = new Vector();

    public PaymentTransaction(Store aStore)
    {
        super(aStore);
    }

    public Enumeration getPayments()
    {
        return payments.elements();
    }

    public Payment[] getPaymentsArray()
    {
        return (Payment[]) payments.toArray(new Payment[0]);
    }

    public void setId(String aString) throws BusinessRuleException
    {
        super.setId(aString);
        // The parent's setId runs first, so if it throws, no due bill issue is updated. The issues
        // receive the trimmed text, for example " T100 " becomes "T100".
        String anId = aString.trim();
        assignDueBillIssueIds(anId);
    }

    public void addPayment(Payment aPayment) throws BusinessRuleException
    {
        checkForNullParameter("addPayment", aPayment);
        // The rule runs before the list changes, so a rule that throws BusinessRuleException
        // leaves the payments as they were.
        executeRule("addPayment", aPayment);
        doAddPayment(aPayment);
    }

    public void removePayment(Payment aPayment)
            throws BusinessRuleException
    {
        checkForNullParameter("removePayment", aPayment);
        executeRule("removePayment", aPayment);
        doRemovePayment(aPayment);
    }

    public void removeAllPayments()
            throws BusinessRuleException
    {
        executeRule("removeAllPayments");
        doRemoveAllPayments();
    }

    public void doAddPayment(Payment aPayment)
    {
        payments.addElement(aPayment);
    }

    public void doRemovePayment(Payment aPayment)
    {
        // Only the first equal payment is removed; a payment not in the list leaves the list
        // unchanged.
        payments.removeElement(aPayment);
    }

    public void doRemoveAllPayments()
    {
        payments.removeAllElements();
    }

    public ArmCurrency getTotalPaymentAmount()
    {
        try
        {
            ArmCurrency total = new ArmCurrency(getBaseCurrencyType(), 0.0D);
            Enumeration aPaymentList = getPayments();
            ArmCurrency aPaymentAmount;
            // Each amount is rounded before it is added, so the result is a sum of rounded
            // amounts; with no payments it is zero in the base currency.
            for (; aPaymentList.hasMoreElements(); total = total.add(aPaymentAmount))
                aPaymentAmount = ((Payment)aPaymentList.nextElement()).getAmount().round();

            return total;
        }
        catch (CurrencyException anException)
        {
            // After a CurrencyException the error is logged and null is returned, so callers must
            // allow for a null total.
            logCurrencyException("getTotalPaymentAmount", anException);
        }
        return null;
    }

    public abstract PaymentTransactionAppModel getAppModel(AppModelFactory anAppModelFactory, IApplicationManager theAppMgr);

    public void assignDueBillIssueIds(String anId)
    {
        for (Enumeration aPaymentList = getPayments(); aPaymentList.hasMoreElements();)
        {
            Payment aPayment = (Payment)aPaymentList.nextElement();
            // Only payments that are DueBillIssue instances get the id; every other payment is
            // skipped.
            if (aPayment instanceof DueBillIssue)
                ((DueBillIssue)aPayment).setId(anId);
        }

    }
}
