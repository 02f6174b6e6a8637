package com.zentelio.cr.rules;

import java.util.HashMap;

/**
 * The rule assignments: key "class.method" to the List of rule class names run for it, in order,
 * with the logging flags RuleEngine reads.
 */
public class RulesRepository extends HashMap {

	private boolean executionLoggingRequested;
	private boolean failureLoggingRequested;

	public boolean isExecutionLoggingRequested() {
		return executionLoggingRequested;
	}

	public void setExecutionLoggingRequested(boolean executionLoggingRequested) {
		this.executionLoggingRequested = executionLoggingRequested;
	}

	public boolean isFailureLoggingRequested() {
		return failureLoggingRequested;
	}

	public void setFailureLoggingRequested(boolean failureLoggingRequested) {
		this.failureLoggingRequested = failureLoggingRequested;
	}
}
