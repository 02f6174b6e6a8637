/*
 * Static switch for console output: both print methods stay silent until setLogging(true), which
 * NamingService drives from the NS_DEBUG property.
 */
package com.belnovio.naming;

public class Logging {
	
	private static boolean bLog=false;
	
	public static void setLogging(boolean bFlag) { bLog=bFlag; }
	
	public static void logMsg(String theMsg) {
		if(bLog) {
			System.out.println(theMsg);
		}
	}
	
	public static void logErr(String theMsg) {
		if(bLog) {
			System.err.println(theMsg);
		}
	}

}
