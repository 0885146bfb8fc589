package BrireVex;

/**
 * The direction of an ORDER BY column.
 */
public enum SortDirection {
    /**
     * The constants are mixed case, so name() gives "Asc" and "Desc", not upper case.
     */
    Asc, Desc
}
