/*
 * Client-side proxy that forwards each IMessageMonitor and IPing call over Java RMI to a remote
 * object. The static initializer looks up every interface method once and keeps the Method objects
 * in static fields. Each instance method passes its Method, its arguments packed in an Object
 * array (or null when there are none) and a fixed long to the RemoteRef given to the constructor,
 * then casts the reply to the declared return type. Runtime and remote exceptions pass through
 * unchanged, and any other checked exception is wrapped in UnexpectedException.
 */
package com.zentelio.cr.node;

import com.belnovio.naming.IPing;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Set;

public final class MessageMonitor_Stub extends RemoteStub implements IMessageMonitor, IPing, Remote {
    /**
     * Cached Class objects, filled lazily by the conditional lookups in the static block so each
     * class is resolved through Class.forName at most once.
     */
    static Class class$java$lang$String;
    static Class class$com$zentelio$cr$node$IReceivedMessageGroup;
    static Class class$com$belnovio$naming$IPing;
    static Class class$com$zentelio$cr$node$IMessageMonitor;
    static Class class$com$zentelio$cr$node$MessageHolder;
    /**
     * RemoteStub is serializable and stubs are sent to clients, so this fixed version must stay
     * the same on both sides or deserialization of the stub fails.
     */
    private static final long serialVersionUID = 2;
    /**
     * The suffix number only keeps the names unique; the two publishMessage entries are separate
     * overloads, one taking a MessageHolder and one taking a String.
     */
    private static Method $method_addMessage_0;
    private static Method $method_getMessage_1;
    private static Method $method_getMessageList_2;
    private static Method $method_getReceivedMessagesRootNode_3;
    private static Method $method_loadReceivedMessagesNodeChildren_4;
    private static Method $method_ping_5;
    private static Method $method_publishMessage_6;
    private static Method $method_publishMessage_7;
    private static Method $method_reloadReceivedMessagesNode_8;
    private static Method $method_removeMessage_9;

    // Resolve the remote interface methods once, when the stub class is loaded
    static {
        // getMethod matches by name and exact parameter types, so renaming a method or changing a
        // parameter type in IMessageMonitor makes it throw NoSuchMethodException here.
        try {
            MessageMonitor_Stub.$method_addMessage_0 = (class$com$zentelio$cr$node$IMessageMonitor != null ? class$com$zentelio$cr$node$IMessageMonitor : (class$com$zentelio$cr$node$IMessageMonitor = class$("com.zentelio.cr.node.IMessageMonitor"))).getMethod("addMessage", new Class[]{(class$com$zentelio$cr$node$MessageHolder != null ? class$com$zentelio$cr$node$MessageHolder :
                    (class$com$zentelio$cr$node$MessageHolder = class$("com.zentelio.cr.node.MessageHolder")))});
            MessageMonitor_Stub.$method_getMessage_1 = (class$com$zentelio$cr$node$IMessageMonitor != null ? class$com$zentelio$cr$node$IMessageMonitor : (class$com$zentelio$cr$node$IMessageMonitor = class$("com.zentelio.cr.node.IMessageMonitor"))).getMethod("getMessage", new Class[]{(class$java$lang$String != null ? class$java$lang$String :
                    (class$java$lang$String = class$("java.lang.String")))});
            MessageMonitor_Stub.$method_getMessageList_2 = (class$com$zentelio$cr$node$IMessageMonitor != null ? class$com$zentelio$cr$node$IMessageMonitor : (class$com$zentelio$cr$node$IMessageMonitor = class$("com.zentelio.cr.node.IMessageMonitor"))).getMethod("getMessageList", new Class[0]);
            MessageMonitor_Stub.$method_getReceivedMessagesRootNode_3 = (class$com$zentelio$cr$node$IMessageMonitor != null ? class$com$zentelio$cr$node$IMessageMonitor : (class$com$zentelio$cr$node$IMessageMonitor = class$("com.zentelio.cr.node.IMessageMonitor"))).getMethod("getReceivedMessagesRootNode", new Class[0]);
            MessageMonitor_Stub.$method_loadReceivedMessagesNodeChildren_4 = (class$com$zentelio$cr$node$IMessageMonitor != null ? class$com$zentelio$cr$node$IMessageMonitor : (class$com$zentelio$cr$node$IMessageMonitor = class$("com.zentelio.cr.node.IMessageMonitor"))).getMethod("loadReceivedMessagesNodeChildren", new Class[]{(class$com$zentelio$cr$node$IReceivedMessageGroup != null ? class$com$zentelio$cr$node$IReceivedMessageGroup :
                    (class$com$zentelio$cr$node$IReceivedMessageGroup = class$("com.zentelio.cr.node.IReceivedMessageGroup")))});
            MessageMonitor_Stub.$method_ping_5 = (class$com$belnovio$naming$IPing != null ? class$com$belnovio$naming$IPing : (class$com$belnovio$naming$IPing = class$("com.belnovio.naming.IPing"))).getMethod("ping", new Class[0]);
            MessageMonitor_Stub.$method_publishMessage_6 = (class$com$zentelio$cr$node$IMessageMonitor != null ? class$com$zentelio$cr$node$IMessageMonitor : (class$com$zentelio$cr$node$IMessageMonitor = class$("com.zentelio.cr.node.IMessageMonitor"))).getMethod("publishMessage", new Class[]{(class$com$zentelio$cr$node$MessageHolder != null ? class$com$zentelio$cr$node$MessageHolder :
                    (class$com$zentelio$cr$node$MessageHolder = class$("com.zentelio.cr.node.MessageHolder")))});
            MessageMonitor_Stub.$method_publishMessage_7 = (class$com$zentelio$cr$node$IMessageMonitor != null ? class$com$zentelio$cr$node$IMessageMonitor : (class$com$zentelio$cr$node$IMessageMonitor = class$("com.zentelio.cr.node.IMessageMonitor"))).getMethod("publishMessage", new Class[]{(class$java$lang$String != null ? class$java$lang$String :
                    (class$java$lang$String = class$("java.lang.String")))});
            MessageMonitor_Stub.$method_reloadReceivedMessagesNode_8 = (class$com$zentelio$cr$node$IMessageMonitor != null ? class$com$zentelio$cr$node$IMessageMonitor : (class$com$zentelio$cr$node$IMessageMonitor = class$("com.zentelio.cr.node.IMessageMonitor"))).getMethod("reloadReceivedMessagesNode", new Class[]{(class$com$zentelio$cr$node$IReceivedMessageGroup != null ? class$com$zentelio$cr$node$IReceivedMessageGroup : (class$com$zentelio$cr$node$IReceivedMessageGroup = class$("com.zentelio.cr.node.IReceivedMessageGroup")))});
            MessageMonitor_Stub.$method_removeMessage_9 = (class$com$zentelio$cr$node$IMessageMonitor != null ? class$com$zentelio$cr$node$IMessageMonitor : (class$com$zentelio$cr$node$IMessageMonitor = class$("com.zentelio.cr.node.IMessageMonitor"))).getMethod("removeMessage", new Class[]{(class$java$lang$String != null ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String")))});
        } catch (NoSuchMethodException e) {
            // Rethrown as an Error so the stub class fails to initialize at all, instead of
            // leaving null Method fields that would only fail later at call time.
            throw new NoSuchMethodError("stub class initialization failed");
        }
    }

    /**
     * The RemoteRef is kept by RemoteStub as this.ref and carries every invocation made by the
     * methods below.
     */
    public MessageMonitor_Stub(RemoteRef ref) {
        super(ref);
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked Error, so it can be thrown
     * from the static initializer without a checked exception.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public void addMessage(MessageHolder holder) throws RemoteException {
        try {
            // The last argument to invoke is the per-method hash that RemoteRef uses to identify
            // the method on the remote side, so each method passes its own constant value.
            this.ref.invoke(this, $method_addMessage_0, new Object[]{holder}, 5342290243588287369L);
            return;
        } catch (RuntimeException e) {
            // RuntimeException and RemoteException are caught before Exception so they reach the
            // caller unchanged instead of being wrapped.
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            // The interface declares only RemoteException, so any other checked exception from
            // invoke has to be wrapped in this RemoteException subclass to be thrown at all.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public MessageHolder getMessage(String name) throws RemoteException {
        try {
            return (MessageHolder) this.ref.invoke(this, $method_getMessage_1, new Object[]{name}, -219844824104964143L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public String[] getMessageList() throws RemoteException {
        try {
            // getMessageList takes no parameters, so null is passed instead of an empty argument
            // array.
            return (String[]) this.ref.invoke(this, $method_getMessageList_2, null, -457628175953523735L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public IReceivedMessageGroup getReceivedMessagesRootNode() throws RemoteException {
        try {
            return (IReceivedMessageGroup) this.ref.invoke(this, $method_getReceivedMessagesRootNode_3, null, 1945438740008137804L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public Set loadReceivedMessagesNodeChildren(IReceivedMessageGroup group) throws RemoteException {
        try {
            // The Set comes back raw, and its elements are whatever objects the remote side put
            // into it.
            return (Set) this.ref.invoke(this, $method_loadReceivedMessagesNodeChildren_4, new Object[]{group}, 775805433856532722L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public boolean ping() throws RemoteException {
        try {
            // invoke returns Object, so the primitive result arrives boxed as a Boolean and is
            // unwrapped here.
            return ((Boolean) this.ref.invoke(this, $method_ping_5, null, 587447140426392889L)).booleanValue();
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public void publishMessage(MessageHolder holder) throws RemoteException {
        try {
            this.ref.invoke(this, $method_publishMessage_6, new Object[]{holder}, 8421124338955912317L);
            return;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public void publishMessage(String message) throws RemoteException {
        try {
            // Uses the Method resolved with a String parameter, which keeps this overload apart
            // from the MessageHolder one above even though both share a name.
            this.ref.invoke(this, $method_publishMessage_7, new Object[]{message}, -4259445466053278508L);
            return;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public IReceivedMessageGroup reloadReceivedMessagesNode(IReceivedMessageGroup group) throws RemoteException {
        try {
            return (IReceivedMessageGroup) this.ref.invoke(this, $method_reloadReceivedMessagesNode_8, new Object[]{group}, 8121655769805069323L);
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    public void removeMessage(String name) throws RemoteException {
        try {
            this.ref.invoke(this, $method_removeMessage_9, new Object[]{name}, 7964447326228137198L);
            return;
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
}
