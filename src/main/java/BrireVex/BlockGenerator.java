package BrireVex;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Generates blocks from key material: block n is the SHA-512 digest of the material and n, so
 * each generate call fills the next block.
 */
class BlockGenerator {
    private MessageDigest digest;
    private byte[] material;
    private long counter;

    /** Keys the generator with its material and starts at the first block. */
    public void init(byte[] key, byte[] salt, long size, int flag) {
        try {
            digest = MessageDigest.getInstance("SHA-512");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        // The 12 extra bytes hold the 8-byte size and the 4-byte flag after key and salt.
        material = ByteBuffer.allocate(key.length + salt.length + 12)
                .put(key).put(salt).putLong(size).putInt(flag).array();
        // Restarting the counter makes a generator keyed again with the same inputs repeat the
        // same blocks.
        counter = 0;
    }

    /** Fills block with the next digests, one after another. */
    public void generate(byte[] block) {
        // SHA-512 digests are 64 bytes, hence the step; the counter keeps rising across calls, so
        // the next call continues rather than repeating.
        for (int off = 0; off < block.length; off += 64) {
            digest.update(material);
            byte[] next = digest.digest(ByteBuffer.allocate(8).putLong(counter++).array());
            // The last digest is cut to fit: a 100-byte block takes 64 bytes, then 36.
            System.arraycopy(next, 0, block, off, Math.min(next.length, block.length - off));
        }
    }
}
