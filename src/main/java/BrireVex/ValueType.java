package BrireVex;

/**
 * The type of a {@link Value}.
 */
public enum ValueType {
    STRING,
    DATETIME
}
