/*
 * Small RMI server object for trying out NamingService. It reports the version set at construction
 * and a fixed message, and its ping always returns true, so lookup validation accepts it on the
 * first check. Its main binds three instances, two under names with a version query, then looks
 * each one up and prints the version returned.
 */
package com.belnovio.naming;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class NamingTester extends UnicastRemoteObject implements Remote, INamingTester, IPing {
  private long nTime=0;
/**
 * Stays "0" when the no-argument constructor is used.
 */
private String version="0";

public NamingTester() throws RemoteException {
	super();
}

public String getVersion() throws RemoteException {
	return version;
}

public NamingTester(String version) throws RemoteException {
	super();
	this.version=version;
}


  
  public String getMessage() throws RemoteException {
	return "message";
  }
  
  public String getComponentName() { return "ServerTester"; }

  public void processAttribute(String sKey,String sValue) { }
  
  public boolean ping() {
    return true;
  }
  
 
  public static void main(String []args) {
    try {
      String BindName="ServerTest?version=1";
      NamingTester server1=new NamingTester("1");
      NamingTester server2=new NamingTester("2");
		NamingTester server3=new NamingTester();

      // getURL keeps the query inside the file part, so each version suffix is a separate name on
      // the service.
      NamingService.bind("ServerTest?version=1",server1);
      NamingService.bind("ServerTest?version=2",server2);
		NamingService.bind("ServerTest",server3);

	  INamingTester test1 = (INamingTester)NamingService.lookup("ServerTest?version=1");
	  System.out.println("test1.Version:" + test1.getVersion());
	  INamingTester test2 = (INamingTester)NamingService.lookup("ServerTest?version=2");
	  System.out.println("test2.Version:" + test2.getVersion());
	  INamingTester test3 =(INamingTester) NamingService.lookup("ServerTest");
	  System.out.println("test3.Version:" + test3.getVersion());
	  INamingTester test4 =(INamingTester) NamingService.lookup("ServerTest");
	  System.out.println("test4.Version:" + test4.getVersion());
    } catch (Exception ex) {
      System.out.println("ERROR ServerTest()->"+ex);
    }
  }
  
}
