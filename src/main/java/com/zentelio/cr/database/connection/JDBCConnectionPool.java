package com.zentelio.cr.database.connection;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;

/**
 * This class is for making one or more connections in the pool and return a connection object at fast speed to the requester.
 *@see ConnectionPool
 */

public abstract class JDBCConnectionPool implements ConnectionPool{
 /**
        * JDBC Driver name
        */
        private String driver = new String( "" );
        /**
         * URL for making a connection
         */
        private String url = new String( "" );
        /**
         * Initial pool size
         */
        private int initialSize = 0;
        /**
         * Log in user name
         */
        private String username = new String( "" );
        /**
         * Password for logging in
         */
        private String password = new String( "" );
        /**
         * Where the pooled connections are kept
         */
        private Vector poolVector = null;
        /**
         * The thread running the pool monitor
         */
        private Thread monitorThread = null;
        /** This inner class is a thread which continuously monitors the status of all the connection in the pool and prints them out.<br>
		 */
		protected class PoolMonitor implements Runnable{
			/**
			 * Override the run method in the interface by printing out the status every 30 seconds
			 */
			public void run(){
				// Loops, printing every connection's state and the in-use total every 30
				// seconds, until the thread is interrupted.
				PooledConnection pConnection = null;
				while (true){
					synchronized (JDBCConnectionPool.this){
					for (int i = 0; i < poolVector.size(); i++){
						pConnection = (PooledConnection)poolVector.elementAt( i );
						if (pConnection.getInUse()){
							System.out.println( " Time: " + new Date() + " | Connection[" + i + "] in use." );
						}
						else{
							System.out.println( " Time: " + new Date() + " | Connection[" + i + "] is free." );
						}
					}
					int count = 0;
					for (int i = 0; i < poolVector.size(); i++){
						if (((PooledConnection)poolVector.elementAt( i )).getInUse()){
							count++;
						}
					}

					System.out.println( " Time: " + new Date() +" Total connections in use = " + count );
					}
					try{
						Thread.sleep( 30 * 1000 );
					}catch (InterruptedException e){
						return;
					}
				}
			}
		}

        //getters
        /**
         *
         * @return Driver name
         */
        protected abstract String getDriver();
        /**
         *
         * @return URL for making a new connection
         */
        protected abstract String getURL();
        /**
         *
         * @return number of connections built in the pool
         */
        protected abstract int getInitialSize();
        /**
         *
         * @return Login user name
         */
        protected abstract String getUserName();
        /**
         *
         * @return Password for logging in
         */
        protected abstract String getPassword();
        /**
         * Get connection from the pool.
         * It may take seconds because when all the connections in the pool have been used, it will build one more connection and the connection number in the pool will increase.
         * @return Connection object
         * @throws SQLException
         */
        public synchronized Connection getConnection() throws SQLException{
            // Hands out the first free connection; when none is free the pool grows by one with no
            // upper limit. Synchronized so two callers cannot take the same free connection.
            PooledConnection pConnection = null;
            System.out.println( " Time: " + new Date() + " | Connection requested by service" );
            for (int i = 0; i < poolVector.size(); i++ ){
                pConnection = (PooledConnection)poolVector.elementAt( i );
                if (! pConnection.getInUse()){
                    System.out.println( " Time: " + new Date() + " | Connection[" + i + "] given to service." );
                    pConnection.setInUse( true );
                    return pConnection.getConnection();
                }
            }
            pConnection = addOneConnection();
            pConnection.setInUse( true );
            return pConnection.getConnection();
        }

        /**
         * Return the connection to the pool.
         * Throws Exception if the return connection is empty or closed and throw SQLException FO FURTHER ACTION.
         * @param connection Connection object
         * @throws SQLException
         */
        public synchronized void releaseConnection(Connection connection) throws SQLException{
            // Commits any pending work before marking the connection free, so uncommitted changes
            // are kept, not discarded. A connection not found in the pool is committed but
            // otherwise ignored.
            if ( connection != null && (! connection.isClosed()) ){
                connection.commit();
                PooledConnection pConnection = null;
                for (int i = 0; i < poolVector.size(); i++ ){
                    pConnection = (PooledConnection)poolVector.elementAt( i );
                    if (pConnection.getConnection() == connection){
                        System.out.println( " Time: " + new Date() + " | Connection[" + i + "] released by service." );
                        pConnection.setInUse( false );
                        break;
                    }
                }
            }
            else{
                // Null or closed connections are rejected.
                throw new ConnectionPoolException( "Return connection is null or closed!" );
            }
        }

        /**
         * Renew a connection and return a new one.
         * When the old connection has some errors like network error, the method should be used to delete the connection from the pool and build a new one immediately.
         * It may take seconds because it creates a new connection right away so that service can keep going.
         * @param connection: The connection that needs to be renewed because of network errors.
         * @return Connection: The new connection in the pool.
         * @throws SQLException
         */
        public synchronized Connection renewConnection(Connection connection) throws SQLException, ConnectionPoolException{
            // The matching entry is removed from the pool and closed. A new connection is added
            // even when no entry matched.
            PooledConnection pConnection = null;
            for (int i = 0; i < poolVector.size(); i++ ){
                pConnection = (PooledConnection)poolVector.elementAt( i );
                if (pConnection.getConnection() == connection){
                    System.out.println( " Time: " + new Date() + " | Connection[" + i + "] renewed by service." );
                    poolVector.remove( pConnection );
                    pConnection.close();
                    break;
                }
            }
            PooledConnection newPooledConnection = addOneConnection();
            newPooledConnection.setInUse( true );
            return newPooledConnection.getConnection();
        }

        /**
         * While closing the pool, close all the connections.
         * The method waits 5 seconds before closing a connection that is in use.
         * @throws InterruptedException
         */
        public synchronized void emptyPool()throws InterruptedException{
            // Waits 5 seconds for each in-use connection, unless interrupted, then closes it whether
            // or not it was released. The lock is held throughout, so other synchronized calls block.
            boolean interrupted = false;
            for (int i = 0; i < poolVector.size(); i++ ){
                PooledConnection pConnection = (PooledConnection)poolVector.elementAt( i );
                if (pConnection.getInUse() && !interrupted){
                    try{
                        Thread.sleep( 5 * 1000 );
                    }catch (InterruptedException iexp){
                        interrupted = true;
                    }
                }
                pConnection.close();
            }
            poolVector.removeAllElements();
            if (monitorThread != null){
                monitorThread.interrupt();
                monitorThread = null;
            }
            if (interrupted){
                throw new InterruptedException();
            }
        }
        /**
         * Get the number of connections in use
         * @return int
         */
		public synchronized int getNumberOfConnectionsInUsed(){
        	int count = 0;
			for (int i = 0; i < poolVector.size(); i++ ){
            	if (((PooledConnection)poolVector.elementAt( i )).getInUse()){
                	count++;
                }
			}
			return count;
		}

        /**
         * Empty the pool by closing all of its connections.
         */
        public void finalized(){
            try{
                emptyPool();
            }catch (InterruptedException iexp){
                System.out.println( "Error in finalized()." );
                Thread.currentThread().interrupt();
            }
        }


        /**
         * Constructor
         * Build all the properties of the connection pool and then add the initial number of connections.
         *@throws SQLException
         */
        protected JDBCConnectionPool() throws SQLException{
            if (poolVector != null){
                //poolExists -- meaning poolVector is created
                return;
            }
            // These abstract getters run from the superclass constructor, before any subclass
            // fields are initialized, so they must not depend on subclass instance state.
            driver = getDriver();
            url = getURL();
            initialSize = getInitialSize();
            username = getUserName();
            password = getPassword();
            // If no drivers are specified, we have a problem...
            if ( (driver == null) || (driver.length() == 0) ){
                throw new ConnectionPoolException( "No Driver Name Specified!" );
            }
            if ( (url == null) || (url.length() == 0) ){
                throw new ConnectionPoolException( "No URL Specified!" );
            }
            // At least one connection is required.
            if (initialSize < 1){
                throw new ConnectionPoolException( "Initial pool size is less than 1!" );
            }
            poolVector = new Vector();
            try{
                // Loading the class registers the driver; a missing class is only logged, so the
                // failure surfaces when the first connection is opened.
                Class.forName( driver );
            }catch (ClassNotFoundException cnfe){
                System.out.println( "ClassNotFoundException: " + cnfe );
                cnfe.printStackTrace();
            }
            initializePool();
        }
        /**
         * Initialize the pool by calling the addOneConnection method to create a certain amount of connections as initialSize required
         *@throws SQLException
         */
        private synchronized void initializePool() throws SQLException{
            if (poolVector == null || poolVector.size() < initialSize){
                //Create those connections that are less than initialSize
                for (int i = 0; i < initialSize; i++){
                    addOneConnection();
                }
            }
            // Catches the case where the driver returned null and addOneConnection added nothing.
            if (poolVector.size() < initialSize){
                throw new ConnectionPoolException( "There are only " + poolVector.size() + " connections in the pool, and it should be " + initialSize );
            }
            //Start the monitor thread as the last step, only once the pool is filled
            Thread t = new Thread( new PoolMonitor() );
            // A daemon, so the pool does not keep the JVM alive.
            t.setDaemon( true );
            t.start();
            monitorThread = t;
        }
        /**
         * Add a connection to the pool and return this new added connection
         * @return PooledConnection
         *@throws SQLException
         */
        private PooledConnection addOneConnection() throws SQLException{
            PooledConnection pConnection = null;
            Connection connection = null;
            // With a blank or whitespace username the password is ignored and any credentials must
            // be in the URL.
            if (username.trim().length() > 0){
                connection = DriverManager.getConnection( url, username, password );
            }
            else{
                connection = DriverManager.getConnection( url );
            }
            if (connection != null){
                // Auto-commit is off, so work stays pending until an explicit commit, such as the
                // one in releaseConnection.
                connection.setAutoCommit( false );
                pConnection = new PooledConnection( connection );
                poolVector.addElement( pConnection );
            }
            // Returns null, without adding anything, when the driver returned no connection.
            return pConnection;
        }


}
