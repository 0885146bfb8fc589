package BrireVex;

/**
 * A column of a query tree, with the table (or table alias) it is written on; null when unqualified.
 */
public class Column {
    private TableName table;
    private final String name;

    public Column(TableName table, String name) {
        this.table = table;
        this.name = name;
    }

    public TableName getTable() {
        return table;
    }

    /**
     * A column first unqualified can later be tied to its table or alias.
     */
    public void setTable(TableName table) {
        this.table = table;
    }

    public String getName() {
        return name;
    }
}
