package BrireVex;

/**
 * What an encoding runs: its coders, the input item of each unbound coder input, one unpack size
 * for each coder output in run order, and whether the data is encrypted.
 */
class EncodeInfo {
    final CoderList coders = new CoderList();
    final IntList streamIndexes = new IntList();
    /**
     * Indexed by coder output in run order, one entry for each.
     */
    final LongList unpackSizes = new LongList();
    boolean encrypted;

    public boolean isEncrypted() {
        return encrypted;
    }
}
