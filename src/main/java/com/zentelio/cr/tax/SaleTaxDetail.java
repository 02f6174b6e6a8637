package com.zentelio.cr.tax;

import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.currency.CurrencyException;

import java.io.Serializable;

/**
 * The SaleTaxDetail is a tax rate, the type of tax, and the amount of the tax added that this tax engine added to the price of the item being purchased. 
 * Each tax type should only be used once in any tax addition.
 */
public class SaleTaxDetail implements Serializable {


    static final long serialVersionUID = -6584785685078083673L;
        
    private String taxTypeKey = "";
    private ArmCurrency amount = new ArmCurrency(0.0);
    private double rate = 0.0;
    
    public SaleTaxDetail(String typeKey, ArmCurrency amount, double rate) {
        this.taxTypeKey = typeKey;
        this.amount = amount;
        this.rate = rate;
    }
    
    public String getTypeKey() {
        return taxTypeKey;
    }

    public ArmCurrency getAmount() {
        return amount;
    }
    
    public double getRate() {
        return rate;
    }

    /**
     * The type key must be non-null, and so must the argument, or this throws
     * NullPointerException.
     */
    public boolean isOfSameType(SaleTaxDetail saleTaxDetail) {
    	return (taxTypeKey.equals(saleTaxDetail.taxTypeKey));
    }

    public String toString() {
    	return (taxTypeKey + ": " + amount);
    }

    /**
     * Two details match when their type keys are equal and their amounts compare equal. The rate
     * is not compared. A CurrencyException from comparing the amounts counts as not equal.
     */
    public boolean equals(SaleTaxDetail saleTaxDetail) {
    	if(!isOfSameType(saleTaxDetail)) return false;
    	try {
    		return (amount.equals(saleTaxDetail.amount));
    	} catch(CurrencyException ce) {
    		return false;
    	}
    }
}
