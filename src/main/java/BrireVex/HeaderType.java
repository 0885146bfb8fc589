package BrireVex;

/**
 * The content type a request accepts.
 */
public enum HeaderType {
    JSON("application/json");

    /**
     * The value sent as the Accept header of every request.
     */
    final String mimeType;

    HeaderType(String mimeType) {
        this.mimeType = mimeType;
    }
}
