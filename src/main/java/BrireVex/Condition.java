package BrireVex;

/**
 * A condition of a statement's WHERE: a comparison of a column with a value. Subclasses add other
 * kinds of conditions.
 */
public class Condition {
    final Expression column;
    final Operator operator;
    final Expression value;

    /** column op value, for example Status = 'Open'. */
    public Condition(Expression column, Operator operator, Expression value) {
        this.column = column;
        this.operator = operator;
        this.value = value;
    }

    /**
     * For subclasses such as groups, which have no column, operator or value of their own; all
     * three stay null.
     */
    protected Condition() {
        this(null, null, null);
    }
}
