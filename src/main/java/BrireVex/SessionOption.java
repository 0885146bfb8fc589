package BrireVex;

/**
 * The options a session reports to its connection; each is read from the connection property of
 * the same name.
 */
public enum SessionOption {
    /** The session takes commit, rollback, auto-commit and isolation calls itself. */
    SupportTransaction
}
