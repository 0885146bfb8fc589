package BrireVex;

/**
 * The categories of log lines.
 */
public class LogCodes {
    /**
     * The category text, written as is into metadata log lines.
     */
    public static final String METADATA = "Metadata";

    private LogCodes() {
    }
}
