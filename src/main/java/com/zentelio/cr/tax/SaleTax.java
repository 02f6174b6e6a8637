package com.zentelio.cr.tax;

import java.io.Serializable;

/**
 * A sale tax is an array of SaleTaxDetails and the tax engines that generated a tax addition to an extended retail price, extended royalty amount (RTL), or for rental transactions a tax addition to an extended rental price.
 */
public class SaleTax implements Serializable {


    static final long serialVersionUID = -5984849612717894790L;
    
    private String taxEngineName = "";
    private SaleTaxDetail [] saleTaxDetailArray = null;
    private SaleTaxDetail [] regionalSaleTaxDetailArray = null;

	/**
	 * Both arrays are stored as given, and either may be null.
	 */
	public SaleTax(String taxEngineName, SaleTaxDetail [] saleTaxDetailArray, SaleTaxDetail [] regiionalSaleTaxDetailArray) {
		this.taxEngineName = taxEngineName;
		this.saleTaxDetailArray = saleTaxDetailArray;
		this.regionalSaleTaxDetailArray = regiionalSaleTaxDetailArray;
	}

	/**
	 * Returns the stored array itself, so changes a caller makes to its elements show up in this
	 * SaleTax.
	 */
	public SaleTaxDetail [] getSaleTaxDetailArray() {
		return this.saleTaxDetailArray;
	}
	public SaleTaxDetail [] getRegionalSaleTaxDetailArray() {
		return this.regionalSaleTaxDetailArray;
	}	
	public String getTaxEngineName() {
		return this.taxEngineName;
	}

}
