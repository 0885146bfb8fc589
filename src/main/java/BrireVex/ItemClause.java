package BrireVex;

/**
 * The clause of a query that a walk over its items is in.
 */
public enum ItemClause {
    /**
     * NONE holds outside a walk; the others follow the order rewrite walks them in.
     */
    NONE, COLUMNS, HAVING, ORDERBY
}
