package BrireVex;

/**
 * Resolves query items against a select list.
 */
public final class SelectListResolver {
    private SelectListResolver() {
    }

    /**
     * The first select item whose name (a column's alias, else the item's name) is the name of the
     * column reference item, ignoring case; else item itself. Only a bare reference (no table
     * qualifier, no alias of its own) can name a select item.
     */
    public static QueryItem resolve(QueryItem item, ItemList<QueryItem> selectItems) {
        if (item instanceof ColumnItem && ((ColumnItem) item).getTable() == null && !item.hasAlias()) {
            for (QueryItem s : selectItems) {
                // With "SELECT Name AS n", an ORDER BY on N resolves to that item. An item without
                // an alias matches by its own name.
                String name = s instanceof ColumnItem && s.hasAlias() ? ((ColumnItem) s).getAlias() : s.getName();
                if (StringUtil.equalsIgnoreCase(name, item.getName())) {
                    return s;
                }
            }
        }
        return item;
    }
}
