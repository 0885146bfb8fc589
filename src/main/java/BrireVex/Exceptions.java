package BrireVex;

/**
 * Creates the driver's {@link DataException}s.
 */
public class Exceptions {

    /**
     * Only static factories; never instantiated.
     */
    private Exceptions() {
    }

    public static DataException create(ErrorInfo info) {
        return new DataException(info);
    }

    /** An error whose message is the pattern with its {n} filled from the arguments. */
    public static DataException create(String pattern, Object... args) {
        // Takes the builder's defaults: the data-source category and code 0.
        return create(ErrorInfoBuilder.format(pattern, args).build());
    }

    /** An error raised by the named component (for example "Function"). */
    public static DataException create(String source, String pattern, Object[] args) {
        // The source is kept in the "source" property, where getProperty can read it.
        return create(ErrorInfoBuilder.format(pattern, args).property("source", source).build());
    }
}
