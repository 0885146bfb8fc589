package BrireVex;

/**
 * The parent that a table's URL is built under.
 */
public enum TableType {
    /**
     * Each constant names the kind of parent a table's URL is built under.
     */
    TYPE_GLOBAL, TYPE_PORTAL, TYPE_PROJECT, TYPE_TASK, TYPE_BUG, TYPE_FORUM, TYPE_CLIENT
}
