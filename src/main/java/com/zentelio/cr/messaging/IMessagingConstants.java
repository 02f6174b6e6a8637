package com.zentelio.cr.messaging;

/**
 * Constant values that are used within the messaging
 * framework between applications that do not formally
 * know nor depend upon each other.
 */
public interface IMessagingConstants { 

	/**
	 * Shared as plain strings between applications, so both sides must use identical values.
	 */
	public static final String DEVICE_TYPE_PREFIX = "TYPE_";
	public static final String DEVICE_PREFIX = "DEVICE_";
	public static final String GROUP_KEY = "Group";

}
