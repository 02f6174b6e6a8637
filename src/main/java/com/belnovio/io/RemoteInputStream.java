/*
 * RMI interface for a client to read chunks, skip, check availability of, and close an input
 * stream held on the remote side.
 */
package com.belnovio.io;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RemoteInputStream extends Remote {
   public int available() throws RemoteException, IOException;
   public void close() throws RemoteException, IOException;
   public byte[] read(int len) throws RemoteException, IOException;
   public long skip(long l) throws RemoteException, IOException;
}
