package BrireVex;

/**
 * A stream a coder reads from.
 */
interface InStream {

    /** Reads up to len bytes into b at off; returns the count read, or -1 at the end. */
    int read(byte[] b, int off, int len);

    /** The number of bytes read so far. */
    long getProcessedSize();
}
