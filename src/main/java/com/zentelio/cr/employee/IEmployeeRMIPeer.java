/*
 * RMI remote interface through which a peer hands an Employee to submitLocalEmployee.
 */
package com.zentelio.cr.employee;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IEmployeeRMIPeer extends Remote {
  public boolean submitLocalEmployee (Employee employee) throws RemoteException;
}
