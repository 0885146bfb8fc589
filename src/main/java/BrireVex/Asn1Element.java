package BrireVex;

/**
 * A DER element: tag, length, content.
 */
abstract class Asn1Element {
    protected int tag;

    /** The offset just past the content being decoded. */
    private int end;

    void setTag(int tag) {
        this.tag = tag;
    }

    public abstract void encode(Asn1Buffer buf) throws ComponentException;

    /**
     * Decodes the content that starts at offset.
     *
     * @return the offset past what was read
     */
    protected abstract int decode(byte[] buffer, int offset);

    /**
     * Reads the element (tag, length, content) that starts at offset.
     *
     * @return the offset past the element
     */
    int decodeFrom(byte[] buffer, int offset) {
        // offset moves past the tag and length bytes, so decode receives the content's first
        // offset.
        tag = buffer[offset++] & 0xFF;
        int length = buffer[offset++] & 0xFF;
        // Long form: the low 7 bits count the length bytes that follow, big-endian.
        if (length >= 0x80) {
            int count = length & 0x7F;
            length = 0;
            for (int i = 0; i < count; i++) {
                length = (length << 8) | (buffer[offset++] & 0xFF);
            }
        }
        // end bounds this element's content for hasMoreData and finishDecode.
        end = offset + length;
        return decode(buffer, offset);
    }

    protected boolean hasMoreData(byte[] buffer, int offset) {
        return offset < end;
    }

    protected int peekTag(byte[] buffer, int offset) {
        return buffer[offset] & 0xFF;
    }

    /** Ends the content: what is left of it is skipped. */
    protected int finishDecode(byte[] buffer, int offset) {
        // Returning end skips whatever content decode left unread, so the caller resumes at the
        // next element.
        return end;
    }
}
