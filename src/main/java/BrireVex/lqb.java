package BrireVex;

/**
 * An aliased aggregate item, for example COUNT(Id) AS n: rrb's parts and the aggregate's name.
 */
public class lqb extends rrb {
    private final String aggregate;

    public lqb(String text, sqb argument, String alias, String aggregate) {
        super(text, argument, alias);
        this.aggregate = aggregate;
    }

    public String a() {
        return aggregate;
    }
}
