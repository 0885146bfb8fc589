package BrireVex;

/**
 * What a session runs in: whether its connection is to be taken as valid without a ping.
 */
public class SessionContext {
    private final boolean alwaysValid;

    /**
     * Set once here, so a context's validity never changes afterwards.
     */
    public SessionContext(boolean alwaysValid) {
        this.alwaysValid = alwaysValid;
    }

    public boolean isAlwaysValid() {
        return alwaysValid;
    }
}
