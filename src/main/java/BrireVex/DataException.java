package BrireVex;

/**
 * The driver's checked error, carrying its {@link ErrorInfo}.
 */
public class DataException extends Exception {
    private final ErrorInfo info;

    public DataException(ErrorInfo info) {
        // The info's message becomes the exception message; the info itself is kept for its code
        // and properties.
        super(info.getMessage());
        this.info = info;
    }

    public ErrorInfo getErrorInfo() {
        return info;
    }

    public int getCode() {
        return info.getCode();
    }
}
