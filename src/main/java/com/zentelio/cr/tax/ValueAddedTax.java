package com.zentelio.cr.tax;

import java.io.Serializable;

/**
 * A value added tax is an array of ValueAddedTaxDetail and the tax engines that generated a tax addition to an extended retail price.
 */
public class ValueAddedTax implements Serializable {


    static final long serialVersionUID = 1516397489676876846L;
    
    private String vatEngineName = "";
    private ValueAddedTaxDetail [] valueAddedTaxDetailArray = null;

	/**
	 * The array is stored as given and may be null.
	 */
	public ValueAddedTax(String vatEngineName, ValueAddedTaxDetail [] valueAddedTaxDetailArray) {
		this.vatEngineName = vatEngineName;
		this.valueAddedTaxDetailArray = valueAddedTaxDetailArray;
	}

	/**
	 * Returns the stored array itself, not a copy.
	 */
	public ValueAddedTaxDetail [] getValueAddedTaxDetailArray() {
		return this.valueAddedTaxDetailArray;
	}

	public String getVatEngineName() {
		return this.vatEngineName;
	}

}
