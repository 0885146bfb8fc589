package BrireVex;

import java.util.Hashtable;

/**
 * The registered operations: name to class, looked up before the built-in ones.
 */
class OperationRegistry {
    /**
     * A Hashtable: each call is synchronized, and null names or classes are rejected.
     */
    static final Hashtable<String, Class> classes = new Hashtable<>();
}
