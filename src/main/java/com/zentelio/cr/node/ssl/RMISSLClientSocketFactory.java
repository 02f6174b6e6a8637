package com.zentelio.cr.node.ssl;

import java.io.IOException;
import java.io.Serializable;
import java.net.Socket;
import java.rmi.RemoteException;
import java.rmi.server.RMIClientSocketFactory;
import java.security.SecureClassLoader;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * A custom SSL socket factory for client socket.
 */
public class RMISSLClientSocketFactory implements RMIClientSocketFactory, Serializable {
	
	/**
	 * RMI stubs carry this factory in serialized form, so changing the UID breaks compatibility
	 * with stubs that were already serialized.
	 */
	static final long serialVersionUID = 3995201500176931139L;

	/**
	 * Method to create a client sockets.
	 */
    public Socket createSocket(String host, int port) throws IOException {
    	/*
    	* use the default factory (so the default protocol SSL or TLS)
    	*/
    	SSLSocketFactory factory = 
    		 (SSLSocketFactory) SSLSocketFactory.getDefault();
    	
    	// Uses the JVM's default SSL context, so trust settings come from the standard
    	// javax.net.ssl system properties.
    	SSLSocket socket = (SSLSocket) factory.createSocket(host, port);
    	
    	return socket;
	}
    
    /**
     * Method to get an instance of RMIClientSocketFactory (SSL).
     * A new RMISSLClientSocketFactory is returned if clientSocketFactoryClassName is null. 
     * RemoteException is thrown if the factory can not be created.
     * @param clientSocketFactoryClassName name of the factory class
     * @return instance of RMIClientSocketFactory
     * @throws RemoteException 
     */
    public static RMIClientSocketFactory forName(final String clientSocketFactoryClassName) throws RemoteException {
    	return forName(clientSocketFactoryClassName, true);
    }
    
    /**
     * Method to get an instance of RMIClientSocketFactory (SSL).
     * If returnDefault is false, it returns null if clientSocketFactoryClassName is null.
     * If returnDefault is true, it returns a new RMISSLClientSocketFactory if clientSocketFactoryClassName is null.
     * RemoteException is thrown if the factory can not be created.
     * @param clientSocketFactoryClassName name of the factory class
     * @param returnDefault return a new RMISSLClientSocketFactory if <code>clientSocketFactoryClassName</code> is null 
     * @return instance of RMIClientSocketFactory
     * @throws RemoteException
     */
    public static RMIClientSocketFactory forName(final String clientSocketFactoryClassName, final boolean returnDefault) throws RemoteException {
    	// Requires the system loader to be a SecureClassLoader. Otherwise RemoteException is
    	// thrown before the name is checked, even when it is null.
    	ClassLoader cl = ClassLoader.getSystemClassLoader();
    	if (!(cl instanceof SecureClassLoader)) {
    		throw(new RemoteException("no SecureClassLoader installed"));
    	}
        
    	try {
    		// The named class is loaded and initialised through the system loader and needs a
    		// no-arg constructor. Any failure, including a class of the wrong type, becomes a
    		// RemoteException.
    		if (clientSocketFactoryClassName != null)
    			return (RMIClientSocketFactory)Class.forName(clientSocketFactoryClassName, true, cl).newInstance();
    	} catch (Exception ex) {
    		throw(new RemoteException("can not create RMIClientSocketFactory", ex));
    	}

    	// Reached only when no class name is given.
    	return (returnDefault ? new RMISSLClientSocketFactory() : null);
    }
    
    
    /**
     * No public constructor.
     */
    private RMISSLClientSocketFactory() {
    }
	

}
