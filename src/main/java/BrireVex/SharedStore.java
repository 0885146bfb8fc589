package BrireVex;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The store that the calls of one statement share, by name.
 */
public class SharedStore extends ConcurrentHashMap<String, Object> {

    /** Stores a value. */
    public void setValue(String name, Object value) {
        // ConcurrentHashMap refuses a null name or value with a NullPointerException.
        put(name, value);
    }
}
