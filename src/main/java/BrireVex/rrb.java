package BrireVex;

/**
 * An item of the select list given under an alias: its text, its expression and the alias.
 */
public class rrb extends sqb {
    private final String text;
    private final sqb expression;
    private final String alias;

    public rrb(String text, sqb expression, String alias) {
        this.text = text;
        this.expression = expression;
        this.alias = alias;
    }

    @Override
    public String c() {
        return text;
    }

    public sqb o() {
        return expression;
    }

    public String p() {
        return alias;
    }

    /** The name the select list knows the item by: its alias, else its text. */
    public String d() {
        return alias != null ? alias : text;
    }

    @Override
    public boolean m() {
        return alias != null;
    }
}
