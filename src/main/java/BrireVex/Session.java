package BrireVex;

/**
 * A connection's session with the API: its connection properties and state.
 */
public interface Session {

    /** The connection property of that name, or null. */
    String getProperty(String name);
}
