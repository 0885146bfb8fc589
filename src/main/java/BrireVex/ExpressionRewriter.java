package BrireVex;

import java.util.List;

/**
 * Rewrites the WHERE tree of a query: {@link #rewrite} puts each function operand through
 * rewriteFunction and each condition through rewriteCondition, children before their group.
 */
public abstract class ExpressionRewriter {
    /** The query being rewritten. */
    protected QueryType query;

    /** Rewrites the query's WHERE tree in place. */
    public void rewrite(QueryType query) throws Exception {
        // Kept so that resolveAlias can look up tables during the walk.
        this.query = query;
        // The root may itself be replaced, so the result is set back on the query.
        query.setCondition(rewriteTree(query.getCondition()));
    }

    private Condition rewriteTree(Condition condition) throws Exception {
        if (condition == null) {
            return null;
        }
        if (condition instanceof ConditionGroup) {
            // Children are replaced in place, which relies on the group's list being settable.
            List<Condition> list = ((ConditionGroup) condition).conditions;
            for (int i = 0; i < list.size(); i++) {
                list.set(i, rewriteTree(list.get(i)));
            }
        } else if (condition instanceof ComparisonCondition) {
            ComparisonCondition c = (ComparisonCondition) condition;
            Operand left = rewriteOperand(c.getLeft());
            Operand right = rewriteOperand(c.getRight());
            // A new condition is made only when an operand changed; otherwise the original object
            // is kept.
            if (left != c.getLeft() || right != c.getRight()) {
                condition = new ComparisonCondition(left, c.getOperator(), right);
            }
        }
        // Runs after the children, so an override sees the rewritten subtree.
        return rewriteCondition(condition);
    }

    private Operand rewriteOperand(Operand operand) throws Exception {
        // Only function operands are offered for rewriting; columns and literals pass as they are.
        return operand instanceof Function ? rewriteFunction((Function) operand) : operand;
    }

    /** The condition to put in place of the given one; this one keeps it. */
    protected Condition rewriteCondition(Condition condition) throws Exception {
        return condition;
    }

    /** The function to put in place of the given one; this one keeps it. */
    protected Function rewriteFunction(Function function) throws Exception {
        return function;
    }

    /** Turns the column's table alias into the table it stands for; true when the column changed. */
    protected boolean resolveAlias(Column column) {
        // A column with no table qualifier has nothing to resolve.
        TableName alias = column.getTable();
        if (alias == null) {
            return false;
        }
        TableName table = query.resolveTable(alias.getName());
        // A resolved name equal to the alias means the qualifier already names the table, so the
        // column is left alone.
        if (table.getName().equals(alias.getName())) {
            return false;
        }
        column.setTable(table);
        return true;
    }
}
