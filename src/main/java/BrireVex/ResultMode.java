package BrireVex;

/**
 * How errors of metadata requests are reported: All lets every error through.
 */
public enum ResultMode {
    /**
     * The constants are mixed case, so name() gives "Default" and "All".
     */
    Default,
    All
}
