package com.zentelio.cr.readings;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.currency.ArmCurrency;

/**
 * <p>Title: MerchandiseSales </p>
 * <p>Description: Contains Merchandise Sales totals. </p>
 *
 */
public abstract class MerchandiseSales extends BusinessObject {
	
	/**
	 * Fixed so that serialized instances stay readable across builds. Change it only when the
	 * serialized form is meant to stop being compatible.
	 */
	private static final long serialVersionUID = 7647983310974482428L;

	/**
	 * Only REGULAR is defined here. The constructor stores whatever int it is given.
	 */
	public static final int REGULAR = 0;
	/**
	 * Net sales, units and markdowns all start at zero, and every doSet method skips null, so no
	 * getter returns null.
	 */
	private int type = REGULAR;

	/** total net sales for the day */
	private ArmCurrency netSalesDay = new ArmCurrency(0.0d);
	
	/** total net sales for the week */
	private ArmCurrency netSalesWtd = new ArmCurrency(0.0d);
	
	/** total net sales for the month */
	private ArmCurrency netSalesMtd = new ArmCurrency(0.0d);
	
	/** total net sales for the year */
	private ArmCurrency netSalesYtd = new ArmCurrency(0.0d);
	
	/** total number of units sold for the day */
	private Integer unitsSoldDay = new Integer(0);
	
	/** total number of units sold for the week */
	private Integer unitsSoldWtd = new Integer(0);

	/** total number of units sold for the month */
	private Integer unitsSoldMtd = new Integer(0);
	
	/** total number of units sold for the year */
	private Integer unitsSoldYtd = new Integer(0);
	
	/** total markdowns amount for the day */
	private ArmCurrency markdownsDay = new ArmCurrency(0.0d);
	
	/** total markdowns amount for the week */
	private ArmCurrency markdownsWtd = new ArmCurrency(0.0d);
	
	/** total markdowns amount for the month */
	private ArmCurrency markdownsMtd = new ArmCurrency(0.0d);
	
	/** total markdowns amount for the year */
	private ArmCurrency markdownsYtd = new ArmCurrency(0.0d);

	// =======================================================================

	/**
	 * Takes a type into the contstructor of a MerchandiseSales object
	 * @param aType an int that is to be set as the type
	 */
	public MerchandiseSales(int aType) {
		// aType replaces the REGULAR default with no range check.
		this.type = aType;
	}

	// =======================================================================

	/**
	 * This method gets the type of bucket
	 * @return an int that represents the type
	 */
	public int getType() {
		return type;
	}

	//======================================
	// net_sales
	//======================================
	/**
     * This method returns the day's total sales in an ArmCurrency value
     * @return the total in ArmCurrency
     */
    public ArmCurrency getNetSalesDay() {
		return netSalesDay;
	}

    /**
     * This method returns the total number of units sold in a day
     * @return the total number of units sold
     */
	public Integer getUnitsSoldDay() {
		// Units are held as Integer, not int. Callers that unbox the result depend on it being
		// non-null, which holds here because the count starts at zero and the setters skip null.
		return unitsSoldDay;
	}

	/**
     * This method returns the total amount for markdowns in ArmCurrency format
     * @return the total in ArmCurrency
     */
	public ArmCurrency getMarkdownsDay() {
		return markdownsDay;
	}

	/**
     * This method returns the week to date total sales in an ArmCurrency value
     * @return the total in ArmCurrency
     */
	public ArmCurrency getNetSalesWtd() {
		return netSalesWtd;
	}

	/**
     * This method returns the total number of units sold in a week
     * @return the total number of units sold
     */
	public Integer getUnitsSoldWtd() {
		return unitsSoldWtd;
	}

	/**
     * This method returns the total amount for markdowns in ArmCurrency format that occured that week
     * @return the total in ArmCurrency
     */
	public ArmCurrency getMarkdownsWtd() {
		return markdownsWtd;
	}

	/**
     * This method returns the month to date total sales in an ArmCurrency value
     * @return the total in ArmCurrency
     */
	public ArmCurrency getNetSalesMtd() {
		return netSalesMtd;
	}

	/**
     * This method returns the total number of units sold in a month
     * @return the total number of units sold
     */
	public Integer getUnitsSoldMtd() {
		return unitsSoldMtd;
	}

	/**
     * This method returns the total amount for markdowns in ArmCurrency format that occured that month
     * @return the total in ArmCurrency
     */
	public ArmCurrency getMarkdownsMtd() {
		return markdownsMtd;
	}

	/**
     * This method returns the year to date total sales in an ArmCurrency value
     * @return the total in ArmCurrency
     */
	public ArmCurrency getNetSalesYtd() {
		return netSalesYtd;
	}

	/**
     * This method returns the total number of units sold in a year
     * @return the total number of units sold
     */
	public Integer getUnitsSoldYtd() {
		return unitsSoldYtd;
	}

	/**
     * This method returns the total amount for markdowns in ArmCurrency format that occured that year
     * @return the total in ArmCurrency
     */
	public ArmCurrency getMarkdownsYtd() {
		return markdownsYtd;
	}

	
	/**
     * This method sets the day's total sales in an ArmCurrency value
     * @param netSalesDay an ArmCurrency netSalesDay amount
	 */

	public void doSetNetSalesDay(ArmCurrency netSalesDay) {
		// A null argument leaves the earlier value untouched. To clear a total, pass a zero amount
		// instead. The same rule holds for every doSet method in this class.
		if (netSalesDay == null) {
			return;
		}
		// Each period is stored on its own. Setting the day value leaves the week, month and year
		// values unchanged, and nothing here adds one period into another.
		this.netSalesDay = netSalesDay;
	}

	
	/**
     * This method sets the total number of units sold in a day
     * @param unitsSoldDay an Integer unitsSoldDay amount
     */
	public void doSetUnitsSoldDay(Integer unitsSoldDay) {
		// The null rule also applies to counts: null is skipped rather than treated as zero units.
		if (unitsSoldDay == null) {
			return;
		}
		// Integer is immutable, so the caller cannot change this count after it is stored.
		this.unitsSoldDay = unitsSoldDay;
	}

	
	/**
     * This method sets the total amount for markdowns in ArmCurrency format
     * @param markdownsDay an ArmCurrency markdownsDay amount
     */
	public void doSetMarkdownsDay(ArmCurrency markdownsDay) {
		if (markdownsDay == null) {
			return;
		}
		// Markdowns are kept apart from net sales. Setting one does not adjust the other.
		this.markdownsDay = markdownsDay;
	}

	
	/**
     * This method sets the week to date total sales in an ArmCurrency value
     * @param netSalesWtd an ArmCurrency netSalesWtd amount
     */
	public void doSetNetSalesWtd(ArmCurrency netSalesWtd) {
		if (netSalesWtd == null) {
			return;
		}
		this.netSalesWtd = netSalesWtd;
	}

	
	/**
     * This method sets the total number of units sold in a week
     * @param unitsSoldWtd an Integer unitsSoldWtd amount
     */
	public void doSetUnitsSoldWtd(Integer unitsSoldWtd) {
		if (unitsSoldWtd == null) {
			return;
		}
		this.unitsSoldWtd = unitsSoldWtd;
	}

	
	/**
     * This method sets the total amount of markdowns in ArmCurrency format that occured that week
     * @param markdownsWtd an ArmCurrency markdownsWtd amount
     */
	public void doSetMarkdownsWtd(ArmCurrency markdownsWtd) {
		if (markdownsWtd == null) {
			return;
		}
		this.markdownsWtd = markdownsWtd;
	}

	
	/**
     * This method sets the month to date total sales in an ArmCurrency value
     * @param netSalesMtd an ArmCurrency netSalesMtd amount
     */
	public void doSetNetSalesMtd(ArmCurrency netSalesMtd) {
		if (netSalesMtd == null) {
			return;
		}
		this.netSalesMtd = netSalesMtd;
	}

	
	/**
     * This method sets the total number of units sold in a month
     * @param unitsSoldMtd an Integer unitsSoldMtd amount
     */
	public void doSetUnitsSoldMtd(Integer unitsSoldMtd) {
		if (unitsSoldMtd == null) {
			return;
		}
		this.unitsSoldMtd = unitsSoldMtd;
	}

	
	/**
     * This method sets the total amount for markdowns in ArmCurrency format that occured that month
     * @param markdownsMtd an ArmCurrency markdownsMtd amount
     */
	public void doSetMarkdownsMtd(ArmCurrency markdownsMtd) {
		if (markdownsMtd == null) {
			return;
		}
		this.markdownsMtd = markdownsMtd;
	}

	
	/**
     * This method sets the year to date total sales in an ArmCurrency value
     * @param netSalesYtd an ArmCurrency netSalesYtd amount
     */
	public void doSetNetSalesYtd(ArmCurrency netSalesYtd) {
		if (netSalesYtd == null) {
			return;
		}
		this.netSalesYtd = netSalesYtd;
	}

	
	/**
     * This method sets the total number of units sold in a year
     * @param unitsSoldYtd an Integer unitsSoldYtd amount
     */
	public void doSetUnitsSoldYtd(Integer unitsSoldYtd) {
		if (unitsSoldYtd == null) {
			return;
		}
		this.unitsSoldYtd = unitsSoldYtd;
	}

	
	/**
     * This method sets the total amount for markdowns in ArmCurrency format that occured that year
     * @param markdownsYtd an ArmCurrency markdownsYtd amount
     */
	public void doSetMarkdownsYtd(ArmCurrency markdownsYtd) {
		if (markdownsYtd == null) {
			return;
		}
		this.markdownsYtd = markdownsYtd;
	}
}
