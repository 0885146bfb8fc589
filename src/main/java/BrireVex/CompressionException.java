package BrireVex;

/**
 * A failure of compressing or decompressing data.
 */
public class CompressionException extends ProcessingException {

    /**
     * Callers that catch ProcessingException also catch this.
     */
    public CompressionException(String message) {
        super(message);
    }
}
