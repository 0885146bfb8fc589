package BrireVex;

/**
 * Where an error comes from.
 */
public enum ErrorCategory {
    SQL,
    /**
     * The category ErrorInfoBuilder uses unless told otherwise.
     */
    DATA_SOURCE
}
