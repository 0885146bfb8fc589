package BrireVex;

import java.util.Vector;

/**
 * The base of the transfer components: their part lists, reset and the config call over the
 * base's settings (it has none of its own, so every name it gets is error 202).
 *
 * @param <I> the item transferred
 * @param <C> the item's context
 * @param <P> the part information
 */
public abstract class TransferComponent<I, C, P> extends ComponentBase implements TransferListener {

    /** The kind of transfer service the subclass stands for. */
    protected final int kind;

    /**
     * @param owner the component's owner, stored as its tag
     * @param credentials the credential store
     * @param kind the kind of transfer service
     */
    protected TransferComponent(Object owner, Object credentials, int kind) {
        super(owner);
        this.kind = kind;
    }

    protected abstract P newPartInfo();

    protected abstract Vector getCompletedParts();

    protected abstract Vector getFailedParts();

    protected abstract Vector getAbortedParts();

    /** Clears the part lists. */
    public void reset() throws ComponentException {
        // The subclasses own the lists; they are emptied in place, in this order. If one getter
        // throws, the lists before it stay cleared and the later ones are untouched.
        getCompletedParts().clear();
        getFailedParts().clear();
        getAbortedParts().clear();
    }
}
