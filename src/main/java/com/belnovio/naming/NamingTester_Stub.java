/*
 * A client-side proxy that forwards each call on INamingTester and IPing to a remote object
 * through the RemoteRef given to the constructor. When the class loads, a static block looks up
 * the three interface Method objects once. Each public method passes its Method, no arguments and
 * a fixed hash to ref.invoke, then casts the returned Object. Runtime and remote exceptions pass
 * through unchanged, and any other checked exception is wrapped in UnexpectedException.
 */
package com.belnovio.naming;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class NamingTester_Stub
extends RemoteStub
implements Remote, INamingTester, IPing
{
    private static final long serialVersionUID = 2;
    
    private static Method $method_getMessage_0;
    private static Method $method_getVersion_1;
    private static Method $method_ping_2;
    
    /**
     * These are cached interface classes, loaded by name on first use so that later lookups in the
     * static block reuse them.
     */
    static Class namingTesterClass;
    static Class pingClass;
    
    static {
        try {
            // Passing an empty parameter array matches only the no-argument interface method; if
            // it is missing, class initialization stops with NoSuchMethodError.
            $method_getMessage_0 = ((namingTesterClass != null) ? namingTesterClass : (namingTesterClass = com.belnovio.naming.NamingTester_Stub.loadClass("com.belnovio.naming.INamingTester"))).getMethod("getMessage", new Class[] {});
            $method_getVersion_1 = ((namingTesterClass != null) ? namingTesterClass : (namingTesterClass = com.belnovio.naming.NamingTester_Stub.loadClass("com.belnovio.naming.INamingTester"))).getMethod("getVersion", new Class[] {});
            $method_ping_2 = ((pingClass != null) ? pingClass : (pingClass = com.belnovio.naming.NamingTester_Stub.loadClass("com.belnovio.naming.IPing"))).getMethod("ping", new Class[] {});
        } catch (NoSuchMethodException e) {
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }
    
    // constructors
    public NamingTester_Stub(RemoteRef ref) {
        super(ref);
    }
    
    // methods from remote interfaces
    
    // implementation of getMessage()
    
    public String getMessage()
    throws RemoteException
    {
        try {
            // Null means the call has no arguments, and the long hash lets the remote side pick
            // the method, so it must match the server's value for getMessage.
            Object $result = ref.invoke(this, $method_getMessage_0, null, 5353407034680111516L);
            return ((String) $result);
        } catch (RuntimeException e) {
            // These are rethrown before the Exception catch, so unchecked and remote failures
            // reach the caller unwrapped.
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    // implementation of getVersion()
    
    public String getVersion()
    throws RemoteException
    {
        try {
            Object $result = ref.invoke(this, $method_getVersion_1, null, -8081107751519807347L);
            return ((String) $result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    // implementation of ping()
    
    public boolean ping()
    throws RemoteException
    {
        try {
            Object $result = ref.invoke(this, $method_ping_2, null, 587447140426392889L);
            // The result arrives boxed, so a null result would throw NullPointerException here.
            return ((Boolean) $result).booleanValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
    
    // stub class utility methods
    static Class loadClass(String $className) {
        try {
            return Class.forName($className);
        } catch (ClassNotFoundException $e) {
            // A missing interface class becomes a linkage error because a static initializer
            // cannot throw checked exceptions.
            throw new NoClassDefFoundError($e.getMessage());
        }
    }
    
}
