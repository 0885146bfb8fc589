package BrireVex;

/**
 * A function operand of a query tree over one argument, with the alias it is selected under and
 * its options.
 */
public class Function implements Operand {
    private final String alias;
    private final int options;
    private final Object argument;

    /**
     * The argument may be any object; only a ColumnArg gives a table and a column name.
     */
    public Function(String alias, int options, Object argument) {
        this.alias = alias;
        this.options = options;
        this.argument = argument;
    }

    public String getAlias() {
        return alias;
    }

    public int getOptions() {
        return options;
    }

    public Object getArgument() {
        return argument;
    }

    /** The table of the column argument; null when there is none or it is unqualified. */
    public TableName getTableReference() {
        // A literal or any other non-column argument yields null here.
        return argument instanceof ColumnArg ? ((ColumnArg) argument).getColumn().getTable() : null;
    }

    /** The name of the column argument; null when the argument is no column. */
    public String getColumnName() {
        return argument instanceof ColumnArg ? ((ColumnArg) argument).getColumn().getName() : null;
    }
}
