package com.zentelio.cr.readings;

import com.zentelio.cr.business.BusinessObject;
import com.zentelio.cr.currency.ArmCurrency;

/**
 * <p>Title: SalesStats </p>
 * <p>Description: Contains Sales Statistics totals. </p>
 */
public abstract class SalesStats extends BusinessObject {
	
	/**
	 * Fixed so that serialized instances stay readable across builds. Change it only when the
	 * serialized form is meant to stop being compatible.
	 */
	private static final long serialVersionUID = 6827777033198783840L;
		
	/**
	 * Only REGULAR is defined here. The constructor keeps whatever int it is given.
	 */
	public static final int REGULAR = 0;
	/**
	 * There is no day amount in this class. The four to-date amounts start at zero and their
	 * setters skip null, so no getter returns null.
	 */
	private int type = REGULAR;
	private ArmCurrency wtdAmount = new ArmCurrency(0.0d);
	private ArmCurrency mtdAmount = new ArmCurrency(0.0d);
	private ArmCurrency stdAmount = new ArmCurrency(0.0d);
	private ArmCurrency ytdAmount = new ArmCurrency(0.0d);

	// =======================================================================

	/**
	 * Takes a type into the contstructor of a SalesStats object
	 * @param aType an int that is to be set as the type
	 */
	public SalesStats(int aType) {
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
	
	/**
	 * This method gets the Week to Date amount
	 * @return an ArmCurrency that represents the WTD amount
	 */
	public ArmCurrency getWtdAmount() {
		return wtdAmount;
	}

	/**
	 * This method gets the Month to Date amount
	 * @return an ArmCurrency that represents the MTD amount
	 */
	public ArmCurrency getMtdAmount() {
		return mtdAmount;
	}

	/**
	 * This method gets the Store to Date amount
	 * @return an ArmCurrency that represents the STD amount
	 */
	public ArmCurrency getStdAmount() {
		return stdAmount;
	}

	/**
	 * This method gets the Year to Date amount
	 * @return an ArmCurrency that represents the YTD amount
	 */
	public ArmCurrency getYtdAmount() {
		return ytdAmount;
	}

	// =======================================================================
	// ------------- 'doSet' methods. ------------
	// =======================================================================
	/**
	 * This method sets the Week to Date amount
	 * @param anAmount an ArmCurrency that represents the WTD amount
	 */
	public void doSetWtdAmount(ArmCurrency anAmount) {
		// A null argument is ignored, and the previous amount is kept. Every doSet method in this
		// class follows this rule.
		if (anAmount == null) {
			return;
		}
		this.wtdAmount = anAmount;
	}

	/**
	 * This method sets the Month to Date amount
	 * @param anAmount an ArmCurrency that represents the MTD amount
	 */
	public void doSetMtdAmount(ArmCurrency anAmount) {
		if (anAmount == null) {
			return;
		}
		this.mtdAmount = anAmount;
	}

		/**
	 * This method sets the Store to Date amount
	 * @param anAmount an ArmCurrency that represents the STD amount
	 */
	public void doSetStdAmount(ArmCurrency anAmount) {
		if (anAmount == null) {
			return;
		}
		this.stdAmount = anAmount;
	}

	/**
	 * This method sets the Year to Date amount
	 * @param anAmount an ArmCurrency that represents the YTD amount
	 */
	public void doSetYtdAmount(ArmCurrency anAmount) {
		if (anAmount == null) {
			return;
		}
		this.ytdAmount = anAmount;
	}

}
