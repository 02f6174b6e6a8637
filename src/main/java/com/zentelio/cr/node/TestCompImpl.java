/*
 * Test component that binds itself under the REMOTE_NAME configuration value when constructed and
 * answers every ping with true.
 */
package com.zentelio.cr.node;

import com.belnovio.naming.IPing;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;

public class TestCompImpl extends CMSComponent implements Remote, IPing {

  public TestCompImpl(Properties props) throws RemoteException {
    super(props);
    try {
      //Bind this instance to the RMI Naming Service
      System.out.print("Binding to RMINamingService...");
      String theName = this.getConfigManager().getString("REMOTE_NAME");
      System.out.println(theName);
      this.bind(theName, this);
      System.out.println("Waiting for Request...");
    }
    catch (Exception ex) {
      // A failed bind is only printed, so the object is still constructed without being bound.
      System.out.println("Exception: " + ex);
    }
  }

  protected void configEvent(String[] aKey) {
  }
  public boolean ping(){
    return(true);
  }
}
