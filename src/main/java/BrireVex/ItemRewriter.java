package BrireVex;

import java.util.Stack;

/**
 * Rewrites the items of a query: {@link #rewrite} puts the select list (clause COLUMNS), HAVING
 * and the ORDER BY items through the list rewrite and sets back what it returns.
 */
public abstract class ItemRewriter {
    /** The clause being walked; NONE outside a walk. */
    protected ItemClause clause = ItemClause.NONE;
    /** The contexts the walk is inside of, innermost on top; empty at a clause's top. */
    protected final Stack<Frame> frames = new Stack<>();

    /** Rewrites the query's select list, HAVING and ORDER BY items in place. */
    public void rewrite(QueryType query) throws Exception {
        // The finally resets the clause to NONE even when a list rewrite throws, so a failed walk
        // leaves no stale clause.
        try {
            // The clause is set before each list, so the item rewrites can tell which clause they
            // are in.
            clause = ItemClause.COLUMNS;
            // The returned list replaces the query's list; the order is the select list, then
            // HAVING, then ORDER BY.
            query.setSelectList(rewriteList(query.getSelectList()));
            clause = ItemClause.HAVING;
            query.setHaving(rewriteList(query.getHaving()));
            clause = ItemClause.ORDERBY;
            query.setOrderItems(rewriteList(query.getOrderItems()));
        } finally {
            clause = ItemClause.NONE;
        }
    }

    /** The item to put in place of the given one. */
    protected abstract QueryItem rewriteItem(QueryItem item) throws Exception;

    /** The ORDER BY item to put in place of the given one; null drops it. */
    protected abstract OrderItem rewriteOrderItem(OrderItem order) throws Exception;

    /** The list with each item rewritten. */
    protected abstract <T> ItemList<T> rewriteList(ItemList<T> list) throws Exception;

    /** A context of the walk: the clause it belongs to. */
    protected static final class Frame {
        final ItemClause clause;

        Frame(ItemClause clause) {
            this.clause = clause;
        }
    }
}
