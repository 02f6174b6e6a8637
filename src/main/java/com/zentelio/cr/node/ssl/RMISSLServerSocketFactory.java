package com.zentelio.cr.node.ssl;

import com.zentelio.cr.util.FileUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.ServerSocket;
import java.rmi.RemoteException;
import java.rmi.server.RMIServerSocketFactory;
import java.security.KeyStore;
import java.security.SecureClassLoader;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocketFactory;

/**
 * A custom SSL socket factory for server socket.
 */
public class RMISSLServerSocketFactory implements RMIServerSocketFactory, Serializable {
	
	/**
	 * Differs from the client factory's UID; stubs and servers serialize each factory separately.
	 */
	static final long serialVersionUID = 3995201500176931140L;

	/**
	 * Method to create a server sockets.
	 */
    public ServerSocket createServerSocket(int port) throws IOException {
    	// If the setup below fails, the error is printed and passed on to the caller as an
    	// IOException.
    	SSLServerSocketFactory ssf = null;
    	
        // Create the local SSLContext Class
    	try {
    		// A new context is built on every call, so the key store file is read each time a
    		// server socket is created.
    		SSLContext ctx = SSLContext.getInstance("TLS");
    	 
    		// Create the KeyManagerFactory.
    		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
    	
    		// Create the KeyStore.
    		KeyStore ks = KeyStore.getInstance("JKS");
    		// The key store and its password come from the JSSE system properties
    		// javax.net.ssl.keyStore and javax.net.ssl.keyStorePassword, which also protects the key.
    		// The default path is resolved against the process working directory.
    		String password = System.getProperty("javax.net.ssl.keyStorePassword", "");
    		FileInputStream keyStoreIn = new FileInputStream(FileUtil.convertFileSeperators(System.getProperty("javax.net.ssl.keyStore", "../../library/jssecerts")));
    		try {
    			ks.load(
    					keyStoreIn, 
    					password.toCharArray());
    		} finally {
    			// Closed even when load fails, so a bad key store does not leave the file open.
    			keyStoreIn.close();
    		}
    	
    		// Initialize the KeyManagerFactory.
    		kmf.init(ks, password.toCharArray());
    	
    		// Initialize the SSLContext Class
    		ctx.init(
    				kmf.getKeyManagers(),       // KeyManagers from KeyManagerFactory
    				null,
    				null);
    	 
    		// Retrieve the ServerSocketFactory for our SSLContext.
    		ssf = ctx.getServerSocketFactory();
    	} catch (IOException e) {
    		e.printStackTrace();
    		throw e;
    	} catch (Exception e) {
    		e.printStackTrace();
    		throw new IOException(e.getMessage(), e);
    	}

    	return ssf.createServerSocket(port);
    }
    
    /**
     * Method to get an instance of RMIServerSocketFactory (SSL).
     * A new RMISSLServerSocketFactory is returned if serverSocketFactoryClassName is null. 
     * RemoteException is thrown if the factory can not be created.
     * @param serverSocketFactoryClassName name of the factory class
     * @return instance of RMIServerSocketFactory
     * @throws RemoteException 
     */
    public static RMIServerSocketFactory forName(final String serverSocketFactoryClassName) throws RemoteException{
    	return forName(serverSocketFactoryClassName, true);
    }
    
    /**
     * Method to get an instance of RMIServerSocketFactory (SSL).
     * If returnDefault is false, it returns null if serverSocketFactoryClassName is null.
     * If returnDefault is true, it returns a new RMISSLServerSocketFactory if serverSocketFactoryClassName is null.
     * RemoteException is thrown if the factory can not be created.
     * @param serverSocketFactoryClassName name of the factory class
     * @param returnDefault return a new RMISSLServerSocketFactory if <code>serverSocketFactoryClassName</code> is null 
     * @return instance of RMIServerSocketFactory
     * @throws RemoteException
     */
    public static RMIServerSocketFactory forName(final String serverSocketFactoryClassName, final boolean returnDefault) throws RemoteException {
    	// Requires the system loader to be a SecureClassLoader, checked even when the name is
    	// null.
    	ClassLoader cl = ClassLoader.getSystemClassLoader();
    	if (!(cl instanceof SecureClassLoader)) {
    		throw(new RemoteException("no SecureClassLoader installed"));
    	}
		
    	try {
    		// The named class is loaded and initialised through the system loader and needs a
    		// no-arg constructor. Any failure becomes a RemoteException.
    		if (serverSocketFactoryClassName != null)
    			return (RMIServerSocketFactory)Class.forName(serverSocketFactoryClassName, true, cl).newInstance();
    	} catch (Exception ex) {
    		throw(new RemoteException("can not create RMIServerSocketFactory", ex));
    	}

    	// Reached only when no class name is given.
    	return (returnDefault ? new RMISSLServerSocketFactory() : null);
    }
    
    
    /**
     * No public constructor.
     */
    private RMISSLServerSocketFactory() {
    }
	

}
