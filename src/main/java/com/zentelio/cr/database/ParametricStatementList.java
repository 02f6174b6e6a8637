/*
 * Runs an ordered list of ParametricStatement objects as one transaction on a connection borrowed
 * from a ConnectionPool. Each statement's SQL is prepared, the statement binds its own parameters
 * and executes, and one commit follows the last statement. On an SQLException the work is rolled
 * back, the pool renews the connection, and the whole list is replayed once; a second failure is
 * rolled back and rethrown. The connection is always returned to the pool, and debugMode is read
 * only once, when the class loads.
 */
package com.zentelio.cr.database;

import com.zentelio.cr.config.ConfigMgr;
import com.zentelio.cr.database.connection.ConnectionPool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ParametricStatementList {
	static private boolean debugMode = false;
	static {
		try {
			// Any failure here, including a missing file or key, leaves debugMode false.
			ConfigMgr jdbcConfig = new ConfigMgr("jdbc.cfg");
			String verboseOrNot = jdbcConfig.getString("JDBC_VERBOSE");
			debugMode = verboseOrNot.equals("true");
		} catch (Exception ex) {
		}
	}
	/**
	 * Empty by default, so execute on an empty list runs no statements but still commits and
	 * releases the connection.
	 */
	private ParametricStatement[] statements = new ParametricStatement[0];
	public ParametricStatementList() {
	}
	public ParametricStatementList(ParametricStatement[] parametricStatements) {
		statements = parametricStatements;
	}
	public ParametricStatementList(List list) {
		// Any element that is not a ParametricStatement makes toArray throw ArrayStoreException.
		statements = (ParametricStatement[])list.toArray(new ParametricStatement[0]);
	}
	public void add(ParametricStatement parametricStatement) {
		// Arrays have fixed length, so each add copies the list into a new array that is one
		// element longer.
		List list = new ArrayList(Arrays.asList(statements));
		list.add(parametricStatement);
		statements = (ParametricStatement[])list.toArray(new ParametricStatement[0]);
	}
	public void execute(ConnectionPool connectionPool) throws SQLException {
		Connection connection = null;
		PreparedStatement pStatement = null;
		
		// Borrowed before the try, so a failure here throws without reaching the release in
		// finally.
		connection = connectionPool.getConnection();
		try {
			for (int i = 0; i < statements.length; i++) {
				if ( debugMode ) {
					System.out.println("Executing[" + i + "] : " + statements[i]);
				}
				System.out.println( "ParametricStatementList: Preparing[" + i + "] ...");
				pStatement = connection.prepareStatement( statements[i].getSqlStatement() );
				System.out.println( "ParametricStatementList: Setting up [" + i + "] ...");
				statements[i].setupPreparedStatement( pStatement );
				System.out.println( "ParametricStatementList: Executing[" + i + "] : " + statements[i] );
				pStatement.execute();
				System.out.println( "ParametricStatementList: Executed[" + i + "] : " );
				pStatement.close();
			}
			// Pooled connections have auto-commit off, so nothing is kept until this single
			// commit.
			connection.commit();
		}
		catch (SQLException exp){
			// Try to rollback
			try {
				connection.rollback();
				System.out.println( "ParametricStatementList: Caught Exception and rolled back .. Gonna retry" );
			}catch (SQLException se){}
			// Try to reestablish a connection and try it one more time
			try {
				System.out.println( "ParametricStatementList:  Renewing connection before retry ....." );
				// Reassigned so that the retry and the finally both use the replacement rather
				// than the broken connection.
				connection = connectionPool.renewConnection(connection);
				System.out.println( "ParametricStatementList:  Renewed connection !!! START RETRY!!!" );
				// Replays from index 0: if statement 2 of 3 failed, the rollback undid statements
				// 0 and 1, so 0, 1 and 2 all run again.
				for (int i = 0; i < statements.length; i++) {
					System.out.println( "ParametricStatementList: Preparing[" + i + "] ...");
					pStatement = connection.prepareStatement( statements[i].getSqlStatement() );
					System.out.println( "ParametricStatementList: Setting up [" + i + "] ...");
					statements[i].setupPreparedStatement( pStatement );
					System.out.println( "ParametricStatementList: Executing[" + i + "] : " + statements[i] );
					pStatement.execute();
					System.out.println( "ParametricStatementList: Executed[" + i + "] : " );
					 pStatement.close();
				}		
				connection.commit();
				
			}catch (SQLException se){
				connection.rollback();
				System.out.println( "ParametricStatementList: Caught Exception AGAIN and rolled back!!!" );
				if (pStatement != null) pStatement.close();
				System.out.println( "ParametricStatementList: Closed statement!!!" );
				connection.rollback();
				System.out.println( "ParametricStatementList: Final roll back!!!" );
				// The finally below releases the connection.
				System.out.println( "ParametricStatementList: Throw exception ..." );
				// Only the second exception reaches the caller; the first one is dropped.
				throw se;
			}				
		} finally {
			System.out.println( "ParametricStatementList: Finally Release connection before returning ..." );
			connectionPool.releaseConnection( connection );
			System.out.println( "ParametricStatementList: .....Released connection....." );
		}
	}
}
