/*
 * Declares action and reason codes as instance constants, with fields that default to the unknown
 * codes. The constructor ignores its arguments, so each entry keeps both unknown codes and a null
 * name.
 */
package com.zentelio.cr.node;

import java.io.Serializable;

public class ContainerLogEntry implements Serializable {
	public final int ACTION_UNKNOWN = -1;
	public final int ACTION_ADD = 0;
	public final int ACTION_REMOVE = 1;
	public final int REASON_UNKNOWN = -1;
	public final int REASON_BELOW_MIN = 0;
	public final int REASON_ABOVE_MAX = 1;
	public final int REASON_VITAL = 2;
	
	private int action = ACTION_UNKNOWN;
	private int reason = REASON_UNKNOWN;
	private String componentName;
	
	public ContainerLogEntry(String componentName, int action, int reason) {
		
	}
}
