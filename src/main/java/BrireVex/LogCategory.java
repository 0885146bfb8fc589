package BrireVex;

/**
 * What a query log line is about.
 */
public enum LogCategory {
    /**
     * The only category, used for log lines about functions.
     */
    FUNCTION
}
