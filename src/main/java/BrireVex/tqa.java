package BrireVex;

/**
 * Receives the notifications of an {@link xp} engine.
 */
public interface tqa {

    void a(int errorId, String p);

    void a(long id, int value);
}
