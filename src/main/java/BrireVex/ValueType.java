package BrireVex;

/**
 * The type of a {@link Value}.
 */
public enum ValueType {
    STRING,
    /**
     * Value.getSqlType maps this to TIMESTAMP.
     */
    DATETIME,
    /** A date without time (query rewriting). */
    DATE
}
