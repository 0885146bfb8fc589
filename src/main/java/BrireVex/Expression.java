package BrireVex;

import java.util.List;

/**
 * An operand of a condition: a column, a literal value or the value list of IN.
 */
public class Expression {
    /** The text as written; for a resolved column, the name the API knows it by. */
    public final String text;
    /** The column, once resolved against the table. */
    public final ColumnMetadata column;
    private final List<String> values;

    /** A column name or a literal value. */
    public Expression(String text) {
        this.text = text;
        this.column = null;
        // Values are null except for an IN list.
        this.values = null;
    }

    /** The value list of an IN condition. */
    public Expression(List<String> values) {
        // The values are joined with commas, for example [a, b] gives "a,b"; the list itself stays
        // available.
        this.text = String.join(",", values);
        this.column = null;
        this.values = values;
    }

    /** A resolved column. */
    Expression(ColumnMetadata column) {
        // The name the API uses internally wins; without one, the lower-cased column name is used.
        this.text = StringUtil.defaultIfEmpty(
            column.getProperty("other:internalName"), column.getName().toLowerCase());
        this.column = column;
        this.values = null;
    }

    public List<String> getValues() {
        return values;
    }
}
