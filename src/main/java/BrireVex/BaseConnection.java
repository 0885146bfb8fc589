/*
 * Provides Connection-style operations over a Session, handing statement, callable and metadata
 * creation to the subclass's StatementFactory once the cursor options pass checkCursorOptions.
 * Transaction calls (commit, rollback, autocommit, isolation) reach the session only when it
 * reports the SupportTransaction option; otherwise they skip the session step. When the session
 * property TransactionAsBatch is set, setAutoCommit(false) opens a BatchStatement that gathers
 * writes. commit executes and replaces that batch, rollback discards and replaces it, and
 * setAutoCommit(true) executes it. close and abort both go through releaseConnection, which clears
 * any pending batch and returns the session to SessionPool under batchLock. Most optional features
 * either throw a not-supported error or do nothing.
 */
package BrireVex;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

public abstract class BaseConnection  {

	/**
	 * Client info is kept only in this object and never sent to the session; getClientInfo() hands
	 * out this same instance and setClientInfo(Properties) stores the caller's object, so later
	 * changes on either side are shared.
	 */
	private Properties clientInfo = new Properties();
	protected Session connectionHandle;
	protected RuntimeException lastError;
	/**
	 * Starts at 0, the value of Connection.TRANSACTION_NONE, and changes only through
	 * setTransactionIsolation when the session supports transactions.
	 */
	private int isolationLevel = 0;
	/**
	 * Set only through setSchemaName and read by getSchemaName; getSchema does not use it and asks
	 * the session instead.
	 */
	private String schemaName; 
	/**
	 * Created by setAutoCommit(false) when TransactionAsBatch is set, replaced by commit and
	 * rollback, and set back to null by clearPendingBatch.
	 */
	private BatchStatement batchStatement;
	/**
	 * Lets a close on the caller's thread and an abort running on an executor thread take turns in
	 * releaseConnection instead of clearing the batch and releasing the session at once.
	 */
	private final Object batchLock = new Object();
	
	protected BaseConnection(Session connection) {
		connectionHandle = connection;
	}
	public void clearWarnings() throws SQLException
	{
	}
	public void close() throws SQLException  {
		releaseConnection();
	}
	public void commit() throws SQLException  {
		// Queued batch work is flushed before the session commit so the commit covers it; autocommit
		// stays off, so a new batch collects the writes that follow.
		if (batchStatement != null) {
			executePendingBatch();
			// The factory's statement must unwrap to a BatchStatement, or this cast throws
			// ClassCastException.
			batchStatement = (BatchStatement) SqlErrors.unwrapStatement(this.createStatement());
		}
		// Sessions without transaction support skip the session commit, but the batch step above
		// has already run.
		if (connectionHandle.getOption(SessionOption.SupportTransaction, false)) {
			try {
				connectionHandle.commit();
			} catch (Exception e) {
				throw SqlErrors.wrap(e);
			}
		}
	}
	public java.sql.Array createArrayOf(String typeName,
			 Object[] elements) throws SQLException {
		throw SqlErrors.error(Messages.format("Feature is not supported."));
	}
	public java.sql.Blob createBlob() throws SQLException  {
		throw SqlErrors.error(Messages.format("Feature is not supported."));
	}

	public abstract StatementFactory getStatementFactory();
	public java.sql.Clob createClob() throws SQLException  {
		throw SqlErrors.error(Messages.format("Feature is not supported."));
	}

	public java.sql.NClob createNClob() throws SQLException  {
		throw SqlErrors.error(Messages.format("Feature is not supported."));
	}

	public SQLXML createSQLXML() throws SQLException {
		throw SqlErrors.error(Messages.format("Feature is not supported."));
	}

	/**
	 * Uses forward-only, read-only and close-at-commit, which is the only holdability
	 * checkCursorOptions accepts.
	 */
	public Statement createStatement() throws SQLException {
		return createStatement(
				ResultSet.TYPE_FORWARD_ONLY, 
				ResultSet.CONCUR_READ_ONLY,
				ResultSet.CLOSE_CURSORS_AT_COMMIT);
	}
	public Statement createStatement(int resultSetType, int resultSetConcurrency,
			int resultSetHoldability) throws SQLException
	{
		checkCursorOptions(resultSetType, resultSetConcurrency,
				resultSetHoldability);
		return getStatementFactory().createStatement(this, resultSetType, resultSetConcurrency,
				resultSetHoldability);
	}
	public Statement createStatement(int arg0, int arg1) throws SQLException {
		return createStatement(arg0, arg1,
				ResultSet.CLOSE_CURSORS_AT_COMMIT);
	}
	public Struct createStruct(String typeName, Object[] attributes) throws SQLException {
		throw SqlErrors.error(Messages.format("Feature is not supported."));
	}
	/**
	 * Reports true without asking the session when the session lacks transaction support.
	 */
	public boolean getAutoCommit() throws SQLException  {
		boolean isAutoCommit = true;	
		if (connectionHandle.getOption(SessionOption.SupportTransaction, false)) {
			try {
				isAutoCommit = connectionHandle.getAutoCommit();
			} catch (Exception e) {
				throw SqlErrors.wrap(e);
			}	
		}
		return isAutoCommit ;	
			
	}
	public String getCatalog() throws SQLException  {
		return connectionHandle.getCatalog();
	}
	public Properties getClientInfo() throws SQLException {
		return clientInfo;
	}
	public String getClientInfo(String name) throws SQLException {
		return clientInfo.getProperty(name);
	}
	public int getHoldability() throws SQLException {
		return ResultSet.CLOSE_CURSORS_AT_COMMIT;
	}
	public DatabaseMetaData getMetaData() throws SQLException  {
		return getStatementFactory().createDatabaseMetaData(this);
	}
	public int getTransactionIsolation() throws SQLException {
		return isolationLevel;
	}
	public Map<String, Class<?>> getTypeMap() throws SQLException  {
		throw SqlErrors.error("getTypeMap() is not supported.");
	}
	public String getSchemaName() {
		return schemaName;
	}
	public SQLWarning getWarnings() throws SQLException {
		return null;
	}
	/**
	 * A null session counts as closed. When getHandle() is non-null, the session is open only if
	 * its state equals 1 and isOpen() also returns true; otherwise isOpen() alone decides.
	 */
	public boolean isClosed() throws SQLException {
		boolean open = false;
		if (this.connectionHandle != null) {
			if (((SessionImpl) connectionHandle).getHandle() != null) {
				open = ((SessionImpl) connectionHandle).getState() == 1
						&& connectionHandle.isOpen();
			} else {
				open = connectionHandle.isOpen();
			}
		}
		return !open;
	}
	public boolean isReadOnly() throws SQLException {
		return false;
	}
	/**
	 * Sessions whose context is always valid skip the ping. Otherwise an open connection is valid
	 * only if ping() returns without throwing, and any exception gives false.
	 */
	public boolean isValid(int timeout) throws SQLException {
		if (connectionHandle != null && (connectionHandle.getContext().isAlwaysValid())) {
			return true;
		}
		if (!this.isClosed()) {
			try {
				connectionHandle.ping();
			} catch (Exception e) {
				return false;
			}
			return true;
		}
		return false;
	}
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return iface.isInstance(this);
	}
	public String nativeSQL(String sql) throws SQLException  {
		return sql;
	}
	public CallableStatement prepareCall(String sql, int resultSetType,
			int resultSetConcurrency, int resultSetHoldability)
			throws SQLException
	{
		checkCursorOptions(resultSetType, resultSetConcurrency,
				resultSetHoldability);
		return getStatementFactory().createCallableStatement(sql, this, resultSetType,
				resultSetConcurrency, resultSetHoldability);
	}
	public CallableStatement prepareCall(String sql) throws SQLException {
		return prepareCall(sql, ResultSet.TYPE_FORWARD_ONLY,
				ResultSet.CONCUR_READ_ONLY, ResultSet.CLOSE_CURSORS_AT_COMMIT);
	}
	public CallableStatement prepareCall(String sql, int resultSetType,
			int resultSetConcurrency) throws SQLException  {
		return prepareCall(sql, resultSetType, resultSetConcurrency,
				ResultSet.CLOSE_CURSORS_AT_COMMIT);
	}
	public PreparedStatement prepareStatement(String sql, int resultSetType,
			int resultSetConcurrency) throws SQLException
	{
		return prepareStatement(sql, resultSetType, resultSetConcurrency,
				ResultSet.CLOSE_CURSORS_AT_COMMIT);
	}
	public PreparedStatement prepareStatement(String sql, String[] columnNames)
			throws SQLException
	{
		return prepareStatement(sql, ResultSet.TYPE_FORWARD_ONLY,
				ResultSet.CONCUR_READ_ONLY, ResultSet.CLOSE_CURSORS_AT_COMMIT);
	}
	public PreparedStatement prepareStatement(String sql, int resultSetType,
			int resultSetConcurrency, int resultSetHoldability)
			throws SQLException
	{
		checkCursorOptions(resultSetType, resultSetConcurrency,
				resultSetHoldability);
		return getStatementFactory().createPreparedStatement(sql, this, Statement.NO_GENERATED_KEYS,
				resultSetType, resultSetConcurrency, resultSetHoldability);
		
	}
	public PreparedStatement prepareStatementWithType(String sql, int type,
			int resultSetType, int resultSetConcurrency,
			int resultSetHoldability) throws SQLException
	{
		checkCursorOptions(resultSetType, resultSetConcurrency,
				resultSetHoldability);
		return getStatementFactory().createPreparedStatement(sql, this, type,
				resultSetType, resultSetConcurrency, resultSetHoldability);
	}
	public PreparedStatement prepareStatement(String sql) throws SQLException {
		return prepareStatement(sql, ResultSet.TYPE_FORWARD_ONLY,
				ResultSet.CONCUR_READ_ONLY, ResultSet.CLOSE_CURSORS_AT_COMMIT);
	}
	public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys)
			throws SQLException  {
		return prepareStatementWithType(sql, autoGeneratedKeys,
				ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY,
				ResultSet.CLOSE_CURSORS_AT_COMMIT);


	}

	public PreparedStatement prepareStatement(String sql, int columnIndexes[])
			throws SQLException
	{
		return prepareStatement(sql, ResultSet.TYPE_FORWARD_ONLY,
				ResultSet.CONCUR_READ_ONLY, ResultSet.CLOSE_CURSORS_AT_COMMIT);
	}
	public void releaseSavepoint(Savepoint savepoint) throws SQLException  {
	}
	public void rollback() throws SQLException  {
		// Pending batch work is discarded, not executed, on rollback; a new batch collects the
		// writes that follow.
		if (batchStatement != null) {
			clearPendingBatch();
			batchStatement = (BatchStatement) SqlErrors.unwrapStatement(this.createStatement());
		}
		if (connectionHandle.getOption(SessionOption.SupportTransaction, false)) {
			try {
				connectionHandle.rollback();
			} catch (Exception e) {
				throw SqlErrors.wrap(e);
			}
		}
	}
	/**
	 * setSavepoint always throws, so the savepoint argument is ignored and the full rollback runs,
	 * which also discards the pending batch.
	 */
	public void rollback(Savepoint savepoint) throws SQLException  {
		rollback();
	}
	/**
	 * With TransactionAsBatch set, switching autocommit on executes and drops the batch, and
	 * switching it off opens one only if none exists, so repeated false calls keep the same batch.
	 * This batch step runs whether or not the session supports transactions.
	 */
	public void setAutoCommit(boolean autoCommit) throws SQLException {
		boolean transactionAsBatch = connectionHandle.getProperty("TransactionAsBatch", false);
		if(transactionAsBatch) {
			if(autoCommit) {
				if(batchStatement != null)
					executePendingBatch();
			}else {
				if(batchStatement == null) 
					batchStatement = (BatchStatement) SqlErrors.unwrapStatement(this.createStatement());
			}
		}
		if (connectionHandle.getOption(SessionOption.SupportTransaction, false)) {
			try {
				connectionHandle.setAutoCommit(autoCommit);
			} catch (Exception e) {
				throw SqlErrors.wrap(e);
			}
		}
	}
	public void setCatalog(String catalog) throws SQLException {
		try {
			connectionHandle.setCatalog(catalog);
		} catch (Exception e) {
			throw SqlErrors.wrap(e);
		}
	}

	public void setClientInfo(Properties properties) throws SQLClientInfoException
	{
		clientInfo = properties;
	}
	/**
	 * The name is normalized and stored in that form. A name matching OEMKey, ignoring case, also
	 * passes its value to the registry's logger when one exists.
	 */
	public void setClientInfo(String name, String value)
			throws SQLClientInfoException
	{
		String realName = StringUtil.normalize(name);
		if (StringUtil.equalsIgnoreCase(realName, "OEMKey")) {
			Logger lg = LoggerRegistry.getLogger();
			if (lg != null) {
				lg.report(1, value);
			}
		}

		clientInfo.put(realName, value);
	}
	public void setHoldability(int holdability) throws SQLException  {
	}
	public void setReadOnly(boolean readOnly) throws SQLException {
	}

	public Savepoint setSavepoint() throws SQLException {
		throw SqlErrors.error("This operation is not supported.");
	}

	public Savepoint setSavepoint(String name) throws SQLException {
		throw SqlErrors.error("This operation is not supported.");
	}

	/**
	 * Without transaction support this does nothing and getTransactionIsolation keeps its old
	 * value. A level outside the four JDBC constants, such as TRANSACTION_NONE, is still stored,
	 * but -1 is sent to the session. For example, TRANSACTION_READ_COMMITTED sends 4096.
	 */
	public void setTransactionIsolation(int level) throws SQLException {
		if (connectionHandle.getOption(SessionOption.SupportTransaction, false)) {
			isolationLevel = level;
			int sessionIsolationLevel = -1;
			try {
				switch (this.isolationLevel) {
				// Maps the JDBC isolation levels to the session's own level values.
				case Connection.TRANSACTION_READ_UNCOMMITTED:
					sessionIsolationLevel = 256;
				break;
				case Connection.TRANSACTION_READ_COMMITTED:
					sessionIsolationLevel = 4096;
				break;
				case Connection.TRANSACTION_REPEATABLE_READ:
					sessionIsolationLevel = 65536;
				break;
				case Connection.TRANSACTION_SERIALIZABLE:
					sessionIsolationLevel = 1048576;
				break;
				}
				connectionHandle.setIsolationLevel(sessionIsolationLevel);
			} catch (Exception e) {
				throw SqlErrors.wrap(e);
			}
		}
	}
	public void setTypeMap(Map<String, Class<?>> map) throws SQLException {
	}

	/**
	 * This object wraps no delegate, so it can only be unwrapped to its own class or one of its
	 * supertypes.
	 */
	public <T> T unwrap(Class<T> iface) throws SQLException {
		if (iface.isAssignableFrom(getClass())) {
			return iface.cast(this);
		}
		throw new SQLException("Cannot unwrap to " + iface.getName());
	}
	public void setSchema(String schema) throws SQLException {
	}
	public String getSchema() throws SQLException
	{
		if (connectionHandle != null) {
			return connectionHandle.getSchema();
		} else {
			return null;
		}
	}
	/**
	 * The release runs on the executor and any exception from it is dropped, so abort returns
	 * without waiting and reports no release failure.
	 */
	public void abort(Executor executor) throws SQLException {
		if (null == executor) {
			throw SqlErrors.error(Messages.format("Invalid '{0}' parameter value: {1}.", "executor", "null"));
		}
		Runnable r = () -> {
			try{
				releaseConnection();
			}catch(Exception ex) {
			
			}
		};
		executor.execute(r);
	}
	public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
	}
	/**
	 * JDBC reports this in milliseconds, so the session timeout is scaled by 1000; for example, 30
	 * gives 30000. With no session the result is 0.
	 */
	public int getNetworkTimeout() throws SQLException {
		if (connectionHandle != null) {
			return connectionHandle.getTimeout() * 1000;
		} else {
			return 0;
		}
	}
	public Session getConnectionHandle() { return connectionHandle; }
	public void onConnect(ConnectionPropertyValidator propertyValidator, Properties props) {}	
	
	public void setSchemaName(String schema) {
		schemaName = schema;
	}
	
	/**
	 * Accepts TYPE_FORWARD_ONLY or TYPE_SCROLL_INSENSITIVE and only CLOSE_CURSORS_AT_COMMIT
	 * holdability; concurrency is received but not checked.
	 */
	private void checkCursorOptions(int resultSetType, int resultSetConcurrency,
			int resultSetHoldability) throws SQLException
	{
		if (resultSetType != ResultSet.TYPE_FORWARD_ONLY
				&& resultSetType != ResultSet.TYPE_SCROLL_INSENSITIVE)
		{
			throw SqlErrors.error("This driver only supports TYPE_FORWARD_ONLY " +
	                   "cursors.");
		}
		if (resultSetHoldability != ResultSet.CLOSE_CURSORS_AT_COMMIT) {
			throw SqlErrors.error("This driver only supports closing " +
					"cursors at commit.");

		}
	}
	 protected BatchStatement getBatchStatement()
	    {
	        return batchStatement;
	    }
	 /**
	  * The batch is cleared, closed and dropped even if executeBatch throws, so after a failed
	  * flush the connection holds no batch. With no batch the call does nothing.
	  */
	 protected void executePendingBatch() throws SQLException {
	        if (batchStatement != null) {
	            try {
	                batchStatement.executeBatch();
	            } finally {
	                clearPendingBatch();
	            }
	        }
	    }
	 /**
	  * The nested finally blocks make sure the field becomes null even when clearBatch or close
	  * throws.
	  */
	 protected void clearPendingBatch() throws SQLException {
	        if (batchStatement != null) {
	            try {
	                batchStatement.clearBatch();
	            } finally {
	                try {
	                    batchStatement.close();
	                } finally {
	                    batchStatement = null;
	                }
	            }
	        }
	    }

	 /**
	  * If clearing the batch throws, the session is still released and the original exception then
	  * propagates. A failure from the pool replaces it with a new error carrying only the pool
	  * exception's message.
	  */
	 private void releaseConnection() throws SQLException
	    {
	        if (batchStatement != null || connectionHandle != null) {
	            synchronized (batchLock) {
	                // The session is released even when clearing or closing the batch throws.
	                try {
	                    clearPendingBatch();
	                } finally {
	                    try {	                	
							SessionPool.getInstance().release(connectionHandle);
	                    }
	                    catch (Exception ex) {
	                    	throw SqlErrors.error(ex.getMessage());
	                    }
	                }
	            }
	        }
	    }
}
