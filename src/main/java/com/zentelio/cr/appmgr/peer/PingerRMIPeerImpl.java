/*
 * Server side of the pinger peer, answering through an optional DownTimeManager; without one it
 * reports pinging as inactive and ignores onlineMode.
 */
package com.zentelio.cr.appmgr.peer;

import com.zentelio.cr.appmgr.DownTimeManager;

import java.rmi.RemoteException;

public class PingerRMIPeerImpl implements IPingerRMIPeer
{
  private DownTimeManager downManager;

  public PingerRMIPeerImpl() throws RemoteException{
    this(null);
  }

  public PingerRMIPeerImpl(DownTimeManager downtimeMgr) throws RemoteException{
    this.downManager = downtimeMgr;
  }

  public void setDownTimeManager(DownTimeManager downManager){
    this.downManager = downManager;
  }

  public DownTimeManager getDownTimeManager(){
    return this.downManager;
  }

  public boolean isPingingActive() throws RemoteException{
    if(downManager != null){
      return downManager.isPingerActive();
    }
    return false;
  }

  /**
   * Switches online only when currently offline and the pinger is not active; otherwise nothing
   * changes.
   */
  public void onlineMode()throws RemoteException{
    if(downManager != null){
      if((!downManager.isOnLine()) && (!downManager.isPingerActive())){
        downManager.setOnLine(true);
      }
    }
  }

  /**
   * Does nothing; a call that returns without error is what shows the peer is reachable.
   */
  public void ping() throws RemoteException{

  }

}
