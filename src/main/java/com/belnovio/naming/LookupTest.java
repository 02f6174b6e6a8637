/*
 * Command-line timing test that binds a NamingTester under a name built from network.cfg and then
 * looks that name up repeatedly, printing each lookup's milliseconds and the total. The first
 * argument sets the lookup count (default 10). A second argument of true switches from
 * NamingService to the standard RMI registry.
 */
package com.belnovio.naming;

import java.rmi.Naming;

public class LookupTest {

	
  public LookupTest() {
  }
  
  public static void main(String[] args) {
    // The naming service named by network.cfg's APPLICATION_NODE.
    String BindName=new com.zentelio.cr.config.NetworkMgr("network.cfg").getRMIAppNode()+"ServerTest";
    boolean bUseRegistry=false;
    int counter=10;
    // This parse runs outside the try, so a non-numeric count ends the program with an uncaught
    // NumberFormatException.
    if (args.length > 0 && args[0] != null) counter=new Integer(args[0]).intValue();
    if (args.length==2) {
	String sUseRegistry=args[1];
	// Only a value equal to true, ignoring case, selects the registry; any other value keeps
	// NamingService.
	bUseRegistry=new Boolean(sUseRegistry).booleanValue();
    }
	
    long total=0;
    long end=0;
    long start=0;
    System.out.println("Using RMIRegistry: "+bUseRegistry);
    try {
      NamingTester server=new NamingTester();
      if (bUseRegistry) Naming.bind(BindName,server);
      else NamingService.bind(BindName,server);
      System.out.println("Server binding complete...");
      for (int x=0;x<counter;x++) {
        start=System.currentTimeMillis();
	if (bUseRegistry==true)	Naming.lookup(BindName);
	else NamingService.lookup(BindName);
        end=System.currentTimeMillis();
        System.out.println("Millis to lookup: "+(end-start));
        total+=(end-start);
      }
      System.out.println("Total Millis: "+total);
    } catch (Exception ex) {
      System.out.println("ERROR bind()->"+ex);
      System.exit(-1);
    }
  }
}
