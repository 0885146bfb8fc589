package BrireVex;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The store that the calls of one statement share, by name.
 */
public class ogc extends ConcurrentHashMap<String, Object> {

    /** Stores a value. */
    public void a(String name, Object value) {
        put(name, value);
    }
}
