package BrireVex;

/**
 * A stream a coder writes to; it carries the size the coder is to write.
 */
abstract class OutStream {
    /**
     * -1 marks the size as unset, so 0 stays a real size for an empty output.
     */
    private long unpackSize = -1;

    /** Writes len bytes of b from off. */
    public abstract void write(byte[] b, int off, int len);

    /** Sets the number of bytes the coder writes here. */
    public void setUnpackSize(long unpackSize) {
        this.unpackSize = unpackSize;
    }

    /** The number of bytes the coder writes here, or -1 when not set. */
    public long getUnpackSize() {
        return unpackSize;
    }
}
