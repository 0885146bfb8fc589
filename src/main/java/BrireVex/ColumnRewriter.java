/*
 * Rewrites column references in a query's clauses against that query's own select list. The
 * constructor splits the select list into two lists: plain columns and expressions go to
 * selectItems, and aliased items go to havingItems. rewriteItem acts only on ColumnItem
 * references, and only when the inherited frame stack is empty or its top frame's clause is NONE.
 * The inherited clause field then picks the rule: COLUMNS and ORDER BY resolve through
 * SelectListResolver, and HAVING first tries to match an alias. rewriteList and rewriteOrderItem
 * pass each element through rewriteItem and allocate new containers only when something actually
 * changed.
 */
package BrireVex;

public class ColumnRewriter extends ItemRewriter
{
    /**
     * Only when this is false do COLUMNS, ORDER BY and unmatched HAVING references get resolved
     * against the select list.
     */
    private final boolean topLevel;
    private ItemList<QueryItem> selectItems;
    private ItemList<AliasedItem> havingItems;
    private QueryType query;

    public ColumnRewriter(QueryType query, boolean isTopLevelQuery)
    {
        topLevel = isTopLevelQuery;
        this.query = query;
        collectItems();
    }

    private void collectItems()
    {
        // Both lists are rebuilt from scratch; a ColumnItem is tested first, so it lands in
        // selectItems even if it is also an AliasedItem, and items of any other type land in
        // neither list.
        selectItems = new ItemList<QueryItem>();
        havingItems = new ItemList<AliasedItem>();

        for (QueryItem item : query.getSelectList())
        {
            if (item instanceof ColumnItem)
            {
                selectItems.add(item);
            }
            else if (item instanceof AliasedItem)
            {
                havingItems.add((AliasedItem) item);
            }
            else if (item instanceof ExpressionItem)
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
    protected QueryItem rewriteItem(QueryItem item) throws Exception
    {
        // In any other frame the item is returned exactly as given, so rewrites never apply inside
        // a frame whose clause is set.
        if (frames.empty() || frames.peek().clause == ItemClause.NONE)
        {
            if (item instanceof ColumnItem)
            {
                if (clause == ItemClause.COLUMNS || clause == ItemClause.ORDERBY)
                {
                    if (isNotTopLevel())
                    {
                        // In COLUMNS and ORDER BY, references are resolved against the select list
                        // only below the top level; top-level items pass through unchanged.
                        item = SelectListResolver.resolve(item, selectItems);
                    }
                }
                else if (clause == ItemClause.HAVING)
                {
                    boolean replaced = false;
                    QueryItem selectItem = null;

                    if (item instanceof ColumnItem)
                    {
                        // The first aliased select item whose select name equals the column name,
                        // ignoring case, wins; for HAVING total > 5 with SUM(x) AS total, the
                        // reference becomes a new AggregateItem carrying that expression, alias
                        // and aggregate.
                        for (AliasedItem aliased : havingItems)
                        {
                            if (aliased.hasAlias() && StringUtil.equalsIgnoreCase(aliased.getSelectName(), item.getName()))
                            {
                                replaced = true;
                                selectItem = aliased;
                                break;
                            }
                        }
                    }
                    // A fresh object is always built from the matched select item, so the HAVING
                    // clause never holds the same instance as the select list.
                    if (replaced)
                    {
                        if (selectItem instanceof AggregateItem)
                        {
                            item = new AggregateItem(selectItem.getName(), ((AliasedItem) selectItem).getExpression(),
                                    ((AliasedItem) selectItem).getAlias(), ((AggregateItem) selectItem).getAggregate());
                        }
                        else
                        {
                            item = new AliasedItem(selectItem.getName(), ((AliasedItem) selectItem).getExpression(),
                                    ((AliasedItem) selectItem).getAlias());
                        }
                    }
                    else
                    {
                        // Unmatched HAVING references fall back to the same select-list resolution
                        // used for COLUMNS and ORDER BY, again only below the top level.
                        if (isNotTopLevel())
                        {
                            item = SelectListResolver.resolve(item, selectItems);
                            // A resolved item that has an alias is cloned so the HAVING clause gets
                            // its own copy.
                            if (item.hasAlias())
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
    protected OrderItem rewriteOrderItem(OrderItem order) throws Exception
    {
        if (clause == ItemClause.ORDERBY)
        {
            if (order.getItem() instanceof QueryItem)
            {
                QueryItem original = (QueryItem) order.getItem();
                QueryItem rewritten = rewriteItem(original);
                // The comparison is by identity: a new OrderItem keeping direction, nulls ordering
                // and collation is made only when rewriteItem returned a different instance.
                if (original != rewritten)
                {
                    order = new OrderItem(rewritten, order.getDirection(), order.isNullsFirst(), order.getCollation());
                }
            }
        }
        return order;
    }

    @Override
    protected <T> ItemList<T> rewriteList(ItemList<T> list) throws Exception
    {
        // The original list instance is returned when no element changed, so callers can test for
        // change by identity; a null OrderItem result drops that entry and counts as a change.
        ItemList<T> outlist = new ItemList<T>();
        boolean changed = false;

        for (T item : list)
        {
            if (item instanceof QueryItem)
            {
                QueryItem original = (QueryItem) item;
                QueryItem rewritten = rewriteItem(original);
                if (rewritten != original)
                {
                    changed = true;
                }
                outlist.add((T) rewritten);
            }
            else if (item instanceof OrderItem)
            {
                OrderItem original = (OrderItem) item;
                OrderItem rewritten = rewriteOrderItem(original);
                if (rewritten != original)
                {
                    if (rewritten != null)
                    {
                        outlist.add((T) rewritten);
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
     * Items that have no alias, or are of another type, are returned as the same instance.
     */
    private static QueryItem cloneItem(QueryItem item)
    {
        QueryItem copy = item;
        // A ColumnItem copy keeps table, name and alias, while an ExpressionItem copy is built
        // from its expression alone.
        if (item.hasAlias())
        {
            if (item instanceof ColumnItem)
            {
                ColumnItem column = (ColumnItem) item;
                copy = new ColumnItem(column.getTable(), column.getName(), column.getAlias());
            }
            else if (item instanceof ExpressionItem)
            {
                ExpressionItem expression = (ExpressionItem) item;
                copy = new ExpressionItem(expression.getExpression());
            }
        }
        return copy;
    }
}
