package BrireVex;

/**
 * The argument of a function that is a column.
 */
public class ColumnArg {
    private final Column column;

    /**
     * Wraps the column so a function can take it as its argument.
     */
    public ColumnArg(Column column) {
        this.column = column;
    }

    public Column getColumn() {
        return column;
    }
}
