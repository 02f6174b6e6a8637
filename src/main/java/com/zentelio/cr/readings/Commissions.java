package com.zentelio.cr.readings;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.currency.ArmCurrency;

/**
 * <p>Title: Commissions </p>
 * <p>Description: Contains Commissions totals. </p>
 *
 */
public abstract class Commissions extends BusinessObject {
	
	/**
	 * Fixed so that serialized instances stay readable across builds. Change it only when the
	 * serialized form is meant to stop being compatible.
	 */
	private static final long serialVersionUID = 6318935869071777343L;
		
	/**
	 * This is the default bucket type. The constructor always overwrites it with its argument.
	 */
	public static final int REGULAR = 0;
	private int type = REGULAR;
	/**
	 * Every amount starts at zero and each doSet method skips null, so no getter here ever returns
	 * null.
	 */
	private ArmCurrency dayAmount = new ArmCurrency(0.0d);
	private ArmCurrency wtdAmount = new ArmCurrency(0.0d);
	private ArmCurrency mtdAmount = new ArmCurrency(0.0d);
	private ArmCurrency stdAmount = new ArmCurrency(0.0d);
	private ArmCurrency ytdAmount = new ArmCurrency(0.0d);

	// =======================================================================
	public Commissions(int aType) {
		// aType is stored as given. Values other than REGULAR are not rejected.
		this.type = aType;
	}

	// =======================================================================

	/**
	 * This method gets the type of bucket
	 * @return an int that represents the type of commission bucket
	 */
	public int getType() {
		return type;
	}


	/**
	 * This method gets the total commissions for the day
	 * @return the total in ArmCurrency
	 */
	public ArmCurrency getDayAmount() {
		return dayAmount;
	}

	
	/**
	 * This method get the total commissions for the week
	 * @return the total in ArmCurrency
	 */
	public ArmCurrency getWtdAmount() {
		return wtdAmount;
	}

	/**
	 * This method get the total commissions for the month
	 * @return the total in ArmCurrency
	 */
	public ArmCurrency getMtdAmount() {
		return mtdAmount;
	}

	/**
	 * This method get the total commissions since the store opened
	 * @return the total in ArmCurrency
	 */
	public ArmCurrency getStdAmount() {
		return stdAmount;
	}

	/**
	 * This method get the total commissions since the year started
	 * @return the total in ArmCurrency
	 */
	public ArmCurrency getYtdAmount() {
		return ytdAmount;
	}

	// =======================================================================
 	// ----------- 'doSet' methods.
	// =======================================================================
	/**
	 * This method sets the total commissions for the day
	 * @param anAmount an ArmCurrency that is to be set as the total commissions for the day
	 */
	public void doSetDayAmount(ArmCurrency anAmount) {
		// A null argument is ignored, and the previous amount stays in place rather than being
		// reset to zero. Every doSet method in this class follows this rule.
		if (anAmount == null) {
			return;
		}
		// The field keeps the caller's reference; no copy is taken here.
		this.dayAmount = anAmount;
	}

	/**
	 * This method sets the total commissions for the week
	 * @param anAmount an ArmCurrency that is to be set as the total commissions for the week
	 */
	public void doSetWtdAmount(ArmCurrency anAmount) {
		if (anAmount == null) {
			return;
		}
		this.wtdAmount = anAmount;
	}

	/**
	 * This method sets the total commissions for the month
	 * @param anAmount an ArmCurrency that is to be set as the total commissions for the month
	 */
	public void doSetMtdAmount(ArmCurrency anAmount) {
		if (anAmount == null) {
			return;
		}
		this.mtdAmount = anAmount;
	}

	/**
	 * This method sets the total commissions since the store opened
	 * @param anAmount an ArmCurrency that is to be set as the total commissions since the store opened
	 */
	public void doSetStdAmount(ArmCurrency anAmount) {
		if (anAmount == null) {
			return;
		}
		this.stdAmount = anAmount;
	}

	/**
	 * This method sets the total commissions since the year started
	 * @param anAmount an ArmCurrency that is to be set as the total commissions since the year started
	 */
	public void doSetYtdAmount(ArmCurrency anAmount) {
		if (anAmount == null) {
			return;
		}
		this.ytdAmount = anAmount;
	}
}
