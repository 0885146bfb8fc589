package BrireVex;

/**
 * Receives the log messages and file writes of a {@link CallbackEngine}.
 */
public interface EngineCallback {

    void logMessage(int logLevel, String message);

    /**
     * Gets the whole file content at once, together with its path.
     */
    void writeFile(String filePath, byte[] fileContent);
}
