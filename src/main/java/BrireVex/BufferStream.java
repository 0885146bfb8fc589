package BrireVex;

import java.util.Arrays;

/**
 * An in-memory buffer between coders: written first, then read, then released.
 */
class BufferStream extends OutStream implements InStream {
    private byte[] data = new byte[4096];
    private int count;
    private int position;

    /**
     * @param basePath
     *            The folder a buffer may spill to; this buffer keeps everything in memory.
     */
    BufferStream(String basePath) {
    }

    @Override
    public void write(byte[] b, int off, int len) {
        if (count + len > data.length) {
            // Doubling keeps appends cheap; a write larger than that grows to exactly the needed
            // size, so 4096 bytes plus a 10000-byte write gives 10096.
            data = Arrays.copyOf(data, Math.max(data.length * 2, count + len));
        }
        System.arraycopy(b, off, data, count, len);
        count += len;
    }

    @Override
    public int read(byte[] b, int off, int len) {
        if (position >= count) {
            // Bytes written after reading began become readable, since count keeps growing.
            return -1;
        }
        int n = Math.min(len, count - position);
        System.arraycopy(data, position, b, off, n);
        position += n;
        return n;
    }

    @Override
    public long getProcessedSize() {
        // Counts bytes read, not bytes written.
        return position;
    }

    /** Frees the buffered bytes. */
    public void release() {
        // After release, reads return -1 and the next write grows from an empty array.
        data = new byte[0];
        count = 0;
        position = 0;
    }
}
