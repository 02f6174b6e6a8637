/*
 * Static helpers that return the fixed string NONE for the local IP and null for the date.
 */
package com.belnovio.naming;

public class IP {

	public IP() {
	}
	
	public static String getLocalIP() {
		return "NONE";
	}
	
	public static String getDate() {
		return null;
	}
}
