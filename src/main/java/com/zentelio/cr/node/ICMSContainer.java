package com.zentelio.cr.node;

import com.belnovio.naming.IPing;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Date;

/**
 * Remote interface of a container and its component instances. It is also reachable through IPing.
 */
public interface ICMSContainer extends Remote , IPing{

  // Java Doc:
  // Requests shutdown of the container and its components
  public void requestContainerShutdown() throws RemoteException;

  // Java Doc:
  // returns true if a shutdown request is in process
  public boolean isShutdownInProgress() throws RemoteException;

  // Java Doc:
  // Returns an array of EventLogEntry
  public EventLogEntry[] getLogEntries() throws RemoteException;

  // Java Doc:
  // Returns the number of instances available for the given component
  public int getInstanceCount(String componentName) throws RemoteException;

  //Java Doc:
  // Returns the current vitals for the given container
  public ContainerVitals getVitals() throws RemoteException;

  //Java Doc:
  // Returns an array of component names running in the container
  public String[] getComponents() throws RemoteException;

  //Java Doc:
  // Returns a ICMSComponent stubs with the given name
  public ICMSComponent[] getCMSComponents(String name) throws RemoteException;

  //Java Doc:
  // Returns the unique container id
  public String getUID() throws RemoteException;

  /**
   * Highest and lowest component count seen since the given date.
   */
  public int getMaxComponentCount(Date since) throws RemoteException;

  public int getMinComponentCount(Date since) throws RemoteException;

  //Java Doc:
  // Returns the current number of all component instances
  public int getTotalInstanceCount() throws RemoteException;

  //Java Doc:
  // Returns the name of the container
  public String getContainerName() throws RemoteException;

  //Java Doc:
  // Returns an array of the components vitals for a given component
  public ComponentVitals[] getComponentVitals(String componentName) throws RemoteException;

  //Java Doc:
  // Attempts to start a component with the given name
  public boolean startComponent(String componentName) throws RemoteException;

  //Java Doc:
  // Returns the stub for a given component identified by a unique id and name
  public ICMSComponent getCMSComponent(String componentName, String UID) throws RemoteException;

  //Java Doc:
  // Attempts to shutdown a component identified by a unique id and name
  public boolean requestComponentShutdown(String componentName, String UID) throws RemoteException;

  /**
   * The holder is Serializable, not Remote, so RMI returns a copy; changes made by the caller do
   * not reach the container.
   */
  public ContainerVitalsHolder getContainerVitalsHolder() throws RemoteException;

  /**
   * Clears the container's error log.
   */
  public void clearErrorLog() throws RemoteException;
}
