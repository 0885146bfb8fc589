package BrireVex;

/**
 * A checked error raised by a bundled component, with its error code.
 */
public class ComponentException extends Exception {
    private final int code;

    /**
     * The code is kept apart from the message and read back by getCode.
     */
    public ComponentException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
