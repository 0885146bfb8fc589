package BrireVex;

/**
 * Receives the notifications of a {@link ForwarderEngine}.
 */
public interface NotificationListener {

    /**
     * ForwarderEngine calls this with 0 and "name=value" when a setting changes.
     */
    void a(int errorId, String p);

    void a(long id, int value);
}
