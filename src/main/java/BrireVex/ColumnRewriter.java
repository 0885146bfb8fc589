package BrireVex;

/**
 * Rewrites column references against the query's select list, splitting select items into plain
 * column/expression items and aliased items collected for HAVING matching.
 */
public class ColumnRewriter extends nsb
{
    private final boolean topLevel;
    private rqb<sqb> selectItems;
    private rqb<rrb> havingItems;
    private QueryType query;

    public ColumnRewriter(QueryType query, boolean isTopLevelQuery)
    {
        topLevel = isTopLevelQuery;
        this.query = query;
        collectItems();
    }

    /**
     * Rebuilds both lists from scratch, so calling it again discards any earlier contents.
     */
    private void collectItems()
    {
        selectItems = new rqb<sqb>();
        havingItems = new rqb<rrb>();

        for (sqb item : query.getSelectList())
        {
            if (item instanceof trb)
            {
                selectItems.add(item);
            }
            else if (item instanceof rrb)
            {
                havingItems.add((rrb) item);
            }
            else if (item instanceof drb)
            {
                selectItems.add(item);
            }
        }
    }

    private boolean isNotTopLevel()
    {
        return !topLevel;
    }

    @Override
    protected sqb a(sqb item) throws Exception
    {
        // Only rewrites when no enclosing context is active, either an empty stack or one whose
        // top is NONE.
        if (c.empty() || c.peek().a == omb.NONE)
        {
            if (item instanceof trb)
            {
                if (b == omb.COLUMNS || b == omb.ORDERBY)
                {
                    if (isNotTopLevel())
                    {
                        // In COLUMNS and ORDER BY, references are resolved against the select list
                        // only below the top level; top-level items pass through unchanged.
                        item = lmd.a(item, selectItems);
                    }
                }
                else if (b == omb.HAVING)
                {
                    boolean replaced = false;
                    sqb selectItem = null;

                    if (item instanceof trb)
                    {
                        // The first HAVING candidate whose name matches the item wins; later
                        // matches are ignored.
                        for (rrb two : havingItems)
                        {
                            if (two.m() && StringUtil.equalsIgnoreCase(two.d(), item.c()))
                            {
                                replaced = true;
                                selectItem = two;
                                break;
                            }
                        }
                    }
                    if (replaced)
                    {
                        // A fresh object is built rather than reusing the matched select item, so
                        // the HAVING tree does not share a node with the select list.
                        if (selectItem instanceof lqb)
                        {
                            item = new lqb(selectItem.c(), ((rrb) selectItem).o(),
                                    ((rrb) selectItem).p(), ((lqb) selectItem).a());
                        }
                        else
                        {
                            item = new rrb(selectItem.c(), ((rrb) selectItem).o(),
                                    ((rrb) selectItem).p());
                        }
                    }
                    else
                    {
                        if (isNotTopLevel())
                        {
                            item = lmd.a(item, selectItems);
                            // A resolved item that reports m() is cloned so the HAVING clause gets
                            // its own copy.
                            if (item.m())
                            {
                                item = cloneItem(item);
                            }
                        }
                    }
                }
            }
        }
        return item;
    }

    @Override
    protected usb a(usb order) throws Exception
    {
        if (b == omb.ORDERBY)
        {
            if (order.c() instanceof sqb)
            {
                sqb a = (sqb) order.c();
                // The result is compared by identity; a new order node is built only when the
                // inner item was actually replaced.
                sqb b = a((sqb) order.c());
                if (a != b)
                {
                    order = new usb(b, order.b(), order.d(), order.e());
                }
            }
        }
        return order;
    }

    /**
     * Returns the original list when nothing changed, so callers can detect rewrites by identity.
     */
    @Override
    protected <T> rqb<T> a(rqb<T> list) throws Exception
    {
        rqb<T> outlist = new rqb<T>();
        boolean changed = false;

        for (T item : list)
        {
            if (item instanceof sqb)
            {
                sqb a = (sqb) item;
                sqb b = a(a);
                if (b != a)
                {
                    changed = true;
                }
                outlist.add((T) b);
            }
            else if (item instanceof usb)
            {
                usb a = (usb) item;
                usb b = a(a);
                if (b != a)
                {
                    // An order node rewritten to null is dropped from the output list.
                    if (b != null)
                    {
                        outlist.add((T) b);
                    }
                    changed = true;
                }
                else
                {
                    outlist.add(item);
                }
            }
            else
            {
                outlist.add(item);
            }
        }
        if (changed)
        {
            return outlist;
        }
        else
        {
            return list;
        }
    }

    /**
     * Items that do not report m(), or are of another type, are returned as the same instance.
     */
    private static sqb cloneItem(sqb item)
    {
        sqb a = item;
        if (item.m())
        {
            if (item instanceof trb)
            {
                trb one = (trb) item;
                a = new trb(one.e(), one.c(), one.h());
            }
            else if (item instanceof drb)
            {
                drb one = (drb) item;
                a = new drb((ytb) one.l());
            }
        }
        return a;
    }
}
