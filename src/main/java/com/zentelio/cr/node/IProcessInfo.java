/*
 * Remote description of a running process: its type as one of the PROCESS_ codes, plus its IP
 * address, port and directory.
 */
package com.zentelio.cr.node;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IProcessInfo  extends Remote{

  /**
   * -1 marks a process type that is not known.
   */
  public final static int PROCESS_UNKNOWN = -1;
  public final static int PROCESS_RNS = 0;
  public final static int PROCESS_APP = 1;
  public final static int PROCESS_POS = 2;
  public final static int PROCESS_PDA = 3;

  public int getProcessType() throws RemoteException;

  public String getIPAddress() throws RemoteException;

  public int getPort() throws RemoteException;
  
  public String getDirectory() throws RemoteException;
}
