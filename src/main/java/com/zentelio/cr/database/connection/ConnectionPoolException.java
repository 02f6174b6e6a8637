package com.zentelio.cr.database.connection;

import java.sql.SQLException;

/**
 * This Exception class is for making sure the build-in excetion of connection pool is appropriate for database connection operations.
 * @see JDBCConnectionPool
 */

public class ConnectionPoolException extends SQLException{

    /**
     * Default constructor.
     *@See SQLException
     */
    public ConnectionPoolException(){
        super();
    }

    /**
     * Constructor
     *@See SQLException
     * @param msg: detailed message of the exception
     */
    public ConnectionPoolException(String msg){
        // As a subclass of SQLException, it passes through any throws SQLException clause,
        // including those on ConnectionPool.
        super(msg);
    }

}
