package BrireVex;

/**
 * A column of a query tree: its name, the table it stands on and the table name it is qualified
 * with (null when none).
 */
public class ColumnNode extends QueryNode {
    private final String name;
    private final TableNode table;
    private String qualifier;

    public ColumnNode(String name, TableNode table) {
        this.name = name;
        this.table = table;
    }

    public String getName() {
        return name;
    }

    public TableNode getTable() {
        return table;
    }

    public String getQualifier() {
        return qualifier;
    }

    /**
     * The qualifier is kept apart from the table, so a column on a table can be written with
     * another qualifier, or with none.
     */
    public void setQualifier(String qualifier) {
        this.qualifier = qualifier;
    }
}
