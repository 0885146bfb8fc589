/*
 * Tests the connection base class through a subclass whose statement factory and statements are
 * dynamic proxies, and through a session whose commit, rollback and isolation calls are recorded
 * instead of performed. Both fakes append to the shared calls list, so each test can assert the
 * exact order of factory, statement and session calls that its steps cause. Setting failing makes
 * the statement method of that name throw. The cases cover batched transactions, session-backed
 * transactions, cursor option checks, client info logging, closing, and property validation.
 */
package BrireVex;

import static org.junit.Assert.*;

import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.sql.ClientInfoStatus;
import java.sql.ResultSet;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import org.junit.Test;

public class BaseConnectionTest {
    /** Calls made on the statements and on the session, by name. */
    private final List<String> calls = new ArrayList<>();
    /** The statement call that throws, if any. */
    private String failing;

    /** A connection whose factory's statements are proxies recording their calls. */
    private class TestConnection extends BaseConnection {
        TestConnection(Session session) {
            super(session);
        }

        @Override
        public StatementFactory getStatementFactory() {
            // Each factory call is logged as its method name plus its second argument. The
            // assertions show that argument is the result set type, for example 1003 for
            // TYPE_FORWARD_ONLY.
            return (StatementFactory) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] { StatementFactory.class }, (p, m, a) -> {
                        calls.add(m.getName() + " " + a[1]);
                        // Every factory call returns a new statement proxy, so tests can tell
                        // batches apart by identity.
                        return Proxy.newProxyInstance(getClass().getClassLoader(),
                                new Class<?>[] { BatchStatement.class }, (s, sm, sa) -> {
                                    calls.add(sm.getName());
                                    // While failing is null no name equals it, so nothing throws.
                                    if (sm.getName().equals(failing)) {
                                        throw new SQLException(failing + " failed");
                                    }
                                    // unwrap returns the proxy itself and executeBatch returns an
                                    // empty count array. Every other statement method returns
                                    // null.
                                    return sm.getName().equals("unwrap") ? s
                                            : sm.getName().equals("executeBatch") ? new int[0] : null;
                                });
                    });
        }
    }

    /** A session that records the transaction calls it gets. */
    private SessionImpl session(String... props) {
        Properties p = new Properties();
        // The arguments are read as key, value pairs, so an odd count would index past the end at
        // props[i + 1].
        for (int i = 0; i < props.length; i += 2) {
            p.setProperty(props[i], props[i + 1]);
        }
        // Only the three transaction methods are replaced; property handling stays with
        // SessionImpl.
        return new SessionImpl(p) {
            @Override
            public void commit() {
                calls.add("session.commit");
            }

            @Override
            public void rollback() {
                calls.add("session.rollback");
            }

            @Override
            public void setIsolationLevel(int level) {
                calls.add("level " + level);
            }
        };
    }

    @Test
    public void transactionAsBatchQueuesUntilCommitAndDropsOnRollback() throws SQLException {
        // With TransactionAsBatch on, turning auto-commit off opens one batch through the factory,
        // which shows up as createStatement then unwrap.
        TestConnection c = new TestConnection(session("TransactionAsBatch", "true"));
        c.setAutoCommit(false);
        BatchStatement batch = c.getBatchStatement();
        assertNotNull(batch);
        // Turning auto-commit off again keeps the existing batch instead of opening another.
        c.setAutoCommit(false);
        assertSame(batch, c.getBatchStatement());
        // Commit executes, clears and closes the batch, then opens a fresh one, so the new batch
        // is a different object.
        c.commit();
        assertNotNull(c.getBatchStatement());
        assertNotSame(batch, c.getBatchStatement());
        assertEquals(Arrays.asList("createStatement 1003", "unwrap", "executeBatch", "clearBatch", "close",
                "createStatement 1003", "unwrap"), calls);

        calls.clear();
        c.setAutoCommit(false);
        // Rollback clears and closes without executeBatch, then opens a new batch.
        c.rollback();
        assertNotNull(c.getBatchStatement());
        assertEquals(Arrays.asList("clearBatch", "close", "createStatement 1003", "unwrap"), calls);

        calls.clear();
        // The batch already exists here, so this call adds nothing to the log, which starts with
        // executeBatch below.
        c.setAutoCommit(false);
        // Turning auto-commit back on runs the pending batch and drops it, so no batch is left.
        c.setAutoCommit(true);
        assertNull(c.getBatchStatement());
        assertEquals(Arrays.asList("executeBatch", "clearBatch", "close"), calls);
    }

    @Test
    public void withoutTransactionAsBatchNoBatchAndNoSessionCalls() throws SQLException {
        // With neither property set, auto-commit cannot be turned off, the isolation level stays
        // 0, and neither the session nor the factory is called.
        TestConnection c = new TestConnection(session());
        c.setAutoCommit(false);
        c.commit();
        c.rollback();
        c.setTransactionIsolation(2);
        assertNull(c.getBatchStatement());
        assertTrue(c.getAutoCommit());
        assertEquals(0, c.getTransactionIsolation());
        assertTrue(calls.isEmpty());
    }

    @Test
    public void supportTransactionUsesTheSessionAndMapsIsolationLevels() throws SQLException {
        TestConnection c = new TestConnection(session("SupportTransaction", "true"));
        c.setAutoCommit(false);
        assertFalse(c.getAutoCommit());
        c.commit();
        c.rollback();
        // JDBC levels 1, 2, 4, 8 and 0 reach the session as 256, 4096, 65536, 1048576 and -1, in
        // that order.
        for (int level : new int[] { 1, 2, 4, 8, 0 }) {
            c.setTransactionIsolation(level);
        }
        assertEquals(0, c.getTransactionIsolation());
        assertEquals(Arrays.asList("session.commit", "session.rollback", "level 256", "level 4096",
                "level 65536", "level 1048576", "level -1"), calls);
    }

    @Test
    public void cursorOptionsAreCheckedBeforeTheFactory() throws SQLException {
        TestConnection c = new TestConnection(session());
        // Scroll-sensitive cursors and holding cursors over commit are each refused, by both
        // createStatement and prepareStatement.
        for (int[] o : new int[][] { { ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CLOSE_CURSORS_AT_COMMIT },
                { ResultSet.TYPE_FORWARD_ONLY, ResultSet.HOLD_CURSORS_OVER_COMMIT } }) {
            try {
                c.createStatement(o[0], ResultSet.CONCUR_READ_ONLY, o[1]);
                fail();
            } catch (SQLException e) {
                assertTrue(e.getMessage().startsWith("This driver only supports"));
            }
            try {
                c.prepareStatement("SELECT 1", o[0], ResultSet.CONCUR_READ_ONLY, o[1]);
                fail();
            } catch (SQLException e) {
                assertTrue(e.getMessage().startsWith("This driver only supports"));
            }
        }
        // The refusals happen before the factory is reached.
        assertTrue(calls.isEmpty());
        // The two-argument form is accepted, and the factory receives the scroll-insensitive type
        // 1004.
        Statement s = c.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_UPDATABLE);
        assertNotNull(s);
        assertEquals(Arrays.asList("createStatement 1004"), calls);
    }

    @Test
    public void oemKeyClientInfoIsReportedToTheLogger() throws SQLException {
        StringWriter out = new StringWriter();
        // The logger is held in a registry shared by all tests, so the finally block clears it
        // again.
        LoggerRegistry.setLogger(new Logger(out));
        try {
            TestConnection c = new TestConnection(session());
            c.setClientInfo("ApplicationName", "app");
            // The key is trimmed, so " oemkey " is stored and read back as "oemkey".
            c.setClientInfo(" oemkey ", "key-1");
            assertEquals("key-1", c.getClientInfo("oemkey"));
            assertEquals("app", c.getClientInfo("ApplicationName"));
            // Only the oemkey entry writes a line to the logger; ApplicationName writes nothing.
            assertEquals("report 1: key-1", out.toString().trim());
        } finally {
            LoggerRegistry.setLogger(null);
        }
    }

    @Test
    public void closeReturnsTheSessionToThePool() throws SQLException {
        // Timeout is given in seconds, so 30 is reported as 30000 ms.
        TestConnection c = new TestConnection(session("TransactionAsBatch", "true", "Timeout", "30"));
        assertEquals(30000, c.getNetworkTimeout());
        c.setAutoCommit(false);
        assertFalse(c.isClosed());
        assertTrue(c.isValid(0));
        assertFalse(c.isReadOnly());
        // Closing clears and closes the pending batch without executing it.
        c.close();
        assertTrue(c.isClosed());
        assertFalse(c.isValid(0));
        assertNull(c.getBatchStatement());
        assertEquals(Arrays.asList("createStatement 1003", "unwrap", "clearBatch", "close"), calls);
        try {
            // abort with a null executor is rejected with this message, even on a closed
            // connection.
            c.abort(null);
            fail();
        } catch (SQLException e) {
            assertEquals("Invalid 'executor' parameter value: null.", e.getMessage());
        }
        TestConnection broken = new TestConnection(session("TransactionAsBatch", "true"));
        broken.setAutoCommit(false);
        // failing is set only after the batch exists, so creating it still succeeds and only the
        // clearBatch inside close throws.
        failing = "clearBatch";
        try {
            broken.close();
            fail();
        } catch (SQLException e) {
            assertEquals("clearBatch failed", e.getMessage());
        }
        // The connection counts as closed even though close threw.
        assertTrue(broken.isClosed());
    }

    @Test
    public void validatorRefusesUnknownProperties() throws SQLException {
        HashSet<String> allowed = new HashSet<>(Arrays.asList("ApplicationName"));
        ConnectionPropertyValidator v = new ConnectionPropertyValidator();
        v.validateProperty(allowed, "ApplicationName");
        try {
            // Names are compared case-sensitively, so the lowercase spelling is unknown. The
            // rejection carries SQLState 08001 and maps the name to REASON_UNKNOWN_PROPERTY.
            v.validateProperty(allowed, "applicationname");
            fail();
        } catch (SQLClientInfoException e) {
            assertEquals("08001", e.getSQLState());
            assertEquals("'applicationname' is not a valid connection property.", e.getMessage());
            assertEquals(ClientInfoStatus.REASON_UNKNOWN_PROPERTY, e.getFailedProperties().get("applicationname"));
        }
    }
}
