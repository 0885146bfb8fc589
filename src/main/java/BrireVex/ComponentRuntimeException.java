package BrireVex;

/**
 * Carries a component's error unchecked, so the wrappers' callers need no throws clause.
 */
public class ComponentRuntimeException extends RuntimeException {

    public ComponentRuntimeException(Throwable cause) {
        // The cause's message becomes this message, so callers see the component's text unchanged.
        super(cause.getMessage(), cause);
    }
}
