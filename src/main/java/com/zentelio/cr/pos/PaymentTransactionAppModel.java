/*
 * Abstract view-side model over a payment transaction: its concrete methods reach the transaction
 * through the abstract getPaymentTransaction(), so subclasses supply that object plus amounts,
 * people and receipt printing. Payment data calls are forwarded straight to the transaction.
 * Composite-only features such as discounts, sale line items and suspend checks are reached
 * through an instanceof CompositePOSTransaction test, and fall back to an empty or false answer
 * for other transactions. Receipt signature and franking decisions scan the transaction's
 * payments; the signature rule also reads two flags that are loaded once per class from a
 * peripheral configuration file.
 */
package com.zentelio.cr.pos;

import com.zentelio.cr.appmgr.IApplicationManager;
import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.customer.Customer;
import com.zentelio.cr.customer.CustomerAppModel;
import com.zentelio.cr.discount.Discount;
import com.zentelio.cr.employee.Employee;
import com.zentelio.cr.employee.EmployeeAppModel;
import com.zentelio.cr.payment.CreditCard;
import com.zentelio.cr.payment.DebitCard;
import com.zentelio.cr.payment.DueBillIssue;
import com.zentelio.cr.payment.Payment;
import com.zentelio.cr.payment.PaymentAppModel;
import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.util.ResourceBundleKey;

import java.util.Enumeration;
import java.util.Vector;

/**
 * <p>Title: StoreSolutions</p>
 * <p>Description: Store Solutions application model base class for PaymentTransaction and
 * CompositePOSTransaction</p>
 * @see PaymentTransaction
 * @see CompositePOSTransaction
 */
public abstract class PaymentTransactionAppModel {


    /**
     * Starts as a single space rather than an empty string; the setter stores whatever it is
     * given, null included.
     */
    String suspendComment = new String(" ");
    
    // Properties
    public PaymentTransactionAppModel() {}
    public String getAuditString() {
        return "";
    }
    
    public String getSuspendComment() { return suspendComment;}
    public void setSuspendComment(String aString) { this.suspendComment = aString; }
    /**
     * Wraps each line item in its own ViewLineItemAppModel, keeping the order of
     * getLineItemsArray(); a transaction with no line items yields an empty array.
     */
    public ViewLineItemAppModel[] getLineItemsAppModelArray() {
        POSLineItem[] lineItems = this.getLineItemsArray();
        ViewLineItemAppModel[] appModels = new ViewLineItemAppModel[lineItems.length];
        for (int i = 0; i < lineItems.length; i++) {
            appModels[i] = new ViewLineItemAppModel(lineItems[i]);
        }
        return appModels;
    }

    public abstract POSLineItem[] getLineItemsArray();    
    public abstract PaymentTransaction getPaymentTransaction();

    public abstract EmployeeAppModel getConsultantAppModel();
    public abstract CustomerAppModel getCustomerAppModel();
    public abstract Enumeration getDiscounts();
    public Discount[] getDiscountsArray() {
        // Plain payment transactions have no discounts, so the empty array is returned unless the
        // transaction is composite.
        Discount[] discountArray = new Discount[0];
        PaymentTransaction transaction = getPaymentTransaction();
        if (transaction instanceof CompositePOSTransaction) {
            CompositePOSTransaction aCompositeTransaction = (CompositePOSTransaction)transaction;
            discountArray = aCompositeTransaction.getDiscountsArray();
        }
        return discountArray;
    }

    public abstract ArmCurrency getCompositeNetAmount();
    public abstract ArmCurrency getCompositeReductionAmount();
    public abstract ArmCurrency getCompositeRegionalTaxAmount();
    public abstract ArmCurrency getCompositeTaxAmount();


    /**
     * @return ResourceBundleKey
     */
    public ResourceBundleKey getRegionalTaxLabel() {
        // getPaymentTransaction() must not return null here; a transaction without a store gets a
        // key holding the empty string rather than a null key.
        PaymentTransaction transaction = getPaymentTransaction();
        ResourceBundleKey regionalTaxLabel = new ResourceBundleKey();
        regionalTaxLabel.setKey
            (transaction.getStore() != null ?
             transaction.getStore().getRegionalTaxLabel() : "");
        return regionalTaxLabel;
    }


    /**
     * @return ResourceBundleKey
     */
    public ResourceBundleKey getTaxLabel() {
        // Same rule as getRegionalTaxLabel: a transaction without a store gives a key holding the
        // empty string.
        PaymentTransaction transaction = getPaymentTransaction();
        ResourceBundleKey taxLabel = new ResourceBundleKey();
        taxLabel.setKey
            (transaction.getStore() != null ?
             transaction.getStore().getTaxLabel() : "");
        return taxLabel;
    }


    public abstract ArmCurrency getCompositeRetailAmount();
    public abstract ArmCurrency getCompositeTotalAmountDue();
    public abstract ArmCurrency getSaleNetAmount();
    public abstract ArmCurrency getSaleReductionAmount();
    public abstract ArmCurrency getSaleTaxAmount();
    public abstract ArmCurrency getSaleTotalAmountDue();
    /**
     * Keeps only the payments that pass isReceiptSignatureRequired, in payment order, and wraps
     * each one with this model as its owner; with no matching payments the array is empty.
     */
    public PaymentAppModel[] getSignaturePaymentsArray() {
        PaymentTransaction aTransaction = getPaymentTransaction();
        Vector aList = new Vector();
        Enumeration anEnum = aTransaction.getPayments();
        while(anEnum.hasMoreElements()) {
            Payment aPayment = (Payment)anEnum.nextElement();
            if (isReceiptSignatureRequired(aPayment) ) {
                aList.addElement(new PaymentAppModel(aPayment, this));
            }
        }
        return (PaymentAppModel[])aList.toArray(new PaymentAppModel[0]);
    }

    /**
     * Filters the payments down to DueBillIssue instances, keeping their order, and returns them
     * unwrapped.
     */
    public DueBillIssue[] getDueBillIssuePaymentsArray() {
        PaymentTransaction aTransaction = getPaymentTransaction();
        Vector aList = new Vector();
        Enumeration anEnum = aTransaction.getPayments();
        while(anEnum.hasMoreElements()) {
            Payment aPayment = (Payment)anEnum.nextElement();
            if( aPayment instanceof DueBillIssue ) {
                aList.addElement(aPayment);
            }
        }
        return (DueBillIssue[])aList.toArray(new DueBillIssue[0]);
    }
    public abstract Customer getCustomer();
    public abstract Employee getConsultant();
    // Data management
    public Enumeration getPayments() {
        // These data-management methods forward to the current transaction, and any
        // BusinessRuleException it raises passes through unchanged.
        PaymentTransaction transaction = getPaymentTransaction();
        return transaction.getPayments();
    }
    public Payment[] getPaymentsArray() {
        PaymentTransaction transaction = getPaymentTransaction();
        return transaction.getPaymentsArray();
    }
    public void addPayment(Payment aPayment) throws BusinessRuleException {
        PaymentTransaction transaction = getPaymentTransaction();
        transaction.addPayment(aPayment);
    }
    public void removePayment(Payment aPayment) throws BusinessRuleException {
        PaymentTransaction transaction = getPaymentTransaction();
        transaction.removePayment(aPayment);
    }
    public void removeAllPayments() throws BusinessRuleException {
        PaymentTransaction transaction = getPaymentTransaction();
        transaction.removeAllPayments();
    }
    public ArmCurrency getTotalPaymentAmount() {
        PaymentTransaction transaction = getPaymentTransaction();
        return transaction.getTotalPaymentAmount();
    }
    public void setHandWrittenTicketNumber(String aString) throws BusinessRuleException {
        PaymentTransaction transaction = getPaymentTransaction();
        transaction.setHandWrittenTicketNumber(aString);
    }
    // Receipt management
    public abstract void printReceipt(IApplicationManager theAppMgr);
    public abstract void rePrintReceipt(IApplicationManager theAppMgr);
    public abstract void printGiftReceipt(IApplicationManager theAppMgr);
    public abstract void printCancelReceipt(IApplicationManager theAppMgr);
    /**
     * The default does nothing, so a subclass overrides it only if it prints a receipt after a
     * failed post.
     */
    public void printPostFailedReceipt(IApplicationManager theAppMgr) {
    }
    public abstract void printSuspendedReceipt(IApplicationManager theAppMgr);

    public abstract String getTaxExemptId();
    public abstract void setTaxExemptId(String aString) throws BusinessRuleException;
    public abstract String getRegionalTaxExemptId();
    public abstract void setRegionalTaxExemptId(String aString) throws BusinessRuleException;

    /**
     * True as soon as any payment needs franking. Otherwise, for composite transactions only, true
     * if any sale line item's item has redeemable type code "G". Sale items are scanned from last
     * to first, which does not change the answer.
     */
    public boolean isFrankingRequired() {
        PaymentTransaction aTransaction = getPaymentTransaction();

        Enumeration anEnum = aTransaction.getPayments();
        while (anEnum.hasMoreElements()) {
            Payment aPayment = (Payment)anEnum.nextElement();
            if (aPayment.isFrankingRequired()) {
                return true;
            }
        }
        if( aTransaction instanceof CompositePOSTransaction ) {
            CompositePOSTransaction aCompositeTransaction = (CompositePOSTransaction)aTransaction;
            POSLineItem[] aSaleLineItems = aCompositeTransaction.getSaleLineItemsArray();
            for( int i = aSaleLineItems.length -1; i >= 0; i-- ) {
                if( aSaleLineItems[i].getItem().getRedeemableType().equals("G") ) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only for a composite transaction whose line items are all ReturnLineItem instances; the
     * scan stops at the first other item. A composite with no line items also yields true, while
     * any non-composite transaction yields false.
     */
    public boolean isRefundPaymentRequired() {
        PaymentTransaction aTransaction = getPaymentTransaction();
        if( aTransaction instanceof CompositePOSTransaction ) {
            CompositePOSTransaction aCompositeTransaction = (CompositePOSTransaction)aTransaction;
            POSLineItem[] aLineItems = aCompositeTransaction.getLineItemsArray();
            for( int i = aLineItems.length -1; i >= 0; i-- ) {
                if( !(aLineItems[i] instanceof ReturnLineItem) ) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Only composite transactions are checked; for any other transaction the method returns
     * without throwing.
     */
    public void testIsSuspendable() throws BusinessRuleException {
        PaymentTransaction aTransaction = getPaymentTransaction();
        if( aTransaction instanceof CompositePOSTransaction ) {
            ((CompositePOSTransaction)aTransaction).testIsSuspendable();
        }
    }

    /**
     * Declared before the two flags because static initializers run in source order; moving it
     * below them would leave configMgr null when they read it.
     */
    private static ConfigMgr configMgr = new ConfigMgr("JPOS_peripherals.cfg");
    /**
     * new Boolean(String) is true only for a non-null string equal to "true" ignoring case, so
     * "TRUE" gives true while "yes" or null gives false. Both flags are read once, when the class
     * loads.
     */
    private static boolean needCreditCardSigCap = new Boolean(configMgr.getString("CREDIT_CARD_RECEIPT_SIGNATURE")).booleanValue();
    private static boolean needDebitCardSigCap = new Boolean(configMgr.getString("DEBIT_CARD_RECEIPT_SIGNATURE")).booleanValue();
    /**
     * A payment that needs no signature never gets a receipt signature. Debit cards are tested
     * first, so a debit card follows the debit flag even if it is also a CreditCard. Other credit
     * cards follow the credit flag, and any other payment keeps its own signature requirement.
     */
    private static boolean isReceiptSignatureRequired(Payment aPayment) {
        if (!aPayment.isSignatureRequired()) {
            return false;
        }
        if (aPayment instanceof DebitCard) {
            return needDebitCardSigCap;
        } else if (aPayment instanceof CreditCard && !(aPayment instanceof DebitCard)) {
            return needCreditCardSigCap;
        } else {
            return aPayment.isSignatureRequired();
        }
    }
}
