package BrireVex;

/**
 * A connection's session with the API: its connection properties and state.
 */
public interface Session {

    /** The connection property of that name, or null. */
    String getProperty(String name);

    // The members the JDBC connection (BaseConnection) calls.

    /** The option's value, or the default when it is not set. */
    boolean getOption(SessionOption option, boolean defaultValue);

    /** The connection property of that name as a boolean, or the default when it is not one. */
    boolean getProperty(String name, boolean defaultValue);

    boolean getAutoCommit();

    void setAutoCommit(boolean autoCommit);

    void commit();

    void rollback();

    String getCatalog();

    void setCatalog(String catalog);

    String getSchema();

    void setIsolationLevel(int level);

    /** The session timeout in seconds; 0 is none. */
    int getTimeout();

    boolean isOpen();

    /** Fails when the session can no longer be used. */
    void ping() throws DataException;

    SessionContext getContext();

    void close();

    /** The catalog name used when a request names none. */
    default String getDefaultCatalogName() {
        return ProjectsApiUtils.getCustomizedCatalogName(this);
    }

    /** The schema name used when a request names none. */
    default String getDefaultSchemaName() {
        return ProjectsApiUtils.getCustomizedSchemaName(this);
    }

    // The members the paged queries, custom-field metadata and procedures call.

    /** The connection property of that name as an int, or the default when it is not one. */
    default int getProperty(String name, int defaultValue) {
        // A null, blank or non-numeric property gives the default. Surrounding blanks are trimmed,
        // so " 30 " is 30.
        return StringUtil.parseInt(getProperty(name), defaultValue);
    }

    /** The definition of a stored procedure, from the procedures resource. */
    default ProcedureInfo getProcedure(String catalog, String schema, String name) throws DataException {
        return ProcedureInfo.find(name);
    }

    /** Writes a log line; level 1 is an error, 2 a warning, others info. */
    default void log(int level, String code, String message) {
        // The identity hash, in hex, tells apart the lines of different session objects.
        new LogWriter(new java.io.OutputStreamWriter(System.err)).log(Integer.toHexString(System.identityHashCode(this)),
            level == 1 ? "error" : level == 2 ? "warning" : "info", code + ": " + message);
    }
}
