/*
 * Client-side proxy for ICMSComponent that forwards each of the nine interface methods to the
 * remote object through its RemoteRef. A static initializer resolves every Method once by
 * reflection. Each call passes its Method, its argument array and a fixed long method hash to
 * ref.invoke, then casts the reply to the declared return type. RuntimeException and
 * RemoteException pass straight through, and any other checked exception is wrapped in
 * UnexpectedException, so callers only ever see the exceptions the interface declares.
 */
package com.zentelio.cr.node;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class CMSComponent_Stub extends RemoteStub implements ICMSComponent, Remote {
    private static final long serialVersionUID = 2;

    private static Method $method_getConfigFile_0;
    private static Method $method_getErrorFileName_1;
    private static Method $method_getLogFileName_2;
    private static Method $method_getName_3;
    private static Method $method_getOutFileName_4;
    private static Method $method_getUID_5;
    private static Method $method_getVitals_6;
    private static Method $method_isAvailable_7;
    private static Method $method_setAvailable_8;
    /**
     * Loaded on first use by the static initializer and reused for every later lookup, so the
     * interface is loaded only once.
     */
    static Class iCMSComponentClass;

    static {
        try {
            // An empty Class array selects the no-argument overload of each method.
            $method_getConfigFile_0 = (iCMSComponentClass != null ? iCMSComponentClass : (iCMSComponentClass = classForName("com.zentelio.cr.node.ICMSComponent"))).getMethod("getConfigFile", new
                    Class[]{

            });
            $method_getErrorFileName_1 = (iCMSComponentClass != null ? iCMSComponentClass : (iCMSComponentClass = classForName("com.zentelio.cr.node.ICMSComponent"))).getMethod("getErrorFileName", new
                    Class[]{

            });
            $method_getLogFileName_2 = (iCMSComponentClass != null ? iCMSComponentClass : (iCMSComponentClass = classForName("com.zentelio.cr.node.ICMSComponent"))).getMethod("getLogFileName", new
                    Class[]{

            });
            $method_getName_3 = (iCMSComponentClass != null ? iCMSComponentClass : (iCMSComponentClass = classForName("com.zentelio.cr.node.ICMSComponent"))).getMethod("getName", new
                    Class[]{

            });
            $method_getOutFileName_4 = (iCMSComponentClass != null ? iCMSComponentClass : (iCMSComponentClass = classForName("com.zentelio.cr.node.ICMSComponent"))).getMethod("getOutFileName", new
                    Class[]{

            });
            $method_getUID_5 = (iCMSComponentClass != null ? iCMSComponentClass : (iCMSComponentClass = classForName("com.zentelio.cr.node.ICMSComponent"))).getMethod("getUID", new
                    Class[]{

            });
            $method_getVitals_6 = (iCMSComponentClass != null ? iCMSComponentClass : (iCMSComponentClass = classForName("com.zentelio.cr.node.ICMSComponent"))).getMethod("getVitals", new
                    Class[]{

            });
            $method_isAvailable_7 = (iCMSComponentClass != null ? iCMSComponentClass : (iCMSComponentClass = classForName("com.zentelio.cr.node.ICMSComponent"))).getMethod("isAvailable", new
                    Class[]{

            });
            // The single parameter is the primitive boolean type, so the lookup matches
            // setAvailable(boolean) and not a Boolean overload.
            $method_setAvailable_8 = (iCMSComponentClass != null ? iCMSComponentClass : (iCMSComponentClass = classForName("com.zentelio.cr.node.ICMSComponent"))).getMethod("setAvailable", new
                    Class[]{

                    Boolean.TYPE
            });
        } catch (NoSuchMethodException e) {
            // If the interface lacks any of these methods, class initialization fails, and every
            // later use of the stub fails with it.
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }

    /**
     * Constructor for stub class; required by RMI.
     */
    public CMSComponent_Stub(RemoteRef ref) {
        // The reference carries the remote endpoint; every method below sends its call through it.
        super(ref);
    }

    /**
     * Look up the Class object for the class named by the
     * argument string.
     */
    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            // Wrapped in an Error because a checked exception cannot escape the static initializer
            // that calls this.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public String getConfigFile() throws RemoteException {
        try {
            // Null is passed as the argument array because the method takes no parameters.
            String $result = (String) ref.invoke(this, $method_getConfigFile_0, null, -7095393288797917750L);
            return ($result);
        } catch (RuntimeException e) {
            // RemoteException is checked, so it must be caught before the general Exception
            // clause, or it would be wrapped too.
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public String getErrorFileName() throws RemoteException {
        try {
            // Same pattern as getConfigFile: a remote String reply cast directly, so a null from
            // the server returns null.
            String $result = (String) ref.invoke(this, $method_getErrorFileName_1, null, -2019769499682871408L);
            return ($result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public String getLogFileName() throws RemoteException {
        try {
            // Forwards the remote log file name unchanged; a failure on the server side arrives as
            // a RemoteException or a RuntimeException.
            String $result = (String) ref.invoke(this, $method_getLogFileName_2, null, -4765207331862969049L);
            return ($result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public String getName() throws RemoteException {
        try {
            // The name comes from the remote object, not from any state held in this proxy.
            String $result = (String) ref.invoke(this, $method_getName_3, null, 6317137956467216454L);
            return ($result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public String getOutFileName() throws RemoteException {
        try {
            // The proxy keeps no cache, so each call makes a fresh remote round trip.
            String $result = (String) ref.invoke(this, $method_getOutFileName_4, null, 3589430694973781164L);
            return ($result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public String getUID() throws RemoteException {
        try {
            // Only the method hash differs from the other String getters; a wrong hash would make
            // the server reject or misroute the call.
            String $result = (String) ref.invoke(this, $method_getUID_5, null, -622210694221713302L);
            return ($result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public ComponentVitals getVitals() throws RemoteException {
        try {
            // The reply crosses the wire, so ComponentVitals must be serializable or remote for
            // this call to succeed.
            ComponentVitals $result = (ComponentVitals) ref.invoke(this, $method_getVitals_6, null, -6715866048330070178L);
            return ($result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public boolean isAvailable() throws RemoteException {
        try {
            // A primitive boolean comes back boxed as Boolean and is unboxed here.
            boolean $result = ((Boolean) ref.invoke(this, $method_isAvailable_7, null, -4336976199642666352L)).booleanValue();
            return ($result);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public void setAvailable(boolean $param_boolean_1) throws RemoteException {
        try {
            // The boolean argument is boxed into a one-element Object array because invoke takes
            // its arguments only as objects.
            ref.invoke(this, $method_setAvailable_8, new Object[]{

                    new Boolean($param_boolean_1)
            }, 8704936012327194492L);
        } catch (RuntimeException e) {
            // No value is returned; success means only that the remote call finished without an
            // exception.
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
}
