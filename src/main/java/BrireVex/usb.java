package BrireVex;

/**
 * An ORDER BY item: what it orders by (an item, or an Integer select-list position), its direction,
 * whether nulls come first and its collation (null for the default).
 */
public class usb {
    private final Object item;
    private final SortDirection direction;
    private final boolean nullsFirst;
    private final String collation;

    public usb(Object item, SortDirection direction, boolean nullsFirst, String collation) {
        this.item = item;
        this.direction = direction;
        this.nullsFirst = nullsFirst;
        this.collation = collation;
    }

    public Object c() {
        return item;
    }

    public SortDirection b() {
        return direction;
    }

    public boolean d() {
        return nullsFirst;
    }

    public String e() {
        return collation;
    }
}
