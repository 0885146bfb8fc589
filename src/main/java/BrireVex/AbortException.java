package BrireVex;

/**
 * Raised when an encoding is aborted through its ProgressToken.
 */
public class AbortException extends RuntimeException {

    /**
     * Carries a fixed message and no cause.
     */
    public AbortException() {
        super("The operation was aborted.");
    }
}
