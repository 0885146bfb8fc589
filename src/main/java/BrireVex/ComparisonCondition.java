package BrireVex;

/**
 * A condition comparing two operands of a query tree, for example a column with a value.
 */
public class ComparisonCondition extends Condition {
    private final Operand left;
    private final Operator comparison;
    private final Operand right;

    /**
     * The operands keep their order, left then right; swapping them changes what an ordered
     * operator means.
     */
    public ComparisonCondition(Operand left, Operator operator, Operand right) {
        this.left = left;
        this.comparison = operator;
        this.right = right;
    }

    public Operand getLeft() {
        return left;
    }

    public Operator getOperator() {
        return comparison;
    }

    public Operand getRight() {
        return right;
    }
}
