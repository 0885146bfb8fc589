package BrireVex;

import java.util.Stack;

/**
 * Rewrites the items of a query: {@link #rewrite} puts the select list (clause COLUMNS), HAVING
 * and the ORDER BY items through the list rewrite and sets back what it returns.
 */
public abstract class nsb {
    /** The clause being walked; NONE outside a walk. */
    protected omb b = omb.NONE;
    /** The contexts the walk is inside of, innermost on top; empty at a clause's top. */
    protected final Stack<Frame> c = new Stack<>();

    /** Rewrites the query's select list, HAVING and ORDER BY items in place. */
    public void rewrite(QueryType query) throws Exception {
        try {
            b = omb.COLUMNS;
            query.setSelectList(a(query.getSelectList()));
            b = omb.HAVING;
            query.setHaving(a(query.getHaving()));
            b = omb.ORDERBY;
            query.setOrderItems(a(query.getOrderItems()));
        } finally {
            b = omb.NONE;
        }
    }

    /** The item to put in place of the given one. */
    protected abstract sqb a(sqb item) throws Exception;

    /** The ORDER BY item to put in place of the given one; null drops it. */
    protected abstract usb a(usb order) throws Exception;

    /** The list with each item rewritten. */
    protected abstract <T> rqb<T> a(rqb<T> list) throws Exception;

    /** A context of the walk: the clause it belongs to. */
    protected static final class Frame {
        final omb a;

        Frame(omb a) {
            this.a = a;
        }
    }
}
