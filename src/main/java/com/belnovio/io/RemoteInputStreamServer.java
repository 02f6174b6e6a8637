/*
 * Server side of RemoteInputStream: an RMI object that wraps a local InputStream and answers each
 * remote call by passing it straight to that stream. Constructing it exports the object, so
 * clients can reach it through a stub.
 */
package com.belnovio.io;

import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class RemoteInputStreamServer extends UnicastRemoteObject implements RemoteInputStream {
   //-------------------------------------------------------------------------
   // Members.
   //-------------------------------------------------------------------------
   private InputStream in;

   //-------------------------------------------------------------------------
   // Constructor
   //-------------------------------------------------------------------------
   public RemoteInputStreamServer(InputStream in) throws java.rmi.RemoteException {
      // The implicit UnicastRemoteObject constructor exports the object, which is why this
      // constructor declares RemoteException.
      this.in = in;
   }

   //-------------------------------------------------------------------------
   // Public Methods.
   //-------------------------------------------------------------------------
   public int available() throws RemoteException, IOException {
      return in.available();
   }
   
   public void close() throws RemoteException, IOException {
      in.close();
   }
   
   public byte[] read(int len) throws RemoteException, IOException {
       byte[] result = new byte[len];
       in.read(result, 0, len);
       return result;
   }
   
   public long skip(long l) throws RemoteException, IOException {
      // The stream may skip fewer than l bytes, and the count it actually skipped is what the
      // caller gets back.
      return in.skip(l);
   }
}
