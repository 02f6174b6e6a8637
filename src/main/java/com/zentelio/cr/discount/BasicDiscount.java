/*
 * Concrete discount that adds no fields; isValid hands the transaction to the rule engine, keyed
 * by this class's name and the method name isValid.
 */
package com.zentelio.cr.discount;

import com.zentelio.cr.pos.CompositePOSTransaction;
import com.zentelio.cr.rules.BusinessRuleException;
import com.zentelio.cr.rules.RuleEngine;

public class BasicDiscount extends Discount {
	public BasicDiscount() {
	}

	private static final long serialVersionUID = -2978414921330009672L;
	public void isValid(CompositePOSTransaction txnPos) throws BusinessRuleException {
		RuleEngine.execute(this.getClass().getName(), "isValid", txnPos, null);
	}
}
