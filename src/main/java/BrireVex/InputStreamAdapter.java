package BrireVex;

import java.io.IOException;
import java.io.InputStream;

/**
 * An InStream over a java.io.InputStream: reads at most the item's size and counts what it reads.
 */
class InputStreamAdapter implements InStream {
    private final ProgressToken token;
    private final InputStream stream;
    private final long size;
    private long processed;
    private boolean singleStream;

    InputStreamAdapter(ProgressToken token, InputStream stream, long size) {
        this.token = token;
        this.stream = stream;
        this.size = size;
    }

    /** Tells the adapter whether it is its coder's only input. */
    public void setSingleStream(boolean singleStream) {
        this.singleStream = singleStream;
    }

    @Override
    public int read(byte[] b, int off, int len) {
        // The abort is checked before every read, so a cancel takes effect at the next read, even
        // one that would return -1.
        if (token != null && token.isAborted()) {
            throw new AbortException();
        }
        // Once size bytes are counted, -1 is returned without reading the stream, so bytes past
        // the item's size are never read.
        if (processed >= size) {
            return -1;
        }
        try {
            // With size 10, 8 processed and len 4096, only 2 bytes are asked for; the cast holds
            // because the min never exceeds len.
            int n = stream.read(b, off, (int) Math.min(len, size - processed));
            // A result of -1 or 0 leaves the count unchanged.
            if (n > 0) {
                processed += n;
            }
            return n;
        } catch (IOException e) {
            throw new ProcessingException(e);
        }
    }

    @Override
    public long getProcessedSize() {
        return processed;
    }
}
