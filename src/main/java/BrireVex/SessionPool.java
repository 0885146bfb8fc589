package BrireVex;

/**
 * Takes back the sessions that connections are done with.
 */
public class SessionPool {
    private static final SessionPool instance = new SessionPool();

    private SessionPool() {
    }

    public static SessionPool getInstance() {
        return instance;
    }

    /** Takes back a connection's session and closes it. */
    public void release(Session session) {
        // Nothing is kept for reuse; the session is only closed.
        session.close();
    }
}
