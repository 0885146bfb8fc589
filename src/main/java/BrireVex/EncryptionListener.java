package BrireVex;

/**
 * Receives the log and event callbacks of an {@link Encryptor}.
 */
public interface EncryptionListener {

    /**
     * The encryptor logs both setting changes and each encryption at level 2.
     */
    void onLog(int level, String message);

    void onLogDetail(int level, String storyId, String message);

    void onEvent(String userId, String orgId, String storyId, String message);

    void onBinaryEvent(String userId, String orgId, String storyId, byte[] data);
}
