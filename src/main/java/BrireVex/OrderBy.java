/*
 * Pairs a column name with a sort direction. Both are fixed at construction and read back through
 * getters, with no checks or changes on the way.
 */
package BrireVex;

/**
 * An ORDER BY column of a statement.
 */
public class OrderBy {
    private final String columnName;
    private final SortDirection direction;

    public OrderBy(String columnName, SortDirection direction) {
        this.columnName = columnName;
        this.direction = direction;
    }

    public String getColumnName() {
        return columnName;
    }

    public SortDirection getDirection() {
        return direction;
    }
}
