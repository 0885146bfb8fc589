/*
 * Tests a pipeline that runs a graph of coders over one input stream and writes the result into a
 * BufferStream. info builds the coder list, adding one CopyCoder and one stream index per coder,
 * along with the expected unpacked sizes. failure returns the ProcessingException that an encode
 * throws. The cases cover a plain chain, graph and size errors, read failures with and without
 * encryption, a diamond graph, and abort.
 */
package BrireVex;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class EncodingPipelineTest {
    private static final byte[] DATA = "coded through a chain".getBytes(StandardCharsets.UTF_8);

    private static EncodeInfo info(int coders, long... unpackSizes) {
        EncodeInfo info = new EncodeInfo();
        for (int i = 0; i < coders; i++) {
            info.coders.add(new CopyCoder());
            // Each CopyCoder is given stream index 0.
            info.streamIndexes.add(0);
        }
        for (long size : unpackSizes) {
            info.unpackSizes.add(size);
        }
        return info;
    }

    private static BufferStream encode(EncodingPipeline pipeline, EncodeInfo info, InputStream in, ProgressToken token) {
        InputArray inputs = new InputArray();
        // The single input declares the length of DATA, 21 bytes.
        inputs.add(new InputItem(in, DATA.length));
        BufferStream out = new BufferStream("");
        pipeline.encode(info, inputs, token, out);
        return out;
    }

    private static ProcessingException failure(EncodingPipeline pipeline, EncodeInfo info, InputStream in) {
        try {
            encode(pipeline, info, in, new ProgressToken());
        } catch (ProcessingException e) {
            return e;
        }
        // Reaching this line means encode returned normally, which these tests count as an error.
        throw new AssertionError("no failure");
    }

    private static final InputStream BROKEN = new InputStream() {
        @Override
        public int read() throws IOException {
            throw new IOException("disk gone");
        }
    };

    @Test
    public void chainCopiesInputToOutput() {
        // After two copy coders, the bytes read back equal the input.
        BufferStream out = encode(new EncodingPipeline(), info(2, DATA.length, DATA.length),
                new ByteArrayInputStream(DATA), new ProgressToken());
        byte[] got = new byte[64];
        int n = out.read(got, 0, got.length);
        assertEquals(new String(DATA, StandardCharsets.UTF_8), new String(got, 0, n, StandardCharsets.UTF_8));
    }

    @Test
    public void graphAndSizeErrors() {
        EncodingPipeline twoSinks = new EncodingPipeline();
        // With three coders and only one link, the pipeline reports that the destination coder is
        // not unique.
        twoSinks.addStreamLink(0, 0, 1, 0);
        assertEquals("Destination coder is not unique.",
                failure(twoSinks, info(3, 1, 1, 1), new ByteArrayInputStream(DATA)).getMessage());
        // Two coders but only one unpacked size gives "unpacked size invalid".
        assertEquals("unpacked size invalid",
                failure(new EncodingPipeline(), info(2, DATA.length), new ByteArrayInputStream(DATA)).getMessage());
    }

    @Test
    public void readFailures() {
        // An unencrypted read error keeps the IOException message and has code 0.
        ProcessingException plain = failure(new EncodingPipeline(), info(1, DATA.length), BROKEN);
        assertEquals(0, plain.getCode());
        assertEquals("disk gone", plain.getMessage());
        EncodeInfo encrypted = info(1, DATA.length);
        encrypted.encrypted = true;
        // When the data is encrypted, the same read error is reported as code 105 with the
        // password message.
        ProcessingException wrongPassword = failure(new EncodingPipeline(), encrypted, BROKEN);
        assertEquals(105, wrongPassword.getCode());
        assertEquals("The password is missing or incorrect.", wrongPassword.getMessage());
    }

    /** Copies its input to both of its outputs. */
    private static class SplitCoder extends Coder {
        SplitCoder() {
            super(1, 2);
        }

        @Override
        public void code() {
            byte[] b = new byte[64];
            // A single 64-byte read is enough, because DATA is 21 bytes.
            int n = getInput(0).read(b, 0, b.length);
            getOutput(0).write(b, 0, n);
            getOutput(1).write(b, 0, n);
        }
    }

    /** Writes its first input and then its second. */
    private static class JoinCoder extends Coder {
        JoinCoder() {
            super(2, 1);
        }

        @Override
        public void code() {
            byte[] b = new byte[64];
            for (int i = 0; i < 2; i++) {
                int n = getInput(i).read(b, 0, b.length);
                getOutput(0).write(b, 0, n);
            }
        }
    }

    @Test
    public void aCoderReachedByTwoPathsRunsOnce() {
        // No CopyCoders come from info here. The sizes are 21 for each split output and for the
        // copy, and 42 for the join.
        EncodeInfo info = info(0, DATA.length, DATA.length, DATA.length, 2 * DATA.length);
        info.coders.add(new SplitCoder());
        info.coders.add(new CopyCoder());
        info.coders.add(new JoinCoder());
        info.streamIndexes.add(0);
        EncodingPipeline pipeline = new EncodingPipeline();
        pipeline.addStreamLink(0, 0, 1, 0);
        pipeline.addStreamLink(1, 0, 2, 0);
        // Links read as source coder, source output, target coder, target input, so the join is
        // reached both through the copy and directly from the split.
        pipeline.addStreamLink(0, 1, 2, 1);
        byte[] got = new byte[64];
        // 42 bytes, not 84, shows the join ran once even though two paths lead to it.
        assertEquals(2 * DATA.length, encode(pipeline, info, new ByteArrayInputStream(DATA), new ProgressToken()).read(got, 0, got.length));
    }

    @Test(expected = AbortException.class)
    public void abortPassesThrough() {
        ProgressToken token = new ProgressToken();
        // An aborted token with encrypted data still raises AbortException rather than the
        // password error.
        token.abort();
        EncodeInfo encrypted = info(1, DATA.length);
        encrypted.encrypted = true;
        encode(new EncodingPipeline(), encrypted, new ByteArrayInputStream(DATA), token);
    }
}
