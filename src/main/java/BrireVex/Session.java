package BrireVex;

/**
 * A connection's session with the API: its connection properties and state.
 */
public interface Session {

    /** The connection property of that name, or null. */
    String getProperty(String name);

    // The members the JDBC connection (BaseConnection, area D) calls.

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
}
