/*
 * Accumulates a running currency total for one employee, starting from zero.
 */
package com.zentelio.cr.txnposter;

import com.zentelio.cr.currency.ArmCurrency;
import com.zentelio.cr.employee.Employee;

import java.io.Serializable;

public class ConsultantEntry implements Serializable {
	private Employee consultant;
	private ArmCurrency totalAmt = new ArmCurrency(0.0);

	public ConsultantEntry(Employee employee) {
		super();
		consultant = employee;
	}


	public void addAmount(ArmCurrency amt) {
		// A failed addition is printed and swallowed, so the total keeps its previous value and
		// the caller never sees the error.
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

}
