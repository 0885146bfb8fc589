package BrireVex;

/**
 * The number of input and output streams of a coder.
 */
class StreamCounts {
    final int inCount;
    final int outCount;

    /**
     * Both counts are fixed here, and the fields are final.
     */
    StreamCounts(int inCount, int outCount) {
        this.inCount = inCount;
        this.outCount = outCount;
    }
}
