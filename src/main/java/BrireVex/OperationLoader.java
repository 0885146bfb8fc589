package BrireVex;

/**
 * Loads an operation class by its full name.
 */
class OperationLoader {

    /** The class of that name, or null when there is none. */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException | LinkageError e) {
            // A class that fails to link or to initialise also counts as missing.
            return null;
        }
    }
}
