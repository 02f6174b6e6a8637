package com.zentelio.cr.payment;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.currency.CurrencyException;

/**
 * <p>Title: Redeemable</p>
 * <p>Description: A gift certificate or due bill out with a customer: what it was issued for and
 * how much of it has been used.</p>
 */
public abstract class Redeemable extends BusinessObject {

    private static final long serialVersionUID = -1745239842470264095L;
    private String id;
    private ArmCurrency issueAmount;
    private ArmCurrency usedAmount;

    public Redeemable(String anId, ArmCurrency anIssueAmount, ArmCurrency aUsedAmount) {
        id = anId;
        issueAmount = anIssueAmount;
        usedAmount = aUsedAmount;
    }

    public String getId() {
        return id;
    }

    public ArmCurrency getIssueAmount() {
        return issueAmount;
    }

    public ArmCurrency getUsedAmount() {
        return usedAmount;
    }

    public ArmCurrency getRemainingBalance() throws CurrencyException {
        return issueAmount.subtract(usedAmount);
    }
}
