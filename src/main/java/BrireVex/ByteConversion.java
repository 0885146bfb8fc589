package BrireVex;

import java.nio.charset.StandardCharsets;

/**
 * Text to byte conversion.
 */
public class ByteConversion {

    private ByteConversion() {
    }

    /** The text's UTF-8 bytes. */
    public static byte[] toBytes(String s) {
        // Every string has UTF-8 bytes, so this never fails on content; a null string throws
        // NullPointerException.
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
