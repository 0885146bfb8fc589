package BrireVex;

/**
 * An item of the select list given under an alias: its text, its expression and the alias.
 */
public class AliasedItem extends QueryItem {
    private final String text;
    private final QueryItem expression;
    private final String alias;

    /**
     * text is the item as written and is what getName reports; alias may be null.
     */
    public AliasedItem(String text, QueryItem expression, String alias) {
        this.text = text;
        this.expression = expression;
        this.alias = alias;
    }

    @Override
    public String getName() {
        return text;
    }

    public QueryItem getExpression() {
        return expression;
    }

    public String getAlias() {
        return alias;
    }

    /** The name the select list knows the item by: its alias, else its text. */
    public String getSelectName() {
        return alias != null ? alias : text;
    }

    @Override
    public boolean hasAlias() {
        return alias != null;
    }
}
