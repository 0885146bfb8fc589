package BrireVex;

/**
 * An item of a query's select list, HAVING or ORDER BY: a column, an expression or an aliased item.
 */
public abstract class QueryItem {
    /** The item's name: a column's name, an expression's text. */
    public abstract String getName();

    /** Whether the item carries an alias. */
    public boolean hasAlias() {
        // Items have no alias unless a subclass says otherwise.
        return false;
    }
}
