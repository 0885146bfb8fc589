package BrireVex;

/**
 * An ORDER BY item: what it orders by (an item, or an Integer select-list position), its direction,
 * whether nulls come first and its collation (null for the default).
 */
public class OrderItem {
    /**
     * An Integer is a select-list position, not a literal; any other object is the item itself.
     */
    private final Object item;
    private final SortDirection direction;
    private final boolean nullsFirst;
    /**
     * Null means the default collation.
     */
    private final String collation;

    public OrderItem(Object item, SortDirection direction, boolean nullsFirst, String collation) {
        this.item = item;
        this.direction = direction;
        this.nullsFirst = nullsFirst;
        this.collation = collation;
    }

    public Object getItem() {
        return item;
    }

    public SortDirection getDirection() {
        return direction;
    }

    public boolean isNullsFirst() {
        return nullsFirst;
    }

    public String getCollation() {
        return collation;
    }
}
