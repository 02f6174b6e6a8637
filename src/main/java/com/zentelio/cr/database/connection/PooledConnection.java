package com.zentelio.cr.database.connection;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * One connection of a JDBCConnectionPool and whether a service has it.
 */
public class PooledConnection {

	private Connection connection;
	private boolean inUse = false;

	public PooledConnection(Connection connection) {
		this.connection = connection;
	}

	public Connection getConnection() {
		return connection;
	}

	public boolean getInUse() {
		return inUse;
	}

	public void setInUse(boolean inUse) {
		this.inUse = inUse;
	}

	/**
	 * Closes the connection; a failure to close is only printed.
	 */
	public void close() {
		try {
			connection.close();
		} catch (SQLException ex) {
			System.out.println("Exception PooledConnection.close()->" + ex);
		}
	}
}
