/*
 * Client-side proxy for IClientManage: each interface method sends its call through the RemoteRef
 * given at construction, so a caller can talk to the remote node process through an ordinary
 * interface reference. The static initializer looks up one java.lang.reflect.Method per remote
 * operation, once, when the class is initialized. Every stub method then passes to ref.invoke its
 * Method, its boxed arguments (or null when there are none) and a fixed long method hash. The
 * result comes back as Object and is cast or unboxed to the declared return type. Runtime and
 * remote exceptions pass through unchanged; any other checked exception is wrapped in
 * UnexpectedException.
 */
package com.zentelio.cr.node;

import com.zentelio.cr.transaction.ITransaction;

import java.io.InputStream;
import java.rmi.RemoteException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * RMI stub for IClientManage.
 * All of the stub methods simply delegate to the remote reference's invoke() method.
 */
public final class ClientManage_Stub extends RemoteStub implements IClientManage {

    /**
     * RemoteStub is Serializable, and stub instances travel between JVMs in serialized form, so
     * this value must be the same for the class on both ends or deserialization fails with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 2;

    /**
     * Reflective handles for the remote operations, assigned only in the static block below; each
     * is handed to RemoteRef.invoke to name the operation being called.
     */
    private static java.lang.reflect.Method $method_clearBrokenTxns_0;
    private static java.lang.reflect.Method $method_clearException_1;
    private static java.lang.reflect.Method $method_getBrokenTxn_2;
    private static java.lang.reflect.Method $method_getBrokenTxnCount_3;
    private static java.lang.reflect.Method $method_getBrokenTxnIds_4;
    private static java.lang.reflect.Method $method_getContainerVitalsHolder_5;
    private static java.lang.reflect.Method $method_getDirectory_6;
    private static java.lang.reflect.Method $method_getErrorLogFileSize_7;
    private static java.lang.reflect.Method $method_getErrorLogFileStream_8;
    private static java.lang.reflect.Method $method_getIPAddress_9;
    /**
     * Two fields exist for getLogFile because the interface overloads it; they differ by parameter
     * list, (int) versus (int, int), and by the hash each call sends.
     */
    private static java.lang.reflect.Method $method_getLogFile_10;
    private static java.lang.reflect.Method $method_getLogFile_11;
    private static java.lang.reflect.Method $method_getOutLogFileSize_12;
    private static java.lang.reflect.Method $method_getOutLogFileStream_13;
    private static java.lang.reflect.Method $method_getPeerAddresses_14;
    private static java.lang.reflect.Method $method_getPendingTxnCount_15;
    private static java.lang.reflect.Method $method_getPort_16;
    private static java.lang.reflect.Method $method_getProcessType_17;
    private static java.lang.reflect.Method $method_getRegisterId_18;
    private static java.lang.reflect.Method $method_getStoreId_19;
    private static java.lang.reflect.Method $method_hasException_20;
    /**
     * Taken from IPing rather than IClientManage; see the static block.
     */
    private static java.lang.reflect.Method $method_ping_21;
    private static java.lang.reflect.Method $method_remoteBrokenTxn_22;
    private static java.lang.reflect.Method $method_shutdown_23;

    static {
        // A class that cannot be found ends initialization through loadClass's
        // NoClassDefFoundError, which this try does not catch; only a missing method is caught
        // below.
        try {
            // Each class handle starts null and is loaded the first time a lookup needs it; after
            // that the null checks skip loading, so each class is loaded at most once in this
            // block.
            Class $clsIClientManage = null;
            Class $clsString = null;
            Class $clsIProcessInfo = null;
            Class $clsIPing = null;
            if ($clsIClientManage == null) $clsIClientManage = loadClass("com.zentelio.cr.node.IClientManage");
            // getMethod with no parameter types finds the public no-argument method by name; if
            // IClientManage renames it or changes its signature, this throws
            // NoSuchMethodException.
            $method_clearBrokenTxns_0 = $clsIClientManage.getMethod("clearBrokenTxns");
            if ($clsIClientManage == null) $clsIClientManage = loadClass("com.zentelio.cr.node.IClientManage");
            $method_clearException_1 = $clsIClientManage.getMethod("clearException");
            if ($clsIClientManage == null) $clsIClientManage = loadClass("com.zentelio.cr.node.IClientManage");
            if ($clsString == null) $clsString = loadClass("java.lang.String");
            // getBrokenTxn takes one String, so String must be passed as the parameter type;
            // without it getMethod would look for a no-argument method of that name and fail.
            $method_getBrokenTxn_2 = $clsIClientManage.getMethod("getBrokenTxn", new Class[]{$clsString});
            if ($clsIClientManage == null) $clsIClientManage = loadClass("com.zentelio.cr.node.IClientManage");
            $method_getBrokenTxnCount_3 = $clsIClientManage.getMethod("getBrokenTxnCount");
            if ($clsIClientManage == null) $clsIClientManage = loadClass("com.zentelio.cr.node.IClientManage");
            $method_getBrokenTxnIds_4 = $clsIClientManage.getMethod("getBrokenTxnIds");
            if ($clsIClientManage == null) $clsIClientManage = loadClass("com.zentelio.cr.node.IClientManage");
            $method_getContainerVitalsHolder_5 = $clsIClientManage.getMethod("getContainerVitalsHolder");
            if ($clsIProcessInfo == null) $clsIProcessInfo = loadClass("com.zentelio.cr.node.IProcessInfo");
            // getDirectory, getIPAddress, getPort and getProcessType are taken from IProcessInfo,
            // not IClientManage, so the Method handed to invoke comes from that interface.
            $method_getDirectory_6 = $clsIProcessInfo.getMethod("getDirectory");
            if ($clsIClientManage == null) $clsIClientManage = loadClass("com.zentelio.cr.node.IClientManage");
            $method_getErrorLogFileSize_7 = $clsIClientManage.getMethod("getErrorLogFileSize");
            if ($clsIClientManage == null) $clsIClientManage = loadClass("com.zentelio.cr.node.IClientManage");
            $method_getErrorLogFileStream_8 = $clsIClientManage.getMethod("getErrorLogFileStream");
            if ($clsIProcessInfo == null) $clsIProcessInfo = loadClass("com.zentelio.cr.node.IProcessInfo");
            $method_getIPAddress_9 = $clsIProcessInfo.getMethod("getIPAddress");
            if ($clsIClientManage == null) $clsIClientManage = loadClass("com.zentelio.cr.node.IClientManage");
            Class $clsint = null;
            // A primitive type cannot be loaded by name through Class.forName, so int comes from
            // Integer.TYPE, the same object as int.class.
            if ($clsint == null) $clsint = Integer.TYPE;
            $method_getLogFile_10 = $clsIClientManage.getMethod("getLogFile", new Class[]{$clsint});
            if ($clsIClientManage == null) $clsIClientManage = loadClass("com.zentelio.cr.node.IClientManage");
            if ($clsint == null) $clsint = Integer.TYPE;
            if ($clsint == null) $clsint = Integer.TYPE;
            // Passing the int class twice selects the two-argument overload; the array must list
            // the parameter types in their declared order.
            $method_getLogFile_11 = $clsIClientManage.getMethod("getLogFile", new Class[]{$clsint, $clsint});
            if ($clsIClientManage == null) $clsIClientManage = loadClass("com.zentelio.cr.node.IClientManage");
            $method_getOutLogFileSize_12 = $clsIClientManage.getMethod("getOutLogFileSize");
            if ($clsIClientManage == null) $clsIClientManage = loadClass("com.zentelio.cr.node.IClientManage");
            $method_getOutLogFileStream_13 = $clsIClientManage.getMethod("getOutLogFileStream");
            if ($clsIClientManage == null) $clsIClientManage = loadClass("com.zentelio.cr.node.IClientManage");
            $method_getPeerAddresses_14 = $clsIClientManage.getMethod("getPeerAddresses");
            if ($clsIClientManage == null) $clsIClientManage = loadClass("com.zentelio.cr.node.IClientManage");
            $method_getPendingTxnCount_15 = $clsIClientManage.getMethod("getPendingTxnCount");
            if ($clsIProcessInfo == null) $clsIProcessInfo = loadClass("com.zentelio.cr.node.IProcessInfo");
            $method_getPort_16 = $clsIProcessInfo.getMethod("getPort");
            if ($clsIProcessInfo == null) $clsIProcessInfo = loadClass("com.zentelio.cr.node.IProcessInfo");
            $method_getProcessType_17 = $clsIProcessInfo.getMethod("getProcessType");
            if ($clsIClientManage == null) $clsIClientManage = loadClass("com.zentelio.cr.node.IClientManage");
            $method_getRegisterId_18 = $clsIClientManage.getMethod("getRegisterId");
            if ($clsIClientManage == null) $clsIClientManage = loadClass("com.zentelio.cr.node.IClientManage");
            $method_getStoreId_19 = $clsIClientManage.getMethod("getStoreId");
            if ($clsIClientManage == null) $clsIClientManage = loadClass("com.zentelio.cr.node.IClientManage");
            $method_hasException_20 = $clsIClientManage.getMethod("hasException");
            // IPing comes from another package, so it must be loadable when this stub class
            // initializes, or loadClass throws NoClassDefFoundError and the stub cannot be used.
            if ($clsIPing == null) $clsIPing = loadClass("com.belnovio.naming.IPing");
            $method_ping_21 = $clsIPing.getMethod("ping");
            if ($clsIClientManage == null) $clsIClientManage = loadClass("com.zentelio.cr.node.IClientManage");
            if ($clsString == null) $clsString = loadClass("java.lang.String");
            $method_remoteBrokenTxn_22 = $clsIClientManage.getMethod("remoteBrokenTxn", new Class[]{$clsString});
            if ($clsIClientManage == null) $clsIClientManage = loadClass("com.zentelio.cr.node.IClientManage");
            $method_shutdown_23 = $clsIClientManage.getMethod("shutdown");
        } catch (java.lang.NoSuchMethodException $ex) {
            // Converting the checked NoSuchMethodException into an Error lets it leave a static
            // initializer. Being an Error, it propagates without being wrapped, the class is left
            // in an erroneous state, and later attempts to use the class fail with
            // NoClassDefFoundError.
            throw new java.lang.NoSuchMethodError("stub class initialization failed");
        }
    }

    // constructors
    public ClientManage_Stub(RemoteRef $ref) {
        // RemoteStub keeps the reference in its protected ref field, which every method below
        // calls; this constructor does not check it for null.
        super($ref);
    }

    // methods from remote interfaces

    // implementation of clearBrokenTxns()
    public void clearBrokenTxns() throws RemoteException {
        try {
            // A void operation ignores what invoke returns. The null argument array means no
            // parameters, and the long is the method hash that selects the operation on the server
            // side, so it must stay matched to this method's signature.
            ref.invoke(this, $method_clearBrokenTxns_0, null, 5769914494547932676L);
        } catch (RuntimeException $e) {
            throw $e;
        } catch (RemoteException $e) {
            throw $e;
        } catch (Exception $e) {
            // RemoteRef.invoke is declared to throw Exception, but this method may only throw
            // RemoteException. Any other checked exception is therefore wrapped, and
            // UnexpectedException is itself a RemoteException.
            throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
        }
    }

    // implementation of clearException()
    public boolean clearException() throws RemoteException {
        try {
            // The boolean arrives boxed as Boolean.
            Object $result = ref.invoke(this, $method_clearException_1, null, -9127013033407645739L);
            // If the result is null or not a Boolean, unboxing throws NullPointerException or
            // ClassCastException, and both leave through the RuntimeException clause unchanged.
            return ((Boolean) $result).booleanValue();
        } catch (RuntimeException $e) {
            throw $e;
        } catch (RemoteException $e) {
            throw $e;
        } catch (Exception $e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
        }
    }

    // implementation of getBrokenTxn(String)
    public ITransaction getBrokenTxn(String $param_String_1) throws RemoteException {
        try {
            // The single String goes in a one-element argument array; a null argument is placed in
            // the array as it is.
            Object $result = ref.invoke(this, $method_getBrokenTxn_2, new Object[]{$param_String_1}, -7475371806944106740L);
            // A null result is returned as null, because casting null never fails; any other type
            // throws ClassCastException.
            return ((ITransaction) $result);
        } catch (RuntimeException $e) {
            throw $e;
        } catch (RemoteException $e) {
            throw $e;
        } catch (Exception $e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
        }
    }

    // implementation of getBrokenTxnCount()
    public int getBrokenTxnCount() throws RemoteException {
        try {
            // The count arrives boxed as Integer and is unboxed by intValue(); a null result
            // throws NullPointerException.
            Object $result = ref.invoke(this, $method_getBrokenTxnCount_3, null, -5859221222564667142L);
            return ((Integer) $result).intValue();
        } catch (RuntimeException $e) {
            throw $e;
        } catch (RemoteException $e) {
            throw $e;
        } catch (Exception $e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
        }
    }

    // implementation of getBrokenTxnIds()
    public String[] getBrokenTxnIds() throws RemoteException {
        try {
            // The array arrives typed as Object and must be cast back to String[] before it is
            // returned.
            Object $result = ref.invoke(this, $method_getBrokenTxnIds_4, null, 8896264522051309594L);
            return ((String[]) $result);
        } catch (RuntimeException $e) {
            throw $e;
        } catch (RemoteException $e) {
            throw $e;
        } catch (Exception $e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
        }
    }

    // implementation of getContainerVitalsHolder()
    public ContainerVitalsHolder getContainerVitalsHolder() throws RemoteException {
        try {
            // ContainerVitalsHolder is a plain return value here, so whatever object comes back is
            // only cast, and nothing else happens to it.
            Object $result = ref.invoke(this, $method_getContainerVitalsHolder_5, null, 6416369799613366640L);
            return ((ContainerVitalsHolder) $result);
        } catch (RuntimeException $e) {
            throw $e;
        } catch (RemoteException $e) {
            throw $e;
        } catch (Exception $e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
        }
    }

    // implementation of getDirectory()
    public String getDirectory() throws RemoteException {
        try {
            Object $result = ref.invoke(this, $method_getDirectory_6, null, -6066498025597248371L);
            return ((String) $result);
        } catch (RuntimeException $e) {
            throw $e;
        } catch (RemoteException $e) {
            throw $e;
        } catch (Exception $e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
        }
    }

    // implementation of getErrorLogFileSize()
    public long getErrorLogFileSize() throws RemoteException {
        try {
            // Long results such as this size arrive boxed as Long, so the cast must be to Long,
            // not Integer, before longValue() is called.
            Object $result = ref.invoke(this, $method_getErrorLogFileSize_7, null, -2220417668011835145L);
            return ((Long) $result).longValue();
        } catch (RuntimeException $e) {
            throw $e;
        } catch (RemoteException $e) {
            throw $e;
        } catch (Exception $e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
        }
    }

    // implementation of getErrorLogFileStream()
    public InputStream getErrorLogFileStream() throws RemoteException {
        try {
            // Whatever object comes back is cast to InputStream; if it is of another type, the
            // ClassCastException passes through unchanged.
            Object $result = ref.invoke(this, $method_getErrorLogFileStream_8, null, 1894032935994001005L);
            return ((InputStream) $result);
        } catch (RuntimeException $e) {
            throw $e;
        } catch (RemoteException $e) {
            throw $e;
        } catch (Exception $e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
        }
    }

    // implementation of getIPAddress()
    public String getIPAddress() throws RemoteException {
        try {
            Object $result = ref.invoke(this, $method_getIPAddress_9, null, -8180877467200576021L);
            return ((String) $result);
        } catch (RuntimeException $e) {
            throw $e;
        } catch (RemoteException $e) {
            throw $e;
        } catch (Exception $e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
        }
    }

    // implementation of getLogFile(int)
    public String[] getLogFile(int $param_int_1) throws RemoteException {
        try {
            // The int has to be boxed because invoke takes Object[]; for example, getLogFile(50)
            // sends a one-element array holding Integer 50.
            Object $result = ref.invoke(this, $method_getLogFile_10, new Object[]{new Integer($param_int_1)}, 4754899370023481359L);
            return ((String[]) $result);
        } catch (RuntimeException $e) {
            throw $e;
        } catch (RemoteException $e) {
            throw $e;
        } catch (Exception $e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
        }
    }

    // implementation of getLogFile(int, int)
    public String[] getLogFile(int $param_int_1, int $param_int_2) throws RemoteException {
        try {
            // Both ints are boxed in parameter order, so getLogFile(10, 20) sends {10, 20};
            // reversing them would reverse the arguments the remote method sees. The hash differs
            // from the one-argument overload so the server can tell them apart.
            Object $result = ref.invoke(this, $method_getLogFile_11, new Object[]{new Integer($param_int_1), new Integer($param_int_2)}, -6155970478211976374L);
            return ((String[]) $result);
        } catch (RuntimeException $e) {
            throw $e;
        } catch (RemoteException $e) {
            throw $e;
        } catch (Exception $e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
        }
    }

    // implementation of getOutLogFileSize()
    public long getOutLogFileSize() throws RemoteException {
        try {
            // Same boxed-Long handling as getErrorLogFileSize.
            Object $result = ref.invoke(this, $method_getOutLogFileSize_12, null, -8229277138259931210L);
            return ((Long) $result).longValue();
        } catch (RuntimeException $e) {
            throw $e;
        } catch (RemoteException $e) {
            throw $e;
        } catch (Exception $e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
        }
    }

    // implementation of getOutLogFileStream()
    public InputStream getOutLogFileStream() throws RemoteException {
        try {
            // Same cast-only handling as getErrorLogFileStream.
            Object $result = ref.invoke(this, $method_getOutLogFileStream_13, null, 3478965479081699376L);
            return ((InputStream) $result);
        } catch (RuntimeException $e) {
            throw $e;
        } catch (RemoteException $e) {
            throw $e;
        } catch (Exception $e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
        }
    }

    // implementation of getPeerAddresses()
    public String[] getPeerAddresses() throws RemoteException {
        try {
            Object $result = ref.invoke(this, $method_getPeerAddresses_14, null, -6344224799248251985L);
            return ((String[]) $result);
        } catch (RuntimeException $e) {
            throw $e;
        } catch (RemoteException $e) {
            throw $e;
        } catch (Exception $e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
        }
    }

    // implementation of getPendingTxnCount()
    public int getPendingTxnCount() throws RemoteException {
        try {
            // Same Integer unboxing as getBrokenTxnCount.
            Object $result = ref.invoke(this, $method_getPendingTxnCount_15, null, 5466642868349343940L);
            return ((Integer) $result).intValue();
        } catch (RuntimeException $e) {
            throw $e;
        } catch (RemoteException $e) {
            throw $e;
        } catch (Exception $e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
        }
    }

    // implementation of getPort()
    public int getPort() throws RemoteException {
        try {
            // This operation and getProcessType below run through the Method taken from
            // IProcessInfo.
            Object $result = ref.invoke(this, $method_getPort_16, null, -3104689063901708417L);
            return ((Integer) $result).intValue();
        } catch (RuntimeException $e) {
            throw $e;
        } catch (RemoteException $e) {
            throw $e;
        } catch (Exception $e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
        }
    }

    // implementation of getProcessType()
    public int getProcessType() throws RemoteException {
        try {
            Object $result = ref.invoke(this, $method_getProcessType_17, null, 581590552870984819L);
            return ((Integer) $result).intValue();
        } catch (RuntimeException $e) {
            throw $e;
        } catch (RemoteException $e) {
            throw $e;
        } catch (Exception $e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
        }
    }

    // implementation of getRegisterId()
    public String getRegisterId() throws RemoteException {
        try {
            // A null result is returned as null; the String cast accepts it.
            Object $result = ref.invoke(this, $method_getRegisterId_18, null, 3800283569707405776L);
            return ((String) $result);
        } catch (RuntimeException $e) {
            throw $e;
        } catch (RemoteException $e) {
            throw $e;
        } catch (Exception $e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
        }
    }

    // implementation of getStoreId()
    public String getStoreId() throws RemoteException {
        try {
            Object $result = ref.invoke(this, $method_getStoreId_19, null, 353232491234812979L);
            return ((String) $result);
        } catch (RuntimeException $e) {
            throw $e;
        } catch (RemoteException $e) {
            throw $e;
        } catch (Exception $e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
        }
    }

    // implementation of hasException()
    public boolean hasException() throws RemoteException {
        try {
            // Same Boolean unboxing as clearException.
            Object $result = ref.invoke(this, $method_hasException_20, null, 8338586157291604398L);
            return ((Boolean) $result).booleanValue();
        } catch (RuntimeException $e) {
            throw $e;
        } catch (RemoteException $e) {
            throw $e;
        } catch (Exception $e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
        }
    }

    // implementation of ping()
    public boolean ping() throws RemoteException {
        try {
            // Through this call, ping never reports an unreachable node as false: a failed call
            // comes out of invoke as an exception, and a RemoteException reaches the caller
            // unchanged.
            Object $result = ref.invoke(this, $method_ping_21, null, 587447140426392889L);
            return ((Boolean) $result).booleanValue();
        } catch (RuntimeException $e) {
            throw $e;
        } catch (RemoteException $e) {
            throw $e;
        } catch (Exception $e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
        }
    }

    // implementation of remoteBrokenTxn(String)
    public void remoteBrokenTxn(String $param_String_1) throws RemoteException {
        try {
            // The String argument is sent in a one-element array, just as in getBrokenTxn; the
            // operation returns nothing, so the result of invoke is not read.
            ref.invoke(this, $method_remoteBrokenTxn_22, new Object[]{$param_String_1}, 8010530418986398007L);
        } catch (RuntimeException $e) {
            throw $e;
        } catch (RemoteException $e) {
            throw $e;
        } catch (Exception $e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
        }
    }

    // implementation of shutdown()
    public void shutdown() throws RemoteException {
        try {
            // Like the other void calls, this one discards the value invoke returns; a
            // RemoteException raised during the call reaches the caller unchanged.
            ref.invoke(this, $method_shutdown_23, null, -7207851917985848402L);
        } catch (RuntimeException $e) {
            throw $e;
        } catch (RemoteException $e) {
            throw $e;
        } catch (Exception $e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", $e);
        }
    }

    /**
     * Class.forName(String) uses the class loader that defined this stub. Turning the checked
     * ClassNotFoundException into NoClassDefFoundError means the static block only has to catch
     * NoSuchMethodException.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException $e) {
            // Only the message is carried over; the ClassNotFoundException itself is not attached
            // as the cause.
            throw new NoClassDefFoundError($e.getMessage());
        }
    }
}
