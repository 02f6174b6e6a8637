package com.zentelio.cr.download.update.ejb.standin;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.download.update.ejb.update.IUpdateEJBServer;
import com.zentelio.cr.download.update.ejb.update.UpdateSessionBean;
import com.zentelio.cr.download.update.ejb.update.UpdateSessionBeanHome;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;

/**
 * Stand-in for the EJB container that deploys UpdateSessionBean. main(port) starts an RMI registry
 * on that loopback port and binds in it, under update.cfg REMOTE_NAME, an UpdateSessionBeanHome
 * whose create() makes a real UpdateSessionBean (ejbCreate) and hands back its IUpdateEJBServer.
 * Each call on the home or the bean goes to the target's public method of the same name. Clients
 * reach it through ejb.cfg (the JDK's RMI registry JNDI context, rmi://localhost:port).
 */
public class StandInEJBContainer implements InvocationHandler {
    private final Object target;

    private StandInEJBContainer(Object target) {
        this.target = target;
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Method own;
        try {
            own = target.getClass().getMethod(method.getName(), method.getParameterTypes());
        } catch (NoSuchMethodException ex) {
            throw new RemoteException(method.getName() + " is not supported by the stand-in container");
        }
        try {
            return own.invoke(target, args);
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        }
    }

    private static Remote export(Class remote, Object target) throws RemoteException {
        Remote proxy = (Remote) Proxy.newProxyInstance(remote.getClassLoader(), new Class[] {remote}, new StandInEJBContainer(target));
        return UnicastRemoteObject.exportObject(proxy, 0);
    }

    /**
     * The home's work.
     */
    public static class Home {
        public IUpdateEJBServer create() throws RemoteException {
            UpdateSessionBean bean = new UpdateSessionBean();
            bean.ejbCreate();
            return (IUpdateEJBServer) export(IUpdateEJBServer.class, bean);
        }
    }

    public static void main(String[] args) throws Exception {
        Registry registry = LocateRegistry.createRegistry(Integer.parseInt(args[0]), null, new RMIServerSocketFactory() {
            public ServerSocket createServerSocket(int port) throws java.io.IOException {
                return new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
            }
        });
        registry.rebind(new ConfigMgr("update.cfg").getString("REMOTE_NAME"), export(UpdateSessionBeanHome.class, new Home()));
        System.out.println("StandInEJBContainer ready on port " + args[0]);
    }
}
