package com.zentelio.cr.readings;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.currency.ArmCurrency;

/**
 * <p>Title: EmployeeSales </p>
 * <p>Description: Contains Employee sales totals. </p>
 *
 */
public abstract class EmployeeSales extends BusinessObject {
	
	/**
	 * Fixed so that serialized instances stay readable across builds. Change it only when the
	 * serialized form is meant to stop being compatible.
	 */
	private static final long serialVersionUID = 7391489421726467156L;

		
	/**
	 * These are the bucket types defined here. The constructor stores any int, so nothing limits
	 * type to REGULAR or PROMO.
	 */
	public static final int REGULAR = 0;
	public static final int PROMO = 1;
	/**
	 * REGULAR is only the default before the constructor body runs. The gross and net amounts
	 * below all start at zero, and their setters skip null, so no getter returns null.
	 */
	private int type = REGULAR;

	/** Employee's total sales for the day */
	private ArmCurrency dayAmount = new ArmCurrency(0.0d);

	/** Employee's total sales for the week */
	private ArmCurrency wtdAmount = new ArmCurrency(0.0d);

	/** Employees total sales for the month */
	private ArmCurrency mtdAmount = new ArmCurrency(0.0d);

	/** Employees total sales for the year */
	private ArmCurrency ytdAmount = new ArmCurrency(0.0d);

	/** Employee's net sales for the day */
	private ArmCurrency dayNetAmount = new ArmCurrency(0.0d);

	/** Employee's net sales for the week */
	private ArmCurrency wtdNetAmount = new ArmCurrency(0.0d);

	/** Employees net sales for the month */
	private ArmCurrency mtdNetAmount = new ArmCurrency(0.0d);

	/** Employees net sales for the year */
	private ArmCurrency ytdNetAmount = new ArmCurrency(0.0d);

	// =======================================================================

	/**
	 * Takes a type into the contstructor of an EmployeeSales object
	 * @param aType an int that is to be set as the type
	 */
	public EmployeeSales(int aType) {
		// aType replaces the REGULAR default with no range check.
		this.type = aType;
	}

	// =======================================================================

	/**
	 * This method gets the type of bucket
	 * @return an int that represents the type of bucket
	 */
	public int getType() {
		return type;
	}

	
	/**
	 * This method returns the day's total sales for employee
	 * @return the total in ArmCurrency
	 */
	public ArmCurrency getDayAmount() {
		return dayAmount;
	}

	
	/**
	 * This method returns the week to date total sales for employee
	 * @return the total in ArmCurrency
	 */
	public ArmCurrency getWtdAmount() {
		return wtdAmount;
	}
	
	
	/**
	 * This method returns the month to date total sales for employee
	 * @return the total in ArmCurrency
	 */
	public ArmCurrency getMtdAmount() {
		return mtdAmount;
	}

	
	/**
	 * This method returns the year to date total sales for employee
	 * @return the total in ArmCurrency
	 */
	public ArmCurrency getYtdAmount() {
		return ytdAmount;
	}

	
	/**
	 * This method gets the total net sales for the day for the employee
	 * @return the amount in ArmCurrency
	 */
	public ArmCurrency getDayNetAmount() {
		return dayNetAmount;
	}

	
	/**
	 * This method gets the total net sales for the week for the employee
	 * @return the amount in ArmCurrency
	 */
	public ArmCurrency getWtdNetAmount() {
		return wtdNetAmount;
	}

	
	/**
	 * This method gets the total net sales for the month for the employee
	 * @return the amount in ArmCurrency
	 */
	public ArmCurrency getMtdNetAmount() {
		return mtdNetAmount;
	}

	
	/**
	 * This method gets the total net sales for the year for the employee
	 * @return the amount in ArmCurrency
	 */
	public ArmCurrency getYtdNetAmount() {
		return ytdNetAmount;
	}

	// =======================================================================
	// ------------- 'doSet' methods.
	// =======================================================================
	/**
	 * This method sets the total amount for the employee for the day
	 * @param anAmount an ArmCurrency that is to be set as the total for the day for the employee
	 */
	public void doSetDayAmount(ArmCurrency anAmount) {
		// A null argument is ignored, so the previous total stays in place rather than being reset
		// to zero. Every doSet method in this class follows this rule, so to clear a total, pass a
		// zero amount.
		if (anAmount == null) {
			return;
		}
		// The caller's reference is stored without copying.
		this.dayAmount = anAmount;
	}

	/**
	 * This method sets the total amount for the employee for the week
	 * @param anAmount an ArmCurrency that is to be set as the total for the week for the employee
	 */
	public void doSetWtdAmount(ArmCurrency anAmount) {
		if (anAmount == null) {
			return;
		}
		this.wtdAmount = anAmount;
	}

	/**
	 * This method sets the total amount for the employee for the month
	 * @param anAmount an ArmCurrency that is to be set as the total for the month for the employee
	 */
	public void doSetMtdAmount(ArmCurrency anAmount) {
		if (anAmount == null) {
			return;
		}
		this.mtdAmount = anAmount;
	}

	
	/**
	 * This method sets the total amount for the employee for the year
	 * @param anAmount an ArmCurrency that is to be set as the total for the year for the employee
	 */
	public void doSetYtdAmount(ArmCurrency anAmount) {
		if (anAmount == null) {
			return;
		}
		this.ytdAmount = anAmount;
	}

	
	/**
	 * This method sets the total net amount for the employee for the day
	 * @param anAmount an ArmCurrency that is to be set as the total net amount for the day for the employee
	 */
	public void doSetDayNetAmount(ArmCurrency anAmount) {
		// Net and gross totals are set independently. Nothing here derives one from the other or
		// checks that net stays within gross.
		if (anAmount == null) {
			return;
		}
		this.dayNetAmount = anAmount;
	}

	
	/**
	 * This method sets the total net amount for the employee for the week
	 * @param anAmount an ArmCurrency that is to be set as the total week net amount for the employee
	 */
	public void doSetWtdNetAmount(ArmCurrency anAmount) {
		if (anAmount == null) {
			return;
		}
		this.wtdNetAmount = anAmount;
	}

	
	/**
	 * This method sets the total net amount for the employee for the month
	 * @param anAmount an ArmCurrency that is to be set as the total month net amount for the employee
	 */
	public void doSetMtdNetAmount(ArmCurrency anAmount) {
		if (anAmount == null) {
			return;
		}
		this.mtdNetAmount = anAmount;
	}

	
	/**
	 * This method sets the total net amount for the employee for the year
	 * @param anAmount an ArmCurrency that is to be set as the total year net amount for the employee
	 */
	public void doSetYtdNetAmount(ArmCurrency anAmount) {
		if (anAmount == null) {
			return;
		}
		this.ytdNetAmount = anAmount;
	}
}
