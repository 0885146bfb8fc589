package BrireVex;

/**
 * An unchecked error raised while components and coders process data, with an optional code.
 */
public class ProcessingException extends RuntimeException {
    private final int code;

    public ProcessingException(String message) {
        // 0 is the code whenever none is given, as with the cause constructor.
        this(0, message);
    }

    public ProcessingException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ProcessingException(Throwable cause) {
        // The message is the cause's own message, which may be null.
        super(cause.getMessage(), cause);
        this.code = 0;
    }

    public int getCode() {
        return code;
    }
}
