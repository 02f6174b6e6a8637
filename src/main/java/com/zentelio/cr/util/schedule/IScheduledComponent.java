package com.zentelio.cr.util.schedule;

import com.zentelio.cr.node.ICMSComponent;

import java.rmi.RemoteException;

/**
 * Remote interface of a ScheduledComponent: its jobs, added, read, listed and removed from
 * another process.
 */
public interface IScheduledComponent extends ICMSComponent {
  public void add(ScheduledJob job) throws RemoteException;
  public ScheduledJob get(String jobName) throws RemoteException;
  public ScheduledJob getNextScheduled() throws RemoteException;
  public String[] getList() throws RemoteException;
  public void remove(String jobName) throws RemoteException;
}
