/*
 * Debug output helpers that print a message or stack trace only when system property
 * com.zentelio.debug equals "true" in any case; the property is reread on each call.
 */
package com.zentelio.cr.util;

/****
* Class:  Trace
*/
public class Trace {

  public static final String DEBUG = "com.zentelio.debug";
  public static boolean isDebug(){
    String debug = System.getProperty(DEBUG);
    return debug != null && debug.equalsIgnoreCase("true");
  }

  public static void err(String error){
    if( isDebug() ){
      System.err.println(error);
    }
  }

  public static void ex(Throwable t){
    if( isDebug() ){
      t.printStackTrace();
    }
  }

  public static void out(String message){
    if( isDebug() ){
      System.out.println(message);
    }
  }
}
