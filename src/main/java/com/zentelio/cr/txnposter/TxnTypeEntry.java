/*
 * Accumulates a running currency total for one transaction type key, starting from zero.
 */
package com.zentelio.cr.txnposter;

import com.zentelio.cr.currency.ArmCurrency;

import java.io.Serializable;

public class TxnTypeEntry implements Serializable {
	private String txnType;
	private ArmCurrency totalAmt = new ArmCurrency(0.0);


	public TxnTypeEntry(String txnType) {
		super();
		this.txnType = txnType;
	}


	public void addAmount(ArmCurrency amt) {
		// A failed addition is printed to standard output and swallowed, so the total keeps its
		// previous value.
		try {
			totalAmt = totalAmt.add(amt);
		} catch (Exception ex) {
			System.out.println("Exception addAmount()->" + ex);
		}

	}

	/**
	 * Method getTotalAmount
	 *
	 * @return   The totalAmount value
	 */
	public ArmCurrency getTotalAmount() {
		return totalAmt;
	}


	/**
	 * Method getTxnType
	 *
	 * @return   The txnType value
	 */
	public String getTxnType() {
		return txnType;
	}

}
