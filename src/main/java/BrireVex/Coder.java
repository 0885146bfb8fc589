package BrireVex;

/**
 * A step of the encoding pipeline: reads its input streams and writes its output streams.
 */
abstract class Coder {
    private final StreamCounts counts;
    private final InStream[] inputs;
    private final OutStream[] outputs;

    protected Coder(int inCount, int outCount) {
        // The arrays are sized once from the counts; an index past them throws
        // ArrayIndexOutOfBoundsException.
        counts = new StreamCounts(inCount, outCount);
        inputs = new InStream[inCount];
        outputs = new OutStream[outCount];
    }

    /** Codes all of the input into the output. */
    public abstract void code();

    /** Completes the output once coding is done; a coder that holds nothing back has nothing to do. */
    public void finish() {
    }

    public StreamCounts getStreamCounts() {
        return counts;
    }

    public int getOutStreamCount() {
        return counts.outCount;
    }

    public void setInStream(int index, InStream stream) {
        // Streams are set by index before code runs; any left unset stays null.
        inputs[index] = stream;
    }

    public void setOutStream(int index, OutStream stream) {
        outputs[index] = stream;
    }

    public InStream getInput(int index) {
        return inputs[index];
    }

    public OutStream getOutput(int index) {
        return outputs[index];
    }
}
