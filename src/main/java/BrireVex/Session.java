package BrireVex;

/**
 * A connection's session with the API: its connection properties and state.
 */
public interface Session {

    /** The connection property of that name, or null. */
    String getProperty(String name);

    /** The catalog name used when a request names none. */
    default String getDefaultCatalogName() {
        return ProjectsApiUtils.getCustomizedCatalogName(this);
    }

    /** The schema name used when a request names none. */
    default String getDefaultSchemaName() {
        return ProjectsApiUtils.getCustomizedSchemaName(this);
    }
}
