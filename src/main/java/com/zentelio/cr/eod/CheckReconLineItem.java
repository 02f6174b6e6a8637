/*
 * Holds one check on a reconciliation sheet: its transaction number, customer name, check number,
 * the amount first recorded and the amount now entered. Only the new amount can change after
 * construction. isModified compares it with the original, and CheckRecon.compress uses that test
 * to keep only changed lines. CheckRecon.deleteLineItem sets the new amount to zero, and
 * getManagerSaysAmount sums the new amounts.
 */
package com.zentelio.cr.eod;

import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.currency.CurrencyException;
import com.zentelio.cr.logging.LoggingServices;

import java.io.Serializable;

/**
 * <p>Title: CheckReconLineItem</p>
 * <p>Description: This is a holder class for check reconciliation "sheets". It's just a line item.</p>
 */
public class CheckReconLineItem implements Serializable, Cloneable {
	private static final long serialVersionUID = -8914250033241202265L;
	private String txnNumber = null;
    private String customerName = null;
    private String checkNumber = null;
    private ArmCurrency originalAmt = null;
    private ArmCurrency newAmt = null;

    public CheckReconLineItem(String txnNumber,
                              String customerName,
                              String checkNumber,
                              ArmCurrency originalAmt,
                              ArmCurrency newAmt)
    {
        this.txnNumber = txnNumber;
        this.customerName = customerName;
        this.checkNumber = checkNumber;
        this.originalAmt = originalAmt;
        this.newAmt = newAmt;
    }

    /** Constructor to be used when manually entering a line item.
     *  Original amount will be zero.
     */
    public CheckReconLineItem(String checkNumber,
                              ArmCurrency amount)
    {
        // Manual entries get "?" for transaction number and customer name and a zero original
        // amount, so isModified compares the entered amount against that zero.
        this("?", "?", checkNumber, new ArmCurrency(0.0), amount);
    }

    public String getTxnNumber() { return this.txnNumber; }
    public String getCustomerName() { return this.customerName; }
    public String getCheckNumber() { return this.checkNumber; }
    public ArmCurrency getOriginalAmt() { return this.originalAmt; }
    public ArmCurrency getNewAmt() { return this.newAmt; }

    public void setNewAmt(ArmCurrency newAmt) { this.newAmt = newAmt; }

    boolean isModified() {
        try {
            // When equals throws CurrencyException, the failure is logged and the line counts as
            // unmodified, so CheckRecon.compress drops it.
            return (!this.originalAmt.equals(this.newAmt));
        }
        catch (CurrencyException ce) {
            LoggingServices.getCurrent().logMsg
                (this.getClass().getName(),
                 "isModified",
                 "Trying to compare different types of currency.",
                 "Make sure that original amount and new amount are same currency type.",
                 3);
            return false;
        }
    }

    @Override
    public Object clone() {
        // The copy holds the same ArmCurrency references as this item, so the two items share
        // those amount objects rather than holding separate ones.
        return new CheckReconLineItem(this.txnNumber,
                                      this.customerName,
                                      this.checkNumber,
                                      this.originalAmt,
                                      this.newAmt);
    }

}
