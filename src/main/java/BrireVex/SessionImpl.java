package BrireVex;

import java.util.Properties;

/**
 * The session that a connection opens with its connection properties.
 */
public class SessionImpl implements Session {
    private final Properties properties;

    public SessionImpl(Properties properties) {
        // The caller's Properties object is kept, not copied, so later changes to it show in every
        // lookup.
        this.properties = properties;
    }

    /** Property names match ignoring case. */
    @Override
    public String getProperty(String name) {
        // Each lookup scans all keys; a name that no key matches gives null.
        for (String key : properties.stringPropertyNames()) {
            if (key.equalsIgnoreCase(name)) {
                return properties.getProperty(key);
            }
        }
        return null;
    }

    // The members the JDBC connection (BaseConnection) calls.

    /** 1 while the session is open, 0 once it is closed. */
    private int state = 1;
    private boolean autoCommit = true;
    private int isolationLevel = -1;
    private String catalog;
    private SessionContext context;

    /** Options are read from the connection property of the option's name. */
    @Override
    public boolean getOption(SessionOption option, boolean defaultValue) {
        // The property is looked up by the constant's name ignoring case, for example
        // "SupportTransaction". A missing or empty property gives the default.
        return getProperty(option.name(), defaultValue);
    }

    @Override
    public boolean getProperty(String name, boolean defaultValue) {
        return StringUtil.parseBoolean(getProperty(name), defaultValue);
    }

    @Override
    public boolean getAutoCommit() {
        return autoCommit;
    }

    @Override
    public void setAutoCommit(boolean autoCommit) {
        this.autoCommit = autoCommit;
    }

    /** The API applies each request as it is sent, so the session holds no work to commit. */
    @Override
    public void commit() {
    }

    /** The API applies each request as it is sent, so the session holds no work to undo. */
    @Override
    public void rollback() {
    }

    /** The catalog last set, else the Catalog connection property. */
    @Override
    public String getCatalog() {
        // Setting the catalog to null falls back to the property again.
        return catalog != null ? catalog : getProperty("Catalog");
    }

    @Override
    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    /** The Schema connection property. */
    @Override
    public String getSchema() {
        return getProperty("Schema");
    }

    @Override
    public void setIsolationLevel(int level) {
        isolationLevel = level;
    }

    /** The Timeout connection property, in seconds; 0 when it is not set. */
    @Override
    public int getTimeout() {
        // A missing or non-numeric Timeout also gives 0.
        return StringUtil.parseInt(getProperty("Timeout"), 0);
    }

    @Override
    public boolean isOpen() {
        return state == 1;
    }

    /** The API keeps no connection open between requests: a session answers while it is open. */
    @Override
    public void ping() throws DataException {
        // Only the open state is checked; no request is sent.
        if (!isOpen()) {
            throw Exceptions.create("The session is closed.");
        }
    }

    /** The context is always valid when the AlwaysValid connection property is true. */
    @Override
    public SessionContext getContext() {
        // Built on the first call and kept, so AlwaysValid is read once and later property changes
        // do not reach it.
        if (context == null) {
            context = new SessionContext(getProperty("AlwaysValid", false));
        }
        return context;
    }

    @Override
    public void close() {
        state = 0;
    }

    /** The connection properties the session was opened with. */
    public Object getHandle() {
        return properties;
    }

    public int getState() {
        return state;
    }
}
