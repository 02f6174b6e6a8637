/*
 * Client-side RMI proxy for RemoteInputStream. Each method puts its arguments, boxed, into an
 * Object array, hands the call to the inherited RemoteRef, and unboxes the result to the declared
 * return type. The Method objects for the four interface methods are looked up once, in the static
 * initializer, and reused on every call. Runtime and IO exceptions pass through unchanged. Any
 * other checked exception, which the interface does not declare, is wrapped in
 * UnexpectedException.
 */
package com.belnovio.io;

import java.io.IOException;
import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class RemoteInputStreamServer_Stub extends RemoteStub implements RemoteInputStream, Remote {
   private static final long serialVersionUID = 2;

   private static Method methodAvailable;
   private static Method methodClose;
   private static Method methodSkip;
   private static Method methodRead;

   /**
    * Interface Class cached by the first lookup in the static block and reused by the lookups
    * after it.
    */
   static Class remoteInputStreamClass;

   static {
      try {
         // Each lookup reuses remoteInputStreamClass once it is set, so Class.forName runs only
         // for the first one.
         methodAvailable = (remoteInputStreamClass != null ? remoteInputStreamClass : (remoteInputStreamClass = classForName("com.belnovio.io.RemoteInputStream"))).getMethod("available");
         methodClose = (remoteInputStreamClass != null ? remoteInputStreamClass : (remoteInputStreamClass = classForName("com.belnovio.io.RemoteInputStream"))).getMethod("close");
         methodRead = (remoteInputStreamClass != null ? remoteInputStreamClass : (remoteInputStreamClass = classForName("com.belnovio.io.RemoteInputStream"))).getMethod("read", new Class[] {int.class});
         methodSkip = (remoteInputStreamClass != null ? remoteInputStreamClass : (remoteInputStreamClass = classForName("com.belnovio.io.RemoteInputStream"))).getMethod("skip", new Class[] {long.class});
      } catch (NoSuchMethodException e) {
         // A method missing from the interface makes class initialization fail, so the stub can't
         // be used at all.
         throw new NoSuchMethodError("stub class initialization failed");
      }
   }

   //-------------------------------------------------------------------------
   // Constructor
   //-------------------------------------------------------------------------
   public RemoteInputStreamServer_Stub(RemoteRef ref) {
      super(ref);
   }

   //-------------------------------------------------------------------------
   // Public Methods
   //-------------------------------------------------------------------------
   public int available() throws IOException, RemoteException {
      try {
         // The long argument is the method hash that RemoteRef.invoke takes to name the operation
         // for the remote side.
         Object result = ref.invoke(this, methodAvailable, null, -2481797889266269180L);
         // The int result comes back boxed as an Integer.
         return ((Integer)result).intValue();
     } catch (RuntimeException e) {
        throw e;
     } catch (IOException e) {
        throw e;
     } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception", e);
     }
   }

   //-------------------------------------------------------------------------
   // Helper Methods
   //-------------------------------------------------------------------------
   static Class classForName(String s) {
      try {
         return Class.forName(s);
      } catch (ClassNotFoundException e) {
         // Turns the checked lookup failure into an Error so it can escape the static initializer.
         throw new NoClassDefFoundError(e.getMessage());
      }
   }

   public void close() throws IOException, RemoteException {
      try {
         ref.invoke(this, methodClose, null, -4742752445160157748L);
     } catch (RuntimeException e) {
        throw e;
     } catch (IOException e) {
        throw e;
     } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception",e);
     }
   }

   public byte[] read(int len) throws IOException, RemoteException {
      try {
         // The int argument is boxed because invoke takes its arguments as an Object array.
         Object result = ref.invoke(this, methodRead, new Object[] {
              new Integer(len)}, -918606272172419861L);
        return ((byte[])result);
     } catch (RuntimeException e) {
        throw e;
     } catch (IOException e) {
        throw e;
     } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception",e);
     }
   }

   public long skip(long l) throws IOException, RemoteException {
      try {
         // The long argument is boxed into a Long for the Object array, and the result comes back
         // as a Long.
         Object result = ref.invoke(this, methodSkip, new Object[] {
              new Long(l)}, -6657565146902442675L);
        return ((Long)result).longValue();
     } catch (RuntimeException e) {
        throw e;
     } catch (IOException e) {
        throw e;
     } catch (Exception e) {
         throw new UnexpectedException("undeclared checked exception",e);
     }
   }
}
