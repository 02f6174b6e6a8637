package com.zentelio.cr.rules;

/**
 * A rules manager picks and runs the rules for a context, see RuleEngine.validateRule.
 */
public interface IRulesManager {

	/**
	 * Sets the context the next execute runs with.
	 */
	public boolean init(Object theParent, Object[] args) throws Exception;

	public RulesInfo execute() throws Exception;
}
