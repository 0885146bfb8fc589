package BrireVex;

/**
 * A column reference item: table (null when unqualified), column name and alias (null when none).
 */
public class ColumnItem extends QueryItem {
    private final String table;
    private final String column;
    private final String alias;

    /**
     * table and alias may be null, for an unqualified or unaliased column.
     */
    public ColumnItem(String table, String column, String alias) {
        this.table = table;
        this.column = column;
        this.alias = alias;
    }

    public String getTable() {
        return table;
    }

    @Override
    public String getName() {
        // The name is always the column itself, never the alias; hasAlias says whether there is
        // one.
        return column;
    }

    public String getAlias() {
        return alias;
    }

    @Override
    public boolean hasAlias() {
        return alias != null;
    }
}
