package BrireVex;

/**
 * A table of a query tree: a named table, or a nested query with the name it is given (null when none).
 */
public class TableNode extends QueryNode {
    private final String name;
    private final boolean nested;

    /**
     * The name may be null for a nested query; TableNameAppender then reports an error unless it
     * was given a name.
     */
    public TableNode(String name, boolean nested) {
        this.name = name;
        this.nested = nested;
    }

    public String getName() {
        return name;
    }

    /** Whether the table is a nested query. */
    public boolean isNested() {
        return nested;
    }
}
