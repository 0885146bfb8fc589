package BrireVex;

/**
 * The bytes and parts a transfer moved since the last reset.
 */
public class TransferStats {
    private long bytes;
    private int parts;

    /**
     * Both counters are zeroed together, so bytes and parts always cover the same span.
     */
    public void reset() {
        bytes = 0;
        parts = 0;
    }
}
