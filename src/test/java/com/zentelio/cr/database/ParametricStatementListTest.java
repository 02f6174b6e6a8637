/*
 * Runs ParametricStatementList against an in-memory H2 database through a connection pool that
 * counts how many connections it hands out and takes back. A list of statements must commit as a
 * whole or roll back as a whole, and it must return its connection even when a statement fails.
 * The tests also check that failures leave no extra database sessions, that the pool grows past
 * its initial size, that its monitor thread is a daemon and that a failure to get a connection
 * reaches the caller unchanged.
 */
package com.zentelio.cr.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zentelio.cr.database.connection.JDBCConnectionPool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.Test;

public class ParametricStatementListTest {

    /** The pool as its caller supplies it, on an in-memory database; counts the releases. */
    static class MemoryPool extends JDBCConnectionPool {
        /**
         * Incremented before delegating to the pool, so the two counts match only if every
         * connection that was taken is released again.
         */
        int taken, released;

        /**
         * The body is empty; the inherited constructor does the pool setup and may throw
         * SQLException.
         */
        MemoryPool() throws SQLException {
        }

        protected String getDriver() { return "org.h2.Driver"; }
        /**
         * DB_CLOSE_DELAY=-1 keeps the named in-memory database alive after its last connection
         * closes, so the table survives between pool calls.
         */
        protected String getURL() { return "jdbc:h2:mem:store;DB_CLOSE_DELAY=-1"; }
        protected int getInitialSize() { return 1; }
        protected String getUserName() { return "sa"; }
        protected String getPassword() { return ""; }

        public synchronized Connection getConnection() throws SQLException {
            taken++;
            return super.getConnection();
        }

        public synchronized void releaseConnection(Connection connection) throws SQLException {
            released++;
            super.releaseConnection(connection);
        }
    }

    private static ParametricStatement sql(final String text, final Object... values) {
        return new ParametricStatement() {
            public String getSqlStatement() { return text; }
            public void setupPreparedStatement(PreparedStatement statement) throws SQLException {
                // JDBC parameters are 1-based, so each value is bound at its index plus one, in
                // the order given.
                for (int i = 0; i < values.length; i++) statement.setObject(i + 1, values[i]);
            }
        };
    }

    /**
     * Returns the first column of every row, each followed by a space. The connection goes back
     * only after the rows are read.
     */
    private static String query(MemoryPool pool, String sql) throws SQLException {
        Connection connection = pool.getConnection();
        ResultSet rows = connection.createStatement().executeQuery(sql);
        String text = "";
        while (rows.next()) text += rows.getString(1) + " ";
        pool.releaseConnection(connection);
        return text;
    }

    /**
     * Passes only if executing the list throws SQLException; the statements run as one list.
     */
    private static void failing(MemoryPool pool, ParametricStatement... statements) {
        try {
            new ParametricStatementList(statements).execute(pool);
            fail("ran");
        } catch (SQLException expected) {
        }
    }

    @Test
    public void aBatchCommitsTogetherOrNotAtAll() throws Exception {
        MemoryPool pool = new MemoryPool();
        new ParametricStatementList(new ParametricStatement[] {sql("CREATE TABLE STOCK (SKU VARCHAR(9) PRIMARY KEY, QTY INT)")}).execute(pool);
        ParametricStatementList list = new ParametricStatementList();
        list.add(sql("INSERT INTO STOCK VALUES (?, ?)", "A1", 5));
        list.add(sql("INSERT INTO STOCK VALUES (?, ?)", "B2", 7));
        list.add(sql("UPDATE STOCK SET QTY = QTY - ? WHERE SKU = ?", 2, "A1"));
        list.execute(pool);
        // The session count after a successful batch is the baseline for checking that failing
        // batches leak no physical connection.
        String sessions = query(pool, "SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS");

        // The UPDATE that zeroes every quantity and the C3 insert both succeed before the
        // duplicate A1 key fails. The expected A1=3 B2=7 (5 - 2 and 7), with no C3, proves the
        // whole list rolled back.
        failing(pool, sql("UPDATE STOCK SET QTY = ?", 0), sql("INSERT INTO STOCK VALUES (?, ?)", "C3", 1),
                sql("INSERT INTO STOCK VALUES (?, ?)", "A1", 9));
        failing(pool, sql("UPDATE NO_SUCH_TABLE SET QTY = ?", 0));
        assertEquals("A1=3 B2=7 ", query(pool, "SELECT SKU || '=' || QTY FROM STOCK ORDER BY SKU"));
        assertEquals(pool.taken, pool.released);
        assertEquals(0, pool.getNumberOfConnectionsInUsed());
        assertEquals(sessions, query(pool, "SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS"));

        // With an initial size of 1, handing out a third connection that differs from the second
        // shows that the pool creates connections on demand.
        Connection first = pool.getConnection(), second = pool.getConnection();
        assertNotSame(second, pool.getConnection());
        // Any thread running code in a class whose name ends in PoolMonitor must be a daemon, so
        // it cannot keep the JVM running after the tests.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement frame : thread.getStackTrace()) {
                if (frame.getClassName().endsWith("PoolMonitor")) assertTrue("monitor keeps the JVM alive", thread.isDaemon());
            }
        }
    }

    @Test
    public void anEmptiedPoolHandsOutNoClosedConnection() throws Exception {
        MemoryPool pool = new MemoryPool();
        // After the pool is emptied, the next request must still get an open connection.
        pool.emptyPool();
        assertFalse(pool.getConnection().isClosed());
    }

    @Test
    public void aConnectionNotObtainedIsTheCallersError() throws Exception {
        // The getConnection override throws, so execute gets no connection and must pass that same
        // exception, with its message, to the caller.
        MemoryPool pool = new MemoryPool() {
            public synchronized Connection getConnection() throws SQLException {
                throw new SQLException("database down");
            }
        };
        try {
            new ParametricStatementList(new ParametricStatement[] {sql("VALUES 1")}).execute(pool);
            fail("ran");
        } catch (SQLException expected) {
            assertEquals("database down", expected.getMessage());
        }
    }
}
