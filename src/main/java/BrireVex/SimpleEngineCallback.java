package BrireVex;

/**
 * The callback of a {@link SimpleCallbackEngine}; the engine raises no events.
 */
public interface SimpleEngineCallback {
}
