/*
 * Checks that InflaterStream hands out, in order, the 64-byte blocks that a BlockGenerator
 * initialised with the same key, salt, 42L and 8 produces.
 */
package BrireVex;

import static org.junit.Assert.*;

import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class InflaterStreamTest {

    @Test
    public void readsTheGeneratorsBlocksInTurn() throws Exception {
        byte[] key = "key".getBytes(StandardCharsets.UTF_8);
        byte[] salt = "salt".getBytes(StandardCharsets.UTF_8);
        InflaterStream stream = new InflaterStream(key, salt, 0, 1, 42L, 8);
        byte[] read = stream.readNBytes(128);

        BlockGenerator generator = new BlockGenerator();
        generator.init(key, salt, 42L, 8);
        byte[] expected = new byte[128];
        byte[] block = new byte[64];
        generator.generate(block);
        System.arraycopy(block, 0, expected, 0, 64);
        generator.generate(block);
        System.arraycopy(block, 0, expected, 64, 64);

        assertArrayEquals(expected, read);
        // The stream's first 64 bytes must also differ from the generator's second block, so the
        // two blocks read are not one block repeated.
        assertFalse(java.util.Arrays.equals(java.util.Arrays.copyOf(read, 64), block));
    }
}
