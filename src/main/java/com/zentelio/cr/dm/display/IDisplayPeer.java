/*
 * Remote form of the customer display operations; each may throw RemoteException, served by
 * DisplayPeerImpl and reached by clients through DisplayPeerImpl_Stub.
 */
package com.zentelio.cr.dm.display;

import com.zentelio.cr.pos.CompositePOSTransaction;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IDisplayPeer extends Remote {

  public void updateTransaction(CompositePOSTransaction aTxn) throws RemoteException;
  public void endTransaction(CompositePOSTransaction aTxn) throws RemoteException;
  public void goHome() throws RemoteException;


}
