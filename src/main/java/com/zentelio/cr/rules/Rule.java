package com.zentelio.cr.rules;

/**
 * Base class for business rules. Subclasses need a public no-arg constructor, since the engines
 * create them by class name.
 */
public abstract class Rule {

	/**
	 * Checks the operation on theParent with its arguments.
	 * 
	 * @return an error RulesInfo to refuse it
	 */
	public abstract RulesInfo execute(Object theParent, Object[] args);

	public abstract String getName();

	public abstract String getDesc();
}
