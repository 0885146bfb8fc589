package BrireVex;

import java.util.Hashtable;

/**
 * Builds an {@link ErrorInfo} from a message pattern, a code, a category and properties.
 */
public class ErrorInfoBuilder {
    private final String message;
    /**
     * Stays 0 unless code is called.
     */
    private int code;
    /**
     * Errors are data-source errors unless category is called.
     */
    private ErrorCategory category = ErrorCategory.DATA_SOURCE;
    private final Hashtable<String, String> properties = new Hashtable<>();

    private ErrorInfoBuilder(String message) {
        this.message = message;
    }

    /** Starts a builder whose message is the pattern with its {n} filled from the arguments. */
    public static ErrorInfoBuilder format(String pattern, Object... args) {
        // The message is fixed here; later calls set only the code, category and properties.
        return new ErrorInfoBuilder(Messages.format(pattern, args));
    }

    public ErrorInfoBuilder code(int code) {
        this.code = code;
        return this;
    }

    public ErrorInfoBuilder category(ErrorCategory category) {
        this.category = category;
        return this;
    }

    public ErrorInfoBuilder property(String name, String value) {
        // A repeated name keeps the last value; a null name or value throws.
        properties.put(name, value);
        return this;
    }

    public ErrorInfo build() {
        ErrorInfo info = new ErrorInfo(category, code, message);
        // Each build makes a new info, so the builder can be built again.
        properties.forEach(info::setProperty);
        return info;
    }
}
