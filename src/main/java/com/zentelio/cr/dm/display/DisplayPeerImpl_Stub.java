/*
 * Client-side RMI stub for IDisplayPeer: each interface call becomes RemoteRef.invoke on the
 * inherited ref, naming the reflected interface Method and its arguments, so the call runs on the
 * remote display. The reflected Method objects are looked up once, when the class initializes.
 */
package com.zentelio.cr.dm.display;

public final class DisplayPeerImpl_Stub extends java.rmi.server.RemoteStub
implements IDisplayPeer {
    private static final long serialVersionUID = 2;

    /**
     * These cache the Class objects so the repeated ternaries in the static block load each class
     * only once; the first lookup finds them null and fills them.
     */
    static Class displayPeerClass;
    static Class compositePOSTransactionClass;

    private static java.lang.reflect.Method endTransactionMethod;
    private static java.lang.reflect.Method goHomeMethod;
    private static java.lang.reflect.Method updateTransactionMethod;
    static {
	try {
	    endTransactionMethod = (displayPeerClass != null ?
		 displayPeerClass : (displayPeerClass = loadClass("com.zentelio.cr.dm.display.IDisplayPeer"))).getMethod("endTransaction", new Class[] {
		(compositePOSTransactionClass != null ?
		  compositePOSTransactionClass :
		  (compositePOSTransactionClass = loadClass("com.zentelio.cr.pos.CompositePOSTransaction")))});
	    goHomeMethod = (displayPeerClass != null ?
		 displayPeerClass : (displayPeerClass = loadClass("com.zentelio.cr.dm.display.IDisplayPeer"))).getMethod("goHome", new Class[] {});
	    updateTransactionMethod = (displayPeerClass != null ?
		 displayPeerClass : (displayPeerClass = loadClass("com.zentelio.cr.dm.display.IDisplayPeer"))).getMethod("updateTransaction", new Class[] {
		(compositePOSTransactionClass != null ?
		  compositePOSTransactionClass :
		  (compositePOSTransactionClass = loadClass("com.zentelio.cr.pos.CompositePOSTransaction")))});
	} catch (java.lang.NoSuchMethodException e) {
	    // A missing interface method becomes an Error, so the class fails to initialize rather
	    // than keeping a null Method for later calls.
	    throw new java.lang.NoSuchMethodError(
		"stub class initialization failed");
	}
    }
    
    public DisplayPeerImpl_Stub(java.rmi.server.RemoteRef ref) {
	super(ref);
    }
    
    /**
     * load the class denoted by name, using this class's classloader
     */
    static Class loadClass(String name) {
        try {
            // A missing class becomes NoClassDefFoundError, an Error, so the static block's
            // NoSuchMethodException catch does not intercept it.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new
                NoClassDefFoundError(e.getMessage());
        }
    }

    public void endTransaction(com.zentelio.cr.pos.CompositePOSTransaction $param_CompositePOSTransaction_1)
	throws java.rmi.RemoteException {
	try {
	    // The long is the method hash that RemoteRef.invoke takes to identify the operation; it
	    // belongs to this method's signature and must stay paired with endTransactionMethod.
	    ref.invoke(this, endTransactionMethod, new java.lang.Object[] {$param_CompositePOSTransaction_1}, -6787019422671376210L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    // RuntimeException and RemoteException pass through unchanged; any other checked exception
	    // is not declared by the interface, so it is wrapped in UnexpectedException, itself a
	    // RemoteException.
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void goHome() throws java.rmi.RemoteException {
	try {
	    // goHome takes no parameters, so null is passed as the argument array.
	    ref.invoke(this, goHomeMethod, null, -3799218998157772585L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void updateTransaction(com.zentelio.cr.pos.CompositePOSTransaction $param_CompositePOSTransaction_1)
	throws java.rmi.RemoteException {
	try {
	    ref.invoke(this, updateTransactionMethod, new java.lang.Object[] {$param_CompositePOSTransaction_1}, 3131532539080421139L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (java.lang.Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
}
