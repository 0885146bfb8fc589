package BrireVex;

/**
 * An aliased aggregate item, for example COUNT(Id) AS n: AliasedItem's parts and the aggregate's name.
 */
public class AggregateItem extends AliasedItem {
    private final String aggregate;

    /**
     * The argument becomes AliasedItem's expression; aggregate names the function, for example
     * COUNT.
     */
    public AggregateItem(String text, QueryItem argument, String alias, String aggregate) {
        super(text, argument, alias);
        this.aggregate = aggregate;
    }

    public String getAggregate() {
        return aggregate;
    }
}
