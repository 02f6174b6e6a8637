package com.zentelio.cr.database;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * One SQL statement and the values of its parameters, run by ParametricStatementList.
 */
public interface ParametricStatement {

	String getSqlStatement();

	/**
	 * Sets the statement's parameters, 1 to n, on the prepared statement.
	 */
	void setupPreparedStatement(PreparedStatement statement) throws SQLException;
}
