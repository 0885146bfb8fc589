package BrireVex;

/**
 * The kind of a SQL statement.
 */
public enum StatementType {
    /**
     * operationName returns name(), so the constants keep their SQL keyword spelling.
     */
    SELECT, INSERT, UPDATE, DELETE
}
