package BrireVex;

/**
 * Resolves operation names to classes and objects.
 */
public interface ClassResolver {

    /**
     * Both lookups report failure by DataException.
     */
    Class findClass(String className) throws DataException;

    Object resolveObject(String objName) throws DataException;
}
