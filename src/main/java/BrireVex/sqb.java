package BrireVex;

/**
 * An item of a query's select list, HAVING or ORDER BY: a column, an expression or an aliased item.
 */
public abstract class sqb {
    /** The item's name: a column's name, an expression's text. */
    public abstract String c();

    /** Whether the item carries an alias. */
    public boolean m() {
        return false;
    }
}
