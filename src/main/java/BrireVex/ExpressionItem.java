package BrireVex;

/**
 * A select item that is an expression without alias.
 */
public class ExpressionItem extends QueryItem {
    private final TextExpression expression;

    public ExpressionItem(TextExpression expression) {
        this.expression = expression;
    }

    public TextExpression getExpression() {
        return expression;
    }

    @Override
    public String getName() {
        // With no alias, the item takes its expression's name.
        return expression.getName();
    }
}
