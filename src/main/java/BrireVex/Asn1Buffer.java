package BrireVex;

import java.io.ByteArrayOutputStream;

/**
 * The bytes of DER elements being encoded.
 */
class Asn1Buffer {
    private ByteArrayOutputStream out = new ByteArrayOutputStream();

    void append(byte[] bytes) {
        out.write(bytes, 0, bytes.length);
    }

    /** Makes the bytes so far the content of one element: tag, DER length, content. */
    void wrap(int tag) {
        byte[] content = out.toByteArray();
        out = new ByteArrayOutputStream();
        out.write(tag);
        int n = content.length;
        // Lengths below 128 fit the short form, a single byte.
        if (n < 0x80) {
            out.write(n);
        } else {
            // The fewest bytes that hold n: 300 has 9 significant bits, giving count 2 and length
            // bytes 0x82 0x01 0x2C.
            int count = (32 - Integer.numberOfLeadingZeros(n) + 7) / 8;
            out.write(0x80 | count);
            for (int i = count - 1; i >= 0; i--) {
                // write keeps only the low 8 bits, so each shift emits one byte, most significant
                // first.
                out.write(n >>> (8 * i));
            }
        }
        append(content);
    }

    byte[] toByteArray() {
        return out.toByteArray();
    }
}
