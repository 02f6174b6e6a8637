package com.zentelio.cr.tax;

import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.currency.CurrencyException;

import java.io.Serializable;

/**
 * The ValueAddedTaxDetail is a tax rate, the type of tax, and the amount of the tax added that this tax engine added to the price of the item being purchased. 
 * Each tax type should only be used once in any tax addition.
 */
public class ValueAddedTaxDetail implements Serializable {


    static final long serialVersionUID = -3436932049151141314L;
        
    private String vatTypeKey = "";
    private ArmCurrency amount = new ArmCurrency(0.0);
    private double rate = 0.0;
    
    public ValueAddedTaxDetail(String typeKey, ArmCurrency amount, double rate) {
        this.vatTypeKey = typeKey;
        this.amount = amount;
        this.rate = rate;
    }
    
    public String getTypeKey() {
        return vatTypeKey;
    }

    public ArmCurrency getAmount() {
        return amount;
    }
    
    public double getRate() {
        return rate;
    }

    /**
     * A null argument or a null type key throws NullPointerException.
     */
    public boolean isOfSameType(ValueAddedTaxDetail valueAddedTaxDetail) {
    	return (vatTypeKey.equals(valueAddedTaxDetail.vatTypeKey));
    }

    public String toString() {
    	return (vatTypeKey + ": " + amount);
    }

    /**
     * Equal when the type keys match and the amounts compare equal. The rate is ignored. If
     * comparing the amounts throws a CurrencyException, the result is false.
     */
    public boolean equals(ValueAddedTaxDetail valueAddedTaxDetail) {
    	if(!isOfSameType(valueAddedTaxDetail)) return false;
    	try {
    		return (amount.equals(valueAddedTaxDetail.amount));
    	} catch(CurrencyException ce) {
    		return false;
    	}
    }

}
