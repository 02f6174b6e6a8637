package com.zentelio.cr.database.connection;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Connection Pooling Interface
 */

public interface ConnectionPool{
	/**
	 * Get connection from the pool.
	 * It may take seconds because when all the connections in the pool have been used, it will build one more connection and the connection number in the pool will increase.
	 * @return Connection object
	 * @throws SQLException
	 */
	Connection getConnection() throws SQLException;
	/**
	 * Return the connection to the pool.
	 * Throws Exception if the return connection is empty or closed and throw SQLException FO FURTHER ACTION.
	 * @param connection Connection object
	 * @throws SQLException
	 */
	void releaseConnection(Connection connection) throws SQLException, ConnectionPoolException;
	/**
	 * Renew a connection and return a new one.
	 * When the old connection has some errors like network error, the method should be used to delete the connection from the pool and build a new one immediately.
	 * It may take seconds because it creates a new connection right away so that service can keep going.
	 * @param connection: The connection that needs to be renewed because of network errors.
	 * @return Connection: The new connection in the pool.
	 * @throws SQLException
	 */
	Connection renewConnection(Connection connection) throws SQLException, ConnectionPoolException;
}
