package BrireVex;

/**
 * Holds the logger that the driver's caller registers; null until one is registered.
 */
public class LoggerRegistry {
    /**
     * Volatile, so a logger set on one thread is seen by all others.
     */
    private static volatile Logger logger;

    private LoggerRegistry() {
    }

    public static Logger getLogger() {
        return logger;
    }

    public static void setLogger(Logger value) {
        logger = value;
    }
}
