package BrireVex;

/**
 * The name of a table as a query names it: the table's own name or its alias.
 */
public class TableName {
    private final String name;

    public TableName(String name) {
        // The name is kept as given, with no case folding or trimming.
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
