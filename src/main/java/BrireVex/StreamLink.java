package BrireVex;

/**
 * Links an output stream of one coder to an input stream of another.
 */
class StreamLink {
    final int outCoderIndex;
    final int outStreamIndex;
    final int inCoderIndex;
    final int inStreamIndex;

    /**
     * These are indexes, not objects: a coder index picks the coder and a stream index picks its
     * stream.
     */
    StreamLink(int outCoderIndex, int outStreamIndex, int inCoderIndex, int inStreamIndex) {
        this.outCoderIndex = outCoderIndex;
        this.outStreamIndex = outStreamIndex;
        this.inCoderIndex = inCoderIndex;
        this.inStreamIndex = inStreamIndex;
    }
}
