/*
 * Accumulates the amount taken for one payment type, keeping the running total in the base
 * currency. The constructor starts the total at zero, converted from the payment's original
 * currency when the payment is foreign. addAmount adds to whatever getTotalAmount returns and
 * converts the sum to base if needed. getTotalAmount returns totalAmt.getConvertedFrom() for
 * foreign payments.
 */
package com.zentelio.cr.txnposter;

import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.currency.MissingExchangeRateException;
import com.zentelio.cr.currency.UnsupportedCurrencyTypeException;
import com.zentelio.cr.payment.Payment;

import java.io.Serializable;

public class MediaEntry implements Serializable {
	private Payment payment;
	private ArmCurrency totalAmt;


	public MediaEntry(Payment payment) {
		super();
		
		this.payment = payment;
		if (payment.isForeign()) {
			// A zero in the payment's own currency is converted so that totalAmt starts as a
			// base-currency value.
			ArmCurrency tempTotal = new ArmCurrency(payment.getCurrencyTypeConvertedFrom(), 0.0);
			try {
				totalAmt = tempTotal.convertTo(ArmCurrency.getBaseCurrencyType());
			} catch (MissingExchangeRateException e) {
				System.err.println("MediaEntry()-> Exchange rate missing for conversion between " + 
					payment.getCurrencyTypeConvertedFrom().getDescription() + " and " +
					ArmCurrency.getBaseCurrencyType().getDescription() + "." );
				// When conversion fails, the error goes to standard error and the total starts as
				// a plain base-currency zero.
				totalAmt = new ArmCurrency(0.0);
			} catch (UnsupportedCurrencyTypeException e) {
				System.err.println("MediaEntry()-> Unsupported currency type." );
				totalAmt = new ArmCurrency(0.0);
			}
		} else {
			totalAmt = new ArmCurrency(0.0);
		}
	}


	public void addAmount(ArmCurrency amt) {
		try {
			// the running total is always kept in the base currency
			ArmCurrency total = getTotalAmount().add(amt);
			// Only a sum that is not already in the base currency is converted, so non-foreign
			// totals are stored as added.
			if (!(total.getCurrencyType().equals(ArmCurrency.getBaseCurrencyType()))) {
				total = total.convertTo(ArmCurrency.getBaseCurrencyType());
			}
			totalAmt = total;
		} catch (Exception ex) {
			// Any failure in the addition or conversion is printed and swallowed, leaving the
			// previous total.
			System.out.println("Exception addAmount()->" + ex);
		}
	}


	/**
	 * Method getTotalAmount
	 *
	 * @return   The totalAmount value
	 */
	public ArmCurrency getTotalAmount() {
		if (payment.isForeign()) {
			return totalAmt.getConvertedFrom();
		} else {
			return totalAmt;
		}
	}
	


	/**
	 * Method getPaymentID
	 *
	 * @return   The paymentID value
	 */
	public String getPaymentID() {
		return payment.getTransactionPaymentName();
	}


	/**
	 * Method getPaymentDescription
	 *
	 * @return   The paymentDescription value
	 */
	public String getPaymentDescription() {
		return payment.getGUIPaymentName();
	}

}
