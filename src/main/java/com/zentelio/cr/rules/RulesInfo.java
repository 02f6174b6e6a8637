package com.zentelio.cr.rules;

/**
 * The answer of a rule: ok, or an error with its message.
 */
public class RulesInfo {

	private String errorMessage;

	/**
	 * The rule passed.
	 */
	public RulesInfo() {
	}

	/**
	 * The rule failed for the given reason.
	 */
	public RulesInfo(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public boolean isError() {
		return errorMessage != null;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * True, so RuleEngine goes on to the rules assigned under the superclasses.
	 */
	public boolean isInheritor() {
		return true;
	}
}
