package BrireVex;

/**
 * Node names and JSON value types used when writing documents.
 */
public class NodeTypes {
    /** The name of a text node: written without a tag name. */
    public static final String TEXT = "#text";
    /** A JSON string value. */
    public static final int STRING = 1;
    /** A JSON number value. */
    public static final int NUMBER = 2;

    /**
     * No instances: the class only groups the names and type codes.
     */
    private NodeTypes() {
    }
}
