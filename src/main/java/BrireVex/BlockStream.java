package BrireVex;

import java.io.IOException;
import java.io.InputStream;

/**
 * A stream served from a buffer that fillBuffer refills whole each time it is used up. The
 * subclass sets initialized and keyed once fillBuffer can run, and active while it serves bytes.
 */
abstract class BlockStream extends InputStream {
    /** The buffer fillBuffer refills. */
    protected final byte[] buffer;
    protected boolean initialized;
    protected boolean keyed;
    protected boolean active;
    private int position;

    /**
     * The material, its sizes, check value and entry describe the subclass's keying; the base
     * serves bytes and uses only the buffer size.
     *
     * @param material
     *            The subclass's key material.
     * @param keySize
     *            The key size.
     * @param blockSize
     *            The block size.
     * @param check
     *            The subclass's check value.
     * @param entry
     *            The subclass's entry.
     * @param bufferSize
     *            The size of the buffer fillBuffer refills.
     */
    protected BlockStream(byte[] material, int keySize, int blockSize, int check, int entry, int bufferSize) {
        buffer = new byte[bufferSize];
        // Starting at the end makes the first read call fillBuffer before anything is served.
        position = bufferSize;
    }

    /** Refills the whole buffer. */
    protected abstract void fillBuffer() throws Exception;

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        // Masking gives 0 to 255, so a 0xFF byte is not taken for -1, the end of the stream.
        return read(one, 0, 1) == 1 ? one[0] & 0xff : -1;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        // An inactive stream reads as ended, even with bytes left in the buffer.
        if (!active) {
            return -1;
        }
        if (len == 0) {
            return 0;
        }
        if (position >= buffer.length) {
            // The keying check runs only at a refill; bytes already in the buffer are still
            // served.
            if (!initialized || !keyed) {
                throw new IOException("The block stream is not keyed.");
            }
            try {
                fillBuffer();
            } catch (IOException e) {
                // IOExceptions pass through unchanged; anything else is wrapped, so read keeps its
                // signature.
                throw e;
            } catch (Exception e) {
                throw new IOException(e);
            }
            position = 0;
        }
        // A read never spans a refill: with 10 bytes left and len 50 it returns 10.
        int n = Math.min(len, buffer.length - position);
        System.arraycopy(buffer, position, b, off, n);
        position += n;
        return n;
    }
}
