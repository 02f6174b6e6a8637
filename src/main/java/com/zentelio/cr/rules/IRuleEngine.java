package com.zentelio.cr.rules;

/**
 * An object that runs the business rules assigned to its methods.
 */
public interface IRuleEngine {

	public void executeRule(String aMethodName, Object[] aValueArray) throws BusinessRuleException;

	public void executeRule(String aMethodName, Object aValue) throws BusinessRuleException;

	public void executeRule(String aMethodName) throws BusinessRuleException;
}
