/*
 * Adapts a local ICustDisplay to the remote IDisplayPeer interface: each of the three calls goes
 * straight to the wrapped display with the same transaction object and no other logic.
 */
package com.zentelio.cr.dm.display;

import java.rmi.RemoteException;

public class DisplayPeerImpl implements IDisplayPeer{
  private ICustDisplay display;
  public DisplayPeerImpl(ICustDisplay display) throws RemoteException {
    this.display = display;
  }
  public void updateTransaction(com.zentelio.cr.pos.CompositePOSTransaction aTxn) throws java.rmi.RemoteException
{
  display.updateTransaction(aTxn);
}
  public void endTransaction(com.zentelio.cr.pos.CompositePOSTransaction aTxn) throws java.rmi.RemoteException
{
  display.endTransaction(aTxn);
}
  public void goHome() throws java.rmi.RemoteException
{
  display.goHome();
}
}
